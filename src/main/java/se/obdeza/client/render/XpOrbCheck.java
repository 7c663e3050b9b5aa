/*
 * Checks experience orb merging and pickup once, at tick 30 on the server executor, and calls
 * mc.method_1592() at tick 55. It spawns 100 orbs worth 3 each at the first player and ticks one
 * so it absorbs the rest. It then checks that one pickup adds 300 to field_7495 and that a fresh
 * 7-point orb is picked up immediately afterward.
 */
package se.obdeza.client.render;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_310;

import se.obdeza.gameplay.OrbStack;

@Environment(EnvType.CLIENT)
public final class XpOrbCheck {
    /**
     * Counts calls to tick; the pre-increment makes the first call 1.
     */
    private static int ticks;

    public static void tick(class_310 mc) {
        if (++ticks == 30) mc.method_1576().execute(() -> {
            var p = mc.method_1576().method_3760().method_14571().getFirst();
            p.method_7336(class_1934.field_9215);
            // Empty every equipment slot before the pickup test.
            for (var slot : class_1304.values())
                p.method_5673(slot, class_1799.field_8037);
            var orbs = new ArrayList<class_1303>();
            for (int i = 0; i < 100; i++) {
                var o = new class_1303(p.method_51469(), p.method_23317(), p.method_23318() + 2, p.method_23321(), 3);
                p.method_51469().method_8649(o);
                orbs.add(o);
            }
            // Ticking the first orb should merge the other 99 into it.
            var first = orbs.getFirst();
            first.field_6012 = 10;
            first.method_5773();
            if (orbs.stream().filter(class_1297::method_5805).count() != 1
                    || ((OrbStack) first).obdeza$count() != 100)
                throw new AssertionError("XP merge did not preserve 100 orbs");
            int before = p.field_7495;
            first.method_5694(p);
            // One pickup must consume the whole stack and add 100 × 3 = 300 to field_7495.
            if (first.method_5805() || p.field_7495 - before != 300)
                throw new AssertionError("XP batch pickup total");
            var nextOrb = new class_1303(p.method_51469(), p.method_23317(), p.method_23318(), p.method_23321(), 7);
            nextOrb.method_5694(p);
            // The total must reach 300 + 7 = 307 right away, so the first pickup leaves no wait
            // before the next.
            if (p.field_7495 - before != 307)
                throw new AssertionError("Pickup cooldown still active");
            System.out.println("XP_ORB_QA: 100 merged orbs, 300 XP in one pickup, immediate second pickup PASS");
        });
        if (ticks == 55) mc.method_1592();
    }
}
