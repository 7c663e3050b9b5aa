/*
 * Whip that speeds up the class_1496 a player rides: holding it in either hand gives a 0.05
 * multiplier, and using it records a 0.25 boost lasting 100 time units and starts a 400-unit item
 * cooldown. The tooltip presents these as 5 and 20 seconds. Use only stores an end time in
 * BOOST_UNTIL; the static tick strips both modifiers from every horse in TRACKED, then re-adds
 * them for each horse a player currently rides. As a result, a bonus stays only while its
 * condition holds at each tick call. Both maps are static and keyed by horse UUID.
 */
package se.obdeza.horse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

public final class HorseWhipItem extends class_1792 {
    /**
     * Horse UUID to the time its boost ends; tick removes an expired entry only while that horse
     * is ridden.
     */
    private static final Map<UUID, Long> BOOST_UNTIL = new HashMap<>();
    /**
     * Horses that ever got modifiers, so tick can strip them after the rider leaves; an entry
     * stays until method_31481 is true.
     */
    private static final Map<UUID, class_1496> TRACKED = new HashMap<>();
    private static final class_2960 PASSIVE = Obdeza.id("horse_whip_passive");
    private static final class_2960 BOOST = Obdeza.id("horse_whip_boost");
    public HorseWhipItem(class_1792.class_1793 properties) { super(properties); }
    @Override public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) { tooltip.add(class_2561.method_43470("Hold while riding: +5% horse speed").method_27692(class_124.field_1075)); tooltip.add(class_2561.method_43470("Right-click while riding: +25% speed for 5 seconds").method_27692(class_124.field_1076)); tooltip.add(class_2561.method_43470("20 second cooldown").method_27692(class_124.field_1080)); }
    @Override public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // When the player is not riding a class_1496, it returns method_22430 and records nothing.
        class_1799 stack = player.method_5998(hand); if (!(player.method_5854() instanceof class_1496 horse)) return class_1271.method_22430(stack);
        // During the cooldown it returns method_22431 and records no boost.
        if (player.method_7357().method_7904(this)) return class_1271.method_22431(stack);
        // Runs only when method_8608 is false; a later use overwrites the end time instead of
        // adding to it.
        if (!level.method_8608()) { BOOST_UNTIL.put(horse.method_5667(), level.method_8510() + 100L); player.method_7357().method_7906(this, 400); player.method_7353(class_2561.method_43470("Horse sprint! +25% speed for 5 seconds").method_27692(class_124.field_1076), true); }
        return class_1271.method_29237(stack, level.method_8608());
    }

    public static void tick(MinecraftServer server) {
        // One time value, from method_30002's level, serves every player. Stripping every tracked
        // horse first means a horse whose rider dismounted or let go of the whip loses its bonus
        // on this call, and horses with method_31481 true leave TRACKED after stripping.
        long time = server.method_30002().method_8510(); TRACKED.values().removeIf(horse -> { class_1324 attr=horse.method_5996(class_5134.field_23719); if(attr!=null){attr.method_6200(PASSIVE);attr.method_6200(BOOST);} return horse.method_31481(); });
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5854() instanceof class_1496 horse) {
                TRACKED.put(horse.method_5667(), horse);
                // Removing both ids again keeps the adds below from meeting an existing id; with a
                // null attribute the horse is still tracked but gets nothing.
                class_1324 speed = horse.method_5996(class_5134.field_23719); if (speed == null) continue; speed.method_6200(PASSIVE); speed.method_6200(BOOST);
                boolean holding=player.method_6047().method_31574(ObdezaContent.HORSE_WHIP)||player.method_6079().method_31574(ObdezaContent.HORSE_WHIP); if(holding) speed.method_26835(new class_1322(PASSIVE, .05D, class_1322.class_1323.field_6331));
                Long until = BOOST_UNTIL.get(horse.method_5667());
                // Active while the end is later than now: used at 1000 gives 1100, so it applies
                // through 1099, and the first tick at 1100 removes the entry.
                if (until != null && until > time) { speed.method_26835(new class_1322(BOOST, .25D, class_1322.class_1323.field_6331)); }
                else if (until != null) BOOST_UNTIL.remove(horse.method_5667());
            }
        }
    }
}
