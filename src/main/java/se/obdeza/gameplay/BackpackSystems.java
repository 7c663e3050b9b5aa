/*
 * Stores one backpack stack per player in an attachment that is saved, copied on death and synced
 * to all clients. Only when the sophisticatedbackpacks mod is loaded does register link that stack
 * into the mod. It then calls method_7917 each server tick on every online player's stored stack
 * that isBackpack accepts. It also registers, through reflection, a player inventory handler whose
 * stack getter reads the stack through get. Without the mod the attachment still exists, but
 * nothing ticks it.
 */
package se.obdeza.gameplay;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;

public final class BackpackSystems {
    public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
            Obdeza.id("backpack_item"),
            b -> b.initializer(() -> class_1799.field_8037).persistent(class_1799.field_49266)
                    .copyOnDeath().syncWith(class_1799.field_49268, AttachmentSyncPredicate.all()));

    private BackpackSystems() {}

    public static void register() {
        // Returning here skips both the tick hook and the reflection, so no class of the other mod
        // is looked up when that mod is absent.
        if (!FabricLoader.getInstance().isModLoaded("sophisticatedbackpacks")) return;
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 backpack = get(player);
                if (isBackpack(backpack)) backpack.method_7917(player.method_37908(), player, -1, false);
            }
        });
        try {
            // Reflection avoids any compile-time link to the other mod; a missing class or method
            // raises a ReflectiveOperationException, which is logged below instead of escaping
            // register.
            Class<?> providerType = Class.forName("net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider");
            Class<?> countType = Class.forName("net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryHandler$SlotCountGetter");
            Class<?> stackType = Class.forName("net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryHandler$SlotStackGetter");
            Object provider = providerType.getMethod("get").invoke(null);
            // Every player and time value maps to the same single identifier, which matches the
            // handler name passed to addPlayerInventoryHandler.
            BiFunction<class_1657, Long, Set<String>> identifiers = (player, time) -> Set.of("obdeza_backpack_slot");
            // The dynamic proxy answers getSlotCount with 1 and handles toString, hashCode and
            // equals by identity so it can be compared or hashed; any other method throws.
            Object countGetter = Proxy.newProxyInstance(countType.getClassLoader(), new Class<?>[] { countType }, (proxy, method, args) -> switch (method.getName()) {
                case "getSlotCount" -> 1;
                case "toString" -> "Obdeza backpack slot count";
                case "hashCode" -> System.identityHashCode(proxy);
                case "equals" -> proxy == args[0];
                default -> throw new UnsupportedOperationException(method.toString());
            });
            Object stackGetter = Proxy.newProxyInstance(stackType.getClassLoader(), new Class<?>[] { stackType }, (proxy, method, args) -> switch (method.getName()) {
                // args[0] is cast to class_1657, so this getter returns that player's attached
                // backpack regardless of any other arguments.
                case "getStackInSlot" -> get((class_1657) args[0]);
                case "toString" -> "Obdeza backpack slot stack";
                case "hashCode" -> System.identityHashCode(proxy);
                case "equals" -> proxy == args[0];
                default -> throw new UnsupportedOperationException(method.toString());
            });
            providerType.getMethod("addPlayerInventoryHandler", String.class, BiFunction.class, countType, stackType, boolean.class, boolean.class, boolean.class, boolean.class)
                    .invoke(provider, "obdeza_backpack_slot", identifiers, countGetter, stackGetter, false, false, false, false);
            Obdeza.LOGGER.info("Sophisticated Backpacks keybind integration enabled for the Obdeza backpack slot");
        } catch (ReflectiveOperationException exception) {
            Obdeza.LOGGER.error("Could not connect the Obdeza backpack slot to Sophisticated Backpacks", exception);
        }
    }

    public static boolean isBackpack(class_1799 stack) {
        // A stack passes when method_7960 is false and the method_12836 of its id in
        // class_7923.field_41178 equals sophisticatedbackpacks, so any item from that namespace
        // counts.
        return !stack.method_7960()
                && class_7923.field_41178.method_10221(stack.method_7909()).method_12836().equals("sophisticatedbackpacks");
    }

    public static class_1799 get(class_1657 player) {
        // Falls back to field_8037 when the player has no attachment set.
        return player.getAttachedOrElse(ITEM, class_1799.field_8037);
    }
}
