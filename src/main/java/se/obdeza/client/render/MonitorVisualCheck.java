/*
 * Builds a monitor test scene in the integrated server's level, then drives the client camera to
 * take screenshots of it. build places HORSE_MONITOR and RACE_MONITOR against slabs through the
 * item's own placement path. It checks HEIGHT, HANGING, the two-part layout and block entity
 * ownership, and that breaking one monitor leaves its neighbour standing. It then lays out a
 * display row with a horse passport loaded. tick counts client ticks to move the player, capture
 * two screenshots and call method_1592. Every failed check throws AssertionError through require.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2482;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2771;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import se.obdeza.content.ObdezaContent;
import se.obdeza.display.HorseMonitorBlockEntity;
import se.obdeza.display.MonitorBlock;
import se.obdeza.display.MonitorPart;
import se.obdeza.horse.HorsePassportItem;

@Environment(EnvType.CLIENT)
public final class MonitorVisualCheck {
    /**
     * Client tick counter read only by tick; it is only ever incremented, so each scheduled step
     * fires once.
     */
    private static int ticks;
    private static void require(boolean ok, String message) { if (!ok) throw new AssertionError(message); }

    /**
     * Places block by building a use context for its item in the main hand aimed at face of
     * support, checks the result and returns the root position. The root is support stepped once
     * along face. The second half is root stepped along FACING.method_10160() and must carry PART
     * RIGHT. Only the root may hold a block entity.
     */
    private static class_2338 place(class_3218 level, class_3222 player, class_2248 block,
                                  class_2338 support, class_2350 face) {
        class_1799 stack = new class_1799(block.method_8389());
        player.method_6122(class_1268.field_5808, stack);
        var support_state = level.method_8320(support);
        // The click height is 0.75 above the support's base, or 0.25 when the support is a
        // class_2482 slab of type field_12681, so the click height follows the slab type.
        double hitY = support_state.method_26204() instanceof class_2482
                && support_state.method_11654(class_2482.field_11501) == class_2771.field_12681
                ? 0.25D : 0.75D;
        // The hit sits on the clicked face. With support (30,5,30) and a face whose method_10148
        // is +1, x is 31.0, z is 30.5 and y is 5.75, or 5.25 for a field_12681 slab. For
        // field_11033, x and z stay at the centre and y is 5.0, or 5.5 for a field_12679 slab.
        // That branch reads the slab property without an instanceof check, so field_11033 is only
        // used against slab supports.
        class_243 hit = new class_243(support.method_10263() + 0.5 + face.method_10148() * 0.5,
                support.method_10264() + (face == class_2350.field_11033
                ? (support_state.method_11654(class_2482.field_11501) == class_2771.field_12679 ? 0.5D : 0.0D)
                : hitY),
                support.method_10260() + 0.5 + face.method_10165() * 0.5);
        class_1750 context = new class_1750(player, class_1268.field_5808, stack,
                new class_3965(hit, face, support, false));
        // The placement result's method_23665 must be true; the message names the face and support
        // state so the failing combination can be identified.
        require(((class_1747) block.method_8389()).method_7712(context).method_23665(),
                "placement failed: " + face + " " + support_state);
        class_2338 root = support.method_10093(face);
        // The block must land directly next to the clicked face, not somewhere else.
        require(level.method_8320(root).method_27852(block), "placement moved away from clicked face");
        class_2680 placed = level.method_8320(root);
        // The second half's direction comes from the placed FACING rather than from face, so the
        // check also works for field_11033 placements.
        class_2338 second = root.method_10093(
                placed.method_11654(MonitorBlock.FACING).method_10160());
        require(level.method_8320(second).method_27852(block)
                && level.method_8320(second).method_11654(MonitorBlock.PART) == MonitorPart.RIGHT,
                "missing owned second half");
        // Exactly one block entity per monitor, held by the root and never by the second half.
        require(level.method_8321(root) != null && level.method_8321(second) == null,
                "incorrect text entity ownership");
        return root;
    }

    /**
     * Works directly on method_30002's level with the first listed player. count gives every test
     * its own support 5 blocks further along x and keeps growing across both test loops, so no two
     * tests share a spot.
     */
    public static void build(class_310 mc) {
        class_3218 level = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760()
                .method_14571().getFirst();
        int count = 0;
        for (class_2248 block : new class_2248[] { ObdezaContent.HORSE_MONITOR, ObdezaContent.RACE_MONITOR }) {
            // Real placements on every slab type, against the four sides and the underside.
            for (class_2771 type : class_2771.values()){
                for (class_2350 face : new class_2350[] { class_2350.field_11043,
                        class_2350.field_11035, class_2350.field_11034, class_2350.field_11039, class_2350.field_11033 }) {
                    class_2338 support = new class_2338(30 + count++ * 5, 5, 30);
                    level.method_8652(support, class_2246.field_10071.method_9564()
                            .method_11657(class_2482.field_11501, type), 3);
                    class_2338 root = place(level, player, block, support, face);
                    var state = level.method_8320(root);
                    // Expected HEIGHT: against field_11033 it is 2 for a field_12679 slab and 1
                    // otherwise; against a side it is 0 for a field_12681 slab and 1 otherwise.
                    int expected = face == class_2350.field_11033 ? type == class_2771.field_12679 ? 2 : 1
                            : type == class_2771.field_12681 ? 0 : 1;
                    require(state.method_11654(MonitorBlock.HEIGHT) == expected,
                            "slab height mismatch");
                    // HANGING must be set only for field_11033, so a click on a slab's side is not
                    // taken for an underside mount.
                    require(state.method_11654(MonitorBlock.HANGING) == (face == class_2350.field_11033),
                            "edge mistaken for underside");
                    // Removing only the root must also clear the second half. The position is
                    // taken from the state saved before removal, because root holds a different
                    // state afterwards.
                    level.method_22352(root, false);
                    require(level.method_8320(root.method_10093(
                            state.method_11654(MonitorBlock.FACING).method_10160())).method_26215(),
                            "orphaned half");
                }
            }
        }

        // Removing either one of two adjacent monitors must not destroy its neighbour.
        for (class_2350 face : class_2350.class_2353.field_11062) {
            // Two monitors go on a four-block row along across, at offsets 0 and 2, so their
            // two-block spans touch edge to edge. removePrimary picks whether the second monitor's
            // root or its other half is removed. Either way, both halves of the first monitor must
            // survive.
            for (boolean removePrimary : new boolean[]{ false, true }) {
                class_2338 support = new class_2338(30 + count++ * 5, 5, 40);
                class_2350 across = face.method_10160();
                for (int i = 0; i < 4; i++) level.method_8652(support.method_10079(across, i),
                        class_2246.field_9975.method_9564(), 3);
                class_2338 first = place(level, player, ObdezaContent.HORSE_MONITOR, support, face);
                class_2338 second = place(level, player, ObdezaContent.HORSE_MONITOR,
                        support.method_10079(across, 2), face);
                level.method_22352(removePrimary ? second
                        : second.method_10093(across), false);
                require(level.method_8320(first).method_27852(ObdezaContent.HORSE_MONITOR)
                        && level.method_8320(first.method_10093(across)).method_27852(ObdezaContent.HORSE_MONITOR),
                        "neighbour destroyed with sign");
            }
        }

        // Clears a box around the display area before the screenshot scene is built.
        for (int x = 2; x <= 13; x++) {
            for (int z = 3; z <= 11; z++) {
                for (int y = 1; y <= 8; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                }
            }
        }
        // A row of default-state slabs at y 3, x 4 to 7, carries two side-by-side monitors at x 4
        // and x 6.
        for (int x = 4; x <= 7; x++) {
            level.method_8652(new class_2338(x, 3, 6), class_2246.field_10071.method_9564(), 3);
        }
        class_2338 sample = place(level, player, ObdezaContent.HORSE_MONITOR,
                new class_2338(4, 3, 6), class_2350.field_11035);
        // A tamed horse named Bauer is spawned and encoded into a passport, which goes into slot 0
        // of the first monitor's block entity.
        class_1498 horse = class_1299.field_6139.method_5883(level);
        horse.method_5665(class_2561.method_43470("Bauer"));
        horse.method_6766(true);
        horse.method_24203(5.0, 3.0, 9.0);
        level.method_8649(horse);
        class_1799 passport = new class_1799(ObdezaContent.HORSE_PASSPORT);
        passport.method_57379(ObdezaContent.HORSE_DATA,
                HorsePassportItem.encode(horse));
        ((HorseMonitorBlockEntity) level.method_8321(sample)).method_5447(0, passport);
        place(level, player, ObdezaContent.HORSE_MONITOR, new class_2338(6, 3, 6), class_2350.field_11035);

        // The upper row uses field_12679 slabs, with one monitor against a side and one against
        // the underside.
        for (int x = 4; x <= 7; x++) {
            level.method_8652(new class_2338(x, 5, 6), class_2246.field_10071.method_9564()
                    .method_11657(class_2482.field_11501, class_2771.field_12679), 3);
        }
        place(level, player, ObdezaContent.HORSE_MONITOR, new class_2338(4, 5, 6), class_2350.field_11035);
        // Yaw is fixed just before the underside placement, so that placement does not depend on
        // whatever direction the player was facing.
        player.method_36456(180.0F);
        place(level, player, ObdezaContent.HORSE_MONITOR, new class_2338(6, 5, 6), class_2350.field_11033);

        // Moves the server player in front of the scene, sets field_7479 and calls method_7355
        // after the change.
        player.method_5859(6.0, 3.0, 12.0);
        player.method_31549().field_7479 = true;
        player.method_7355();
        System.out.println("MONITOR_QA: PASS 30 real slab placements, all four directions, both monitors, eight adjacent removal cases");
    }

    /**
     * Runs once per client tick. At 70 the local player is placed and aimed and method_41808 is
     * set to 55. At 105 the front screenshot is written, and at 115 the view moves to the side. At
     * 145 the side shot is written, and at 170 method_1592 is called. The gaps leave ticks between
     * each camera change and its capture.
     */
    public static void tick(class_310 mc) {
        if (++ticks == 70) {
            mc.field_1724.method_5814(6.0, 1.6, 10.5);
            mc.field_1724.method_36456(180.0F);
            mc.field_1724.method_36457(6.0F);
            mc.field_1690.method_41808().method_41748(55);
        }
        if (ticks == 105) class_318.method_22690(mc.field_1697, "monitor-qa.png",
                mc.method_1522(), c -> System.out.println("MONITOR_QA: " + c.getString()));
        if (ticks == 115) {
            mc.field_1724.method_5814(8.8, 3.9, 10.5);
            mc.field_1724.method_36456(145.0F);
            mc.field_1724.method_36457(9.0F);
        }
        if (ticks == 145) class_318.method_22690(mc.field_1697, "monitor-qa-side.png",
                mc.method_1522(), c -> System.out.println("MONITOR_QA_SIDE: " + c.getString()));
        if (ticks == 170) mc.method_1592();
    }
}
