// Stand-in for Minecraft 1.21.1 (client/render/entity/EntityRenderDispatcher): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * Gives each entity the renderer for its type, created on first use from the factory registered
 * in EntityRendererRegistry (players and horses get the host's own). A new living entity renderer
 * gets its feature renderers from LivingEntityFeatureRendererRegistrationCallback.
 */
public class class_898 {
    public class_4184 field_4686 = new class_4184(); // camera
    private final class_5617.class_5618 context;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    public class_898() { this(new class_5599()); }
    public class_898(class_5599 modelLoader) { context = new class_5617.class_5618(modelLoader); }

    public Quaternionf method_24197() { return field_4686.method_23767(); } // getRotation

    @SuppressWarnings("unchecked")
    public <T extends class_1297> @Nullable class_897<? super T> method_3953(T entity) { // getRenderer
        class_1299<?> type = entity.method_5864();
        synchronized (renderers) {
            class_897<?> renderer = renderers.get(type);
            if (renderer == null && (renderer = create(type)) != null) renderers.put(type, renderer);
            return (class_897<? super T>) renderer;
        }
    }

    /** Draws the entity through its renderer, moved to x, y, z (relative to the camera). */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }

    @SuppressWarnings("unchecked")
    private @Nullable class_897<?> create(class_1299<?> type) {
        class_5617<?> factory = EntityRendererRegistry.get(type);
        class_897<?> renderer = factory != null ? factory.create(context)
                : type == class_1299.field_6097 ? new class_1007(context, false)
                : type == class_1299.field_6139 ? new class_910(context) : null;
        if (renderer instanceof class_922<?, ?> living) {
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299<? extends class_1309>) type, living,
                    new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                        @Override public <E extends class_1309> void register(class_3887<E, ? extends class_583<E>> feature) { living.addAnyFeature(feature); }
                    }, context);
        }
        return renderer;
    }
}
