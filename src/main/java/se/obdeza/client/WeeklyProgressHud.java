/*
 * Shows one centred banner for the latest quest-progress payload for 4.5 seconds. Each accept
 * overwrites the goal, progress and expiry, so only the newest update is ever drawn, and render
 * draws nothing before the first payload or after clear.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

import se.obdeza.quest.WeeklyChallenges;
import se.obdeza.quest.WeeklyProgressPayload;

/** Brief centred banner showing quest progress and completion. */
@Environment(EnvType.CLIENT)
public final class WeeklyProgressHud {
    private static final long DURATION_MS = 4500;
    private static WeeklyChallenges.Goal goal;
    private static int progress;
    private static long expiresAt;

    private WeeklyProgressHud() {}

    public static void accept(WeeklyProgressPayload payload) {
        goal = payload.goal();
        progress = payload.progress();
        expiresAt = System.currentTimeMillis() + DURATION_MS;
    }

    public static void clear() { goal = null; progress = 0; expiresAt = 0; }

    public static void render(class_332 graphics, class_327 font) {
        if (goal == null || System.currentTimeMillis() >= expiresAt) return;
        String title = "MONTHLY QUEST";
        String body = shortName(goal) + "  " + progress + " / " + goal.target
                + (progress >= goal.target ? "  COMPLETE!" : "");
        // The box is at least 180 wide, otherwise the wider of the two lines plus 12 pixels of
        // padding on each side.
        int width = Math.max(180, Math.max(font.method_1727(title), font.method_1727(body)) + 24);
        int x = (graphics.method_51421() - width) / 2;
        // Sits 132 pixels above the value of method_51443 but never closer than 8 to the top.
        int y = Math.max(8, graphics.method_51443() - 132);
        graphics.method_25294(x, y, x + width, y + 34, 0xE51B1421);
        graphics.method_49601(x, y, width, 34, color(goal));
        graphics.method_25294(x + 1, y + 1, x + 4, y + 33, color(goal));
        ScreenText.centered(graphics, font, title, graphics.method_51421() / 2, y + 4, 0xFFF8C6E1);
        ScreenText.centered(graphics, font, body, graphics.method_51421() / 2, y + 15,
                progress >= goal.target ? 0xFFFFD56A : 0xFFF9F1F6);
        graphics.method_25294(x + 11, y + 28, x + width - 11, y + 31, 0xFF544453);
        // Fill is (width - 22) * min(progress, target) / target, multiplied before dividing to
        // keep integer precision: width 180, target 50 and progress 20 fill 63 of 158 pixels.
        // Progress past the target caps at full, and target must be positive since it is the
        // divisor.
        graphics.method_25294(x + 11, y + 28, x + 11 + (width - 22) * Math.min(progress, goal.target) / goal.target,
                y + 31, color(goal));
    }

    private static String shortName(WeeklyChallenges.Goal goal) {
        // FISH and BIG_FISH share a label, as the three mining goals share a colour below; both
        // switches must list every Goal constant.
        return switch (goal) {
            case CROPS -> "Farming";
            case LOGS -> "Woodcutting";
            case STONE -> "Stone mining";
            case IRON -> "Iron mining";
            case COPPER -> "Copper mining";
            case FISH, BIG_FISH -> "Fishing";
            case MOBS -> "Combat";
            case SPRINT -> "Sprinting";
            case HORSE -> "Horse riding";
        };
    }

    private static int color(WeeklyChallenges.Goal goal) {
        return switch (goal) {
            case CROPS -> 0xFFB7D36B;
            case LOGS -> 0xFF75BD83;
            case STONE, IRON, COPPER -> 0xFF76BDE1;
            case FISH, BIG_FISH -> 0xFF59D7EA;
            case MOBS -> 0xFFE37785;
            case SPRINT -> 0xFFC59AE7;
            case HORSE -> 0xFFE5B06D;
        };
    }
}
