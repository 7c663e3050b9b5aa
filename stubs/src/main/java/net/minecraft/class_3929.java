// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/HandledScreens): screen providers by menu type;
// open() builds the client menu through the type's factory and shows the registered screen over it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();
    static { method_17542(class_3917.FURNACE, class_489<class_3858>::new); method_17542(class_3917.SMITHING, class_4895::new); } // the vanilla screens the jobs open

    private class_3929() {}

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3929.class_3930<M, U> provider) { // register
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 client, int syncId, class_2561 title) { // open
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null || client.field_1724 == null) return;
        T menu = type.method_17390(syncId, client.field_1724.method_31548());
        menu.title = title;
        client.field_1724.field_7512 = menu;
        client.method_1507((class_437) provider.create(menu, client.field_1724.method_31548(), title));
    }

    @FunctionalInterface
    public interface class_3930<M extends class_1703, U extends class_437 & class_3936<M>> { // Provider
        U create(M menu, class_1661 inventory, class_2561 title);
    }
}
