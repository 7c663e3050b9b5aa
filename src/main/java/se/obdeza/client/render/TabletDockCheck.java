/*
 * Checks that a tablet dock's contents reach the client. Server stages queued on the integrated
 * server insert, take and reinsert a tablet. Client-side checks about 20 ticks later read the
 * client world's copy of the block entity. The tablet's energy of 12345 must survive a take.
 * Screenshots of the empty and the full dock are saved, and the client stops at tick 95.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.TabletDockBlock;
import se.obdeza.storage.TabletDockBlockEntity;
import se.obdeza.storage.WirelessTabletItem;

@Environment(EnvType.CLIENT)
public final class TabletDockCheck {
    private static int tick;
    /**
     * The dock's position. The block below it is set to field_10161 before the dock is placed.
     */
    private static final class_2338 POS = new class_2338(30, 1, 30);
    public static void tick(class_310 mc) {
        tick++;
        if (tick == 25) mc.method_1576().execute(() -> {
            class_3218 l = mc.method_1576().method_30002();
            l.method_8652(POS.method_10074(), class_2246.field_10161.method_9564(), 3);
            l.method_8652(POS, ObdezaContent.TABLET_DOCK.method_9564().method_11657(TabletDockBlock.FACING, class_2350.field_11035), 3);
            // Energy 12345 is the marker value compared again after take.
            class_1799 item = new class_1799(ObdezaContent.STORAGE_TABLET); WirelessTabletItem.energy(item, 12345);
            ((TabletDockBlockEntity) l.method_8321(POS)).insert(item);
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            // Moves the player to (30.5, 1, 33), three blocks along z from the dock, with yaw 180
            // and pitch 20, and sends the updated abilities to the client.
            p.method_14251(l, 30.5, 1, 33, 180, 20); p.method_31549().field_7479 = true; p.method_7355();
        });
        if (tick == 45) {
            // Reads mc.field_1687, the client's world, so this fails unless the server's insertion
            // was sent across.
            if (((TabletDockBlockEntity) mc.field_1687.method_8321(POS)).tablet().method_7960()) throw new AssertionError("Inserted tablet not synced");
            mc.method_1576().execute(() -> { class_3218 l = mc.method_1576().method_30002(); TabletDockBlockEntity d = (TabletDockBlockEntity) l.method_8321(POS);
                // take must return the stored stack with its energy and leave the dock empty.
                class_1799 taken = d.take();
                if (WirelessTabletItem.energy(taken) != 12345 || !d.tablet().method_7960()) throw new AssertionError("Take lost tablet data");
            });
        }
        if (tick == 65) {
            if (!((TabletDockBlockEntity) mc.field_1687.method_8321(POS)).tablet().method_7960()) throw new AssertionError("Removed tablet still on client");
            System.out.println("DOCK_QA: insertion/removal packet clears client tablet and retains energy PASS");
            // The screenshot callback is ignored; the file name marks the empty state.
            class_318.method_22690(mc.field_1697, "dock-249-empty.png", mc.method_1522(), c -> {});
            // Reinserts a fresh tablet with no energy set, for the full-dock screenshot at tick
            // 85.
            mc.method_1576().execute(() -> { class_3218 l = mc.method_1576().method_30002(); ((TabletDockBlockEntity) l.method_8321(POS)).insert(new class_1799(ObdezaContent.STORAGE_TABLET)); });
        }
        if (tick == 85) { if (((TabletDockBlockEntity) mc.field_1687.method_8321(POS)).tablet().method_7960()) throw new AssertionError("Reinsert missing"); class_318.method_22690(mc.field_1697, "dock-249-full.png", mc.method_1522(), c -> {}); }
        if (tick == 95) mc.method_1592();
    }
}
