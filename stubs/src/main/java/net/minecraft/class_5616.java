// Stand-in for Minecraft 1.21.1 (client/render/block/entity/BlockEntityRendererFactories): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Keeps the block entity renderer factory registered for each block entity type. */
public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {}

    public static synchronized <E extends class_2586> void method_32144(class_2591<? extends E> type, class_5614<E> factory) { FACTORIES.put(type, factory); } // register

    public static synchronized @Nullable class_5614<?> get(class_2591<?> type) { return FACTORIES.get(type); }

    public static synchronized Map<class_2591<?>, class_5614<?>> all() { return Map.copyOf(FACTORIES); }

    /** Creates one renderer per registered type with the given context. */
    public static Map<class_2591<?>, class_827<?>> createAll(class_5614.class_5615 ctx) {
        Map<class_2591<?>, class_827<?>> renderers = new LinkedHashMap<>();
        all().forEach((type, factory) -> renderers.put(type, factory.create(ctx)));
        return renderers;
    }
}
