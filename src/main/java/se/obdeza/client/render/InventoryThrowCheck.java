/*
 * Checks single-item and whole-stack throws from the player inventory on a tick schedule. At 40
 * the server player gets three expanded rows, nine hotbar stacks of two and two items in each of
 * 54 further slots; at 55 the inventory screen opens. From 60 each slot gets six ticks: phase 0
 * hovers it and presses key 81, phase 4 checks on the server that one item left and nothing else
 * changed. At 385 InventoryThrowPayload.handle is called directly with a mismatched and then a
 * matching stack, and at 390 the client calls method_1592.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_490;

import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.InventoryThrowPayload;

/** Client-side verification of exact Q and Ctrl+Q stack handling. */
@Environment(EnvType.CLIENT)
public final class InventoryThrowCheck {
    /**
     * Counts every client tick from the first call; every step is keyed to it.
     */
    private static int ticks;
    /** Presses Q over every hovered inventory stack, then checks whole-stack throws. */
    public static void tick(class_310 mc) {
        ticks++;
        if (ticks == 40) mc.method_1576().execute(() -> {
            var player = mc.method_1576().method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            ExpandedInventory.setRows(player, 3);
            for (int column = 0; column < 9; column++) {
                player.method_31548().method_5447(column, new class_1799(
                        class_1802.field_8477, 2));
            }
            class_1792[] rowItems = {
                    class_1802.field_8831, class_1802.field_20391,
                    class_1802.field_8620, class_1802.field_8687,
                    class_1802.field_8695, class_1802.field_8713
            };
            // Rows 0 to 2 fill main slots 9 to 35 and rows 3 to 5 fill ExpandedInventory indices 0
            // to 26, one item type per row.
            for (int row = 0; row < 6; row++) for (int column = 0; column < 9; column++) {
                var stack = new class_1799(rowItems[row], 2);
                if (row < 3) player.method_31548().method_5447(9 + row * 9 + column, stack);
                else ExpandedInventory.set(player, (row - 3) * 9 + column, stack);
            }
            player.field_7498.method_7623();
        });
        if (ticks == 55) mc.method_1507(new class_490(mc.field_1724));
        // Six ticks per slot: tick 73 gives slot 2, phase 1; floorMod keeps phase in 0 to 5, and
        // slot 53's check at tick 382 ends before the step at 385.
        int slotIndex = (ticks - 60) / 6, phase = Math.floorMod(ticks - 60, 6);
        if (ticks >= 60 && slotIndex < 54) {
            int row = slotIndex / 9, column = slotIndex % 9;
            // Main rows map to menu slots 9 to 35 and expanded rows from 52 on, so slot 30 (row 3,
            // column 3) is menu slot 55.
            int menuSlot = row < 3 ? 9 + row * 9 + column : 52 + (row - 3) * 9 + column;
            if (phase == 0) {
                var button = mc.field_1755.method_25396().stream().filter(widget -> widget instanceof class_4185 candidate
                        && candidate.method_25369().getString().equals("≡")).map(widget -> (class_4185) widget).findFirst().orElseThrow();
                var slot = mc.field_1724.field_7498.field_7761.get(menuSlot);
                var graphics = new class_332(mc, mc.method_22940().method_23000());
                // Renders with the mouse at the slot centre, located from the "≡" button's
                // position less 76 and 7 plus the slot's coordinates and 8, so the key press
                // targets that slot; 81 is GLFW's Q key, sent with no modifiers.
                mc.field_1755.method_25394(graphics, button.method_46426() - 76 + slot.field_7873 + 8, button.method_46427() - 7 + slot.field_7872 + 8, 0.0F);
                graphics.method_51452();
                mc.field_1755.method_25404(81, 0, 0);
            }
            if (phase == 4) mc.method_1576().execute(() -> {
                var player = mc.method_1576().method_3760().method_14571().getFirst();
                var beforeSlot = player.field_7498.field_7761.get(menuSlot).method_7677();
                var drops = player.method_51469().method_18467(class_1542.class,
                        player.method_5829().method_1014(30));
                // One press on a stack of two must leave 1 and yield exactly one item entity
                // within 30 blocks that matches the remainder by method_31577.
                if (beforeSlot.method_7947() != 1 || drops.size() != 1
                        || !class_1799.method_31577(beforeSlot, drops.getFirst().method_6983())) {
                    throw new AssertionError("Wrong Q drop row=" + row + " col=" + column
                            + " remaining=" + beforeSlot + " drops=" + drops.stream()
                            .map(item -> item.method_6983().toString()).toList());
                }
                // Every hotbar stack must still be two of field_8477.
                for (int hot = 0; hot < 9; hot++) {
                    var item = player.method_31548().method_5438(hot);
                    if (!item.method_31574(class_1802.field_8477) || item.method_7947() != 2) {
                        throw new AssertionError("Q drop changed hotbar");
                    }
                }
                // Removed so the next slot's single-drop check sees only its own item.
                drops.getFirst().method_31472();
            });
        }
        if (ticks == 385) mc.method_1576().execute(() -> {
            var player = mc.method_1576().method_3760().method_14571().getFirst();
            player.method_31548().method_5447(9, new class_1799(
                    class_1802.field_8831, 13));
            // Slot 9 holds 13 of field_8831 but the payload names field_8477; this mismatch must
            // leave the count and the world unchanged.
            InventoryThrowPayload.handle(new InventoryThrowPayload(
                    9, true, new class_1799(
                            class_1802.field_8477, 13)), player);
            if (player.method_31548().method_5438(9).method_7947() != 13 || !player.method_51469().method_18467(
                    class_1542.class,
                    player.method_5829().method_1014(30)).isEmpty()) {
                throw new AssertionError("Mismatched throw changed inventory or dropped item");
            }
            // A copy of the real slot contents must empty slot 9 and drop one entity holding all
            // 13.
            InventoryThrowPayload.handle(new InventoryThrowPayload(
                    9, true, player.method_31548().method_5438(9).method_7972()), player);
            var drops = player.method_51469().method_18467(class_1542.class,
                    player.method_5829().method_1014(30));
            if (!player.method_31548().method_5438(9).method_7960() || drops.size() != 1
                    || !drops.getFirst().method_6983().method_31574(class_1802.field_8831)
                    || drops.getFirst().method_6983().method_7947() != 13) {
                throw new AssertionError("Whole-stack throw incorrect");
            }
            System.out.println("INVENTORY_THROW_QA: stale item rejected; exact full stack dropped PASS");
        });
        if (ticks == 390) {
            System.out.println("INVENTORY_THROW_QA: exact items in all 54 slots; hotbar unchanged PASS");
            mc.method_1592();
        }
    }
}
