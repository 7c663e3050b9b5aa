/*
 * Stages a walled-off area on the integrated server and runs a chain of horse checks against one
 * spawned horse, throwing AssertionError at the first mismatch and printing HORSE_QA PASS lines.
 * The checks cover coloured lead attach and removal, halter clearing, pasture wellbeing,
 * riding-skill XP scaling, the swim unlock level and fall-damage reduction. build must run first;
 * it stores the horse in a static field and sets ready last. tick does nothing until ready is set,
 * then holds a key binding for a fixed span, checks the mounted swim on the server thread and ends
 * with method_1592.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1532;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseCareBlock;
import se.obdeza.horse.HorseEquipment;
import se.obdeza.horse.HorseGearItem;
import se.obdeza.horse.HorseProgress;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.HorseWelfare;
import se.obdeza.horse.RidingBonuses;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Client QA that mounts the real horse inside a staged swimming pool. */
@Environment(EnvType.CLIENT)
public final class HorseRidingCheck {
    /**
     * The single horse created by build; fallDamage and tick both read it, so neither may run
     * before build.
     */
    private static class_1498 horse;
    private static int ticks;
    /**
     * Volatile so the true written at the end of build is seen by whichever thread calls tick; it
     * stays false if any check in build throws.
     */
    private static volatile boolean ready;

    /**
     * Total riding XP to reach level from level 1, summing xpForNextLevel for levels 1 to level-1;
     * xpAt(1) and lower give 0, and xpAt(3) is xpForNextLevel(1) plus xpForNextLevel(2).
     */
    private static long xpAt(int level) {
        long total = 0L;
        for (int current = 1; current < level; current++) total += Progression.xpForNextLevel(current);
        return total;
    }

    public static void build(class_310 mc) {
        var level = mc.method_1576().method_30002();
        var player = mc.method_1576().method_3760().method_14571().getFirst();
        // Covers x -4 to 14 and z -24 to 12: y 0 gets field_10340, y 1 to 4 field_10382 and y 5 to
        // 7 field_10124, so the horse and player placed at x 5, z 5 start inside the lower band.
        for (int x = -4; x <= 14; x++) for (int z = -24; z <= 12; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), 3);
            for (int y = 1; y <= 7; y++) level.method_8652(new class_2338(x, y, z),
                    (y <= 4 ? class_2246.field_10382 : class_2246.field_10124).method_9564(), 3);
        }
        horse = class_1299.field_6139.method_5883(level);
        horse.method_6766(true);
        horse.method_5977(true);
        horse.method_6576(new class_1799(class_1802.field_8175), null);
        // Yaw 180 matches the heading tick forces on the client player, and z 5 is where the
        // forward-swim check at tick 180 measures from.
        horse.method_5808(5.0D, 3.3D, 5.0D, 180.0F, 0.0F);
        level.method_8649(horse);
        player.method_5859(5.0D, 4.0D, 5.0D);
        player.method_31549().field_7479 = false;
        player.method_7355();
        var halterLead = new class_1799(ObdezaContent.COLORED_LEAD);
        halterLead.method_57379(class_9334.field_49644, new class_9282(0x35a7ff, true));
        // The check below needs a successful result, method_60953 true and the horse's halter
        // colour equal to the lead's 0x35a7ff, with -1 meaning no halter.
        var attachment = ObdezaContent.COLORED_LEAD.method_7847(halterLead, player, horse, class_1268.field_5808);
        if (!attachment.method_23665() || !horse.method_60953()
                || horse.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1) != 0x35a7ff) {
            throw new AssertionError("Colored lead/halter attachment");
        }
        // Removal with both flags true must put the same coloured lead back into the player's main
        // inventory and leave no field_8719 item within 2 blocks.
        horse.method_5932(true, true);
        var returned = player.method_31548().field_7547.stream()
                .filter(stack -> stack.method_31574(ObdezaContent.COLORED_LEAD)
                        && stack.method_57824(class_9334.field_49644) != null
                        && stack.method_57824(class_9334.field_49644)
                        .comp_2384() == 0x35a7ff).findFirst();
        if (returned.isEmpty()) throw new AssertionError("Colored lead was not returned directly to its holder");
        returned.get().method_7934(1);
        if (!level.method_8390(class_1542.class,
                horse.method_5829().method_1014(2.0D),
                item -> item.method_6983().method_31574(class_1802.field_8719)).isEmpty()) {
            throw new AssertionError("Vanilla lead remained after colored lead removal");
        }
        var noDropLead = new class_1799(ObdezaContent.COLORED_LEAD);
        noDropLead.method_57379(class_9334.field_49644, new class_9282(0x35a7ff, true));
        ObdezaContent.COLORED_LEAD.method_7847(noDropLead, player, horse, class_1268.field_5808);
        // Removal with the second flag false must still reset the halter colour to -1.
        horse.method_5932(true, false);
        if (horse.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1) != -1) {
            throw new AssertionError("No-drop leash removal left stale halter data");
        }

        var fenceLead = new class_1799(ObdezaContent.COLORED_LEAD);
        fenceLead.method_57379(class_9334.field_49644, new class_9282(0xe85aa7, true));
        ObdezaContent.COLORED_LEAD.method_7847(fenceLead, player, horse, class_1268.field_5808);
        // A field_10620 block two positions away gets a class_1532 knot and the leash is moved
        // onto it; removal then must drop the 0xe85aa7 lead, a colour distinct from the earlier
        // one, within 3 blocks and no field_8719 item.
        var fence = horse.method_24515().method_10089(2);
        level.method_8652(fence, class_2246.field_10620.method_9564(), 3);
        var fenceConnection = class_1532.method_6932(level, fence);
        horse.method_60964(fenceConnection, true);
        horse.method_5932(true, true);
        var fenceDrops = level.method_8390(class_1542.class,
                horse.method_5829().method_1014(3.0D),
                item -> item.method_6983().method_31574(ObdezaContent.COLORED_LEAD));
        if (fenceDrops.stream().noneMatch(item ->
                item.method_6983().method_57824(class_9334.field_49644) != null
                && item.method_6983().method_57824(class_9334.field_49644)
                .comp_2384() == 0xe85aa7)) {
            throw new AssertionError("Fence removal did not drop the colored lead");
        }
        if (!level.method_8390(class_1542.class,
                horse.method_5829().method_1014(3.0D),
                item -> item.method_6983().method_31574(class_1802.field_8719)).isEmpty()) {
            throw new AssertionError("Fence removal dropped a vanilla lead");
        }

        // With field_6012 at 20, one tickHunger pass must leave no halter colour after the fence
        // leash was removed.
        horse.field_6012 = 20;
        HorseSystems.tickHunger(horse);
        if (horse.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1) != -1) {
            throw new AssertionError("Halter did not clear");
        }
        var care = horse.method_24515().method_10074();
        level.method_8652(care, ObdezaContent.PASTURE.method_9564(), 3);
        horse.setAttached(HorseSystems.WELFARE,
                new HorseWelfare(level.method_8510() / 24_000L, 0, 0, 6_000));
        horse.field_6012 = 40;
        HorseSystems.tickHunger(horse);
        if (HorseSystems.comfortPercent(horse) != 100
                || !HorseSystems.environment(horse).equals("Clean Pasture")) {
            throw new AssertionError("Pasture wellbeing");
        }
        // SOILING 2 must switch the label to "Dirty surroundings" with no tickHunger in between.
        level.method_8652(care, ObdezaContent.PASTURE.method_9564()
                .method_11657(HorseCareBlock.SOILING, 2), 3);
        if (!HorseSystems.environment(horse).equals("Dirty surroundings")) {
            throw new AssertionError("Dirty wellbeing");
        }
        level.method_8652(care, class_2246.field_10382.method_9564(), 3);
        System.out.println("HORSE_QA: colored halter attach/remove and clean/dirty pasture wellbeing PASS");
        player.method_5873(horse, true);
        // Each level starts from exactly xpAt(level) riding XP and a fresh horse record, then
        // awards 1 XP twenty times; the total must be 20 plus percent/5, i.e. 20 × (1 +
        // percent/100). With percent 10 each award carries 0.1 extra, so only fractions kept
        // across calls reach 22 instead of 20. Levels 24 and 25 bracket the swim unlock, which
        // must hold from 25 on.
        for (int riderLevel : new int[]{1, 5, 24, 25, 50}) {
            player.setAttached(Progression.PLAYER_PROGRESS,
                    PlayerProgress.empty()
                            .add(Skill.HORSE_RIDING, xpAt(riderLevel), 0L));
            horse.setAttached(HorseSystems.PROGRESS,
                    HorseProgress.empty());
            for (int i = 0; i < 20; i++) HorseSystems.addTravelXp(horse, 1L);
            long expected = 20 + RidingBonuses.percent(riderLevel) / 5;
            if (horse.getAttachedOrCreate(HorseSystems.PROGRESS).xp() != expected) {
                throw new AssertionError("Fractional training XP at level " + riderLevel);
            }
            if (RidingBonuses.canSwim(horse) != (riderLevel >= 25)) {
                throw new AssertionError("Swim level boundary");
            }
        }
        // Sets the field_23716 attribute base to 100, the value fallDamage writes back before each
        // fall.
        horse.method_5996(class_5134.field_23716).method_6192(100.0D);
        player.setAttached(Progression.PLAYER_PROGRESS,
                PlayerProgress.empty());
        // Three falls: no riding skill, rider level 50, then level 50 with leg guards. Each must
        // hurt and each must be at most the ceiling of half the one before; 9 normal allows at
        // most 5, which then allows at most 3.
        float normalFall = fallDamage();
        player.setAttached(Progression.PLAYER_PROGRESS,
                PlayerProgress.empty()
                        .add(Skill.HORSE_RIDING, xpAt(50), 0L));
        float level50Fall = fallDamage();
        horse.setAttached(HorseSystems.EQUIPMENT, HorseEquipment.empty()
                .with(HorseGearItem.Slot.LEG_GUARDS,
                        new class_1799(ObdezaContent.LEG_GUARDS)));
        float protectedFall = fallDamage();
        if (normalFall <= 0.0F || level50Fall <= 0.0F
                || level50Fall > Math.ceil(normalFall / 2.0F)
                || protectedFall <= 0.0F
                || protectedFall > Math.ceil(level50Fall / 2.0F)) {
            throw new AssertionError("Fall reduction failed: " + normalFall + "/" + level50Fall + "/" + protectedFall);
        }
        System.out.println("HORSE_QA: fall damage normal / level50 / level50+guards PASS "
                + normalFall + "/" + level50Fall + "/" + protectedFall);
        // Clears gear and health and sets the rider to level 25, the lowest level the loop showed
        // can swim, for the ride in tick.
        horse.setAttached(HorseSystems.EQUIPMENT, HorseEquipment.empty());
        horse.method_6033(100.0F);
        player.setAttached(Progression.PLAYER_PROGRESS,
                PlayerProgress.empty()
                        .add(Skill.HORSE_RIDING, xpAt(25), 0L));
        System.out.println("HORSE_QA: XP levels 1/5/24/25/50 and swim unlock boundary PASS");
        ready = true;
    }

    /**
     * Clears field_6008 and sets health to 100 so each measurement starts alike, calls method_5747
     * with 20 and 1, and returns health lost; 91 left gives 9.
     */
    private static float fallDamage() {
        horse.field_6008 = 0;
        horse.method_6033(100.0F);
        horse.method_5747(20.0F, 1.0F, horse.method_48923().method_48827());
        return 100.0F - horse.method_6032();
    }

    /**
     * Counts only calls after ready; field_1894 is held for ticks 41 to 159 and the result is
     * checked at 180, twenty ticks after release.
     */
    public static void tick(class_310 mc) {
        if (!ready) return;
        ticks++;
        mc.field_1724.method_36456(180.0F);
        mc.field_1724.method_36457(10.0F);
        mc.field_1690.field_1894.method_23481(ticks > 40 && ticks < 160);
        // Runs on the server executor, where the horse lives. The player must still ride it, it
        // must sit between y 3.9 and 4.8, and it must have moved from z 5 to at most 4.5.
        if (ticks == 180) mc.method_1576().execute(() -> {
            var player = mc.method_1576().method_3760().method_14571().getFirst();
            if (player.method_5854() != horse) throw new AssertionError("Swimming ejected rider");
            if (horse.method_23318() < 3.9D || horse.method_23318() > 4.8D) {
                throw new AssertionError("Horse not at surface: " + horse.method_19538());
            }
            if (horse.method_23321() > 4.5D) throw new AssertionError("Horse did not swim forward: " + horse.method_19538());
            System.out.println("HORSE_QA: mounted water traversal PASS " + horse.method_19538());
        });
        if (ticks == 210) {
            mc.field_1690.field_1894.method_23481(false);
            mc.method_1592();
        }
    }
}
