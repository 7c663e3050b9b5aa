/*
 * Opens the horse equipment screen for a staged horse and drives it from the client tick. build
 * spawns a named horse beside the first server player with progress, hunger, welfare, two gear
 * items and a pasture block, fills six inventory slots and opens the menu through
 * HorseMenuProvider. tick counts only while a HorseEquipmentScreen is open: it resizes the window,
 * clicks one point twice to pick up and put back a stack, checks the cursor between clicks, saves
 * a screenshot and calls method_1592.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;

import org.lwjgl.glfw.GLFW;

import se.obdeza.client.screen.HorseEquipmentScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseEquipment;
import se.obdeza.horse.HorseGearItem;
import se.obdeza.horse.HorseMenuProvider;
import se.obdeza.horse.HorseProgress;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.HorseWelfare;

/** QA path that opens and captures the real horse-info screen. */
@Environment(EnvType.CLIENT)
public final class HorseScreenCheck {
    /**
     * Advances only while the equipment screen is shown, so the schedule pauses if it closes.
     */
    private static int ticks;

    public static void build(class_310 mc) {
        var level = mc.method_1576().method_30002();
        var player = mc.method_1576().method_3760().method_14571().getFirst();
        var horse = class_1299.field_6139.method_5883(level);
        horse.method_6766(true);
        horse.method_5977(true);
        horse.method_5665(class_2561.method_43470("Starlight"));
        horse.method_5808(player.method_23317() + 2.0D, player.method_23318(), player.method_23321(), 0.0F, 0.0F);
        horse.setAttached(HorseSystems.PROGRESS, new HorseProgress(332L));
        horse.setAttached(HorseSystems.HUNGER, 16_800);
        horse.setAttached(HorseSystems.WELFARE,
                new HorseWelfare(level.method_8510() / 24_000L, 100, 80, 5_000));
        horse.setAttached(HorseSystems.EQUIPMENT, HorseEquipment.empty()
                .with(HorseGearItem.Slot.BRIDLE,
                        new class_1799(ObdezaContent.BRIDLE))
                .with(HorseGearItem.Slot.SADDLE_PAD,
                        new class_1799(ObdezaContent.SADDLE_PAD)));
        level.method_8652(horse.method_24515().method_10074(),
                ObdezaContent.PASTURE.method_9564(), 3);
        level.method_8649(horse);
        horse.method_6576(new class_1799(class_1802.field_8175), null);
        player.method_31548().method_5447(0, new class_1799(
                ObdezaContent.COLORED_LEAD, 6));
        player.method_31548().method_5447(1, new class_1799(
                ObdezaContent.OBDEZA_GEM, 8));
        player.method_31548().method_5447(2, new class_1799(
                class_1802.field_8745, 8));
        player.method_31548().method_5447(9, new class_1799(
                ObdezaContent.HORSE_WHIP));
        player.method_31548().method_5447(10, new class_1799(
                ObdezaContent.HORSE_SHOES));
        player.method_31548().method_5447(11, new class_1799(
                ObdezaContent.HORSE_RECOVERY_STATION));
        player.method_17355(new HorseMenuProvider(horse));
    }

    public static void tick(class_310 mc) {
        if (!(mc.field_1755 instanceof HorseEquipmentScreen)) return;
        ticks++;
        if (ticks == 20) GLFW.glfwSetWindowSize(mc.method_22683().method_4490(), 1280, 960);
        if (ticks == 40 || ticks == 55) {
            // Fits a 300 by 406 panel plus 16 of margin into the scaled window, capped at 1. For
            // 400 by 300 the scale is about 0.70, the logical size 572 by 429, the target (171,
            // 101) and the click about (119.6, 70.7).
            float scale = Math.min(1.0F, Math.min((mc.method_22683().method_4486() - 16.0F) / 300.0F,
                    (mc.method_22683().method_4502() - 16.0F) / 406.0F));
            int logicalWidth = Math.round(mc.method_22683().method_4486() / scale), logicalHeight = Math.round(mc.method_22683().method_4502() / scale);
            // 35 right and 90 down from the centred panel's corner; the checks below treat this
            // spot as the saddle slot.
            int left = (logicalWidth - 300) / 2 + 35, top = (logicalHeight - 406) / 2 + 90;
            double scaledX = left * scale, scaledY = top * scale;
            // The press and release at 40 must leave a stack on the cursor by 48; the same pair at
            // 55 must empty it by 65.
            mc.field_1755.method_25402(scaledX, scaledY, 0);
            mc.field_1755.method_25406(scaledX, scaledY, 0);
        }
        if (ticks == 48 && mc.field_1724.field_7512.method_34255().method_7960()) throw new AssertionError("Scaled saddle pickup failed");
        if (ticks == 65) {
            if (!mc.field_1724.field_7512.method_34255().method_7960()) throw new AssertionError("Scaled saddle return failed");
            System.out.println("HORSE_SCREEN_QA: scaled saddle pickup and return PASS");
        }
        // Saves horse-info-qa.png at 80 and logs the returned message.
        if (ticks == 80) class_318.method_22690(mc.field_1697, "horse-info-qa.png", mc.method_1522(),
                text -> System.out.println("HORSE_SCREEN_QA: " + text.getString()));
        if (ticks == 100) mc.method_1592();
    }
}
