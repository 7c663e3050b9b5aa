/*
 * Finds the item storage a bus can use at a block face and pairs it with a key naming the
 * underlying inventory, so one inventory reached through several positions is recognised as the
 * same. Null means no usable inventory.
 */
package se.obdeza.storage;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2745;

import se.obdeza.automation.ItemPipeBlockEntity;

public record BusInventory(Object key, Storage<ItemVariant> storage) {
    public static BusInventory at(class_1937 level, class_2338 pos, class_2350 side) {
        if (!level.method_22340(pos)) return null;
        class_2586 blockEntity = level.method_8321(pos);
        // Chassis, storage bus and item pipe entities are never returned as inventories.
        if (blockEntity instanceof AlloyChassisBlockEntity || blockEntity instanceof StorageBusBlockEntity
                || blockEntity instanceof ItemPipeBlockEntity)
            return null;
        Object key = pos.method_10062();
        // Shared chests on the same channel share one key, and a chest without a channel is
        // skipped.
        if (blockEntity instanceof SharedChestBlockEntity shared) {
            if (shared.channelId() == null) return null;
            key = shared.channelId();
        }
        class_2680 placedState = level.method_8320(pos);
        // Both halves of a double chest take the key of the half with the smaller packed position.
        // The lookup gives up if the other half's chunk is not loaded.
        if (placedState.method_26204() instanceof class_2281
                && placedState.method_11654(class_2281.field_10770) != class_2745.field_12569) {
            class_2338 otherPosition = pos.method_10093(class_2281.method_9758(placedState));
            if (!level.method_22340(otherPosition)) return null;
            if (otherPosition.method_10063() < pos.method_10063()) key = otherPosition.method_10062();
        }
        // Bulk storages answer with their own transactional storage. Other blocks use the sided
        // lookup, and plain containers without one are wrapped for the given side.
        if (blockEntity instanceof BulkStorageBlockEntity bulk) return new BusInventory(key, bulk.busStorage());
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(level, pos, side);
        if (storage == null && blockEntity instanceof class_1263 container)
            storage = InventoryStorage.of(container, side);
        return storage == null ? null : new BusInventory(key, storage);
    }
}
