/*
 * Keeps one accumulating XP notice per skill, fed by accept from payloads and drawn by render as
 * rows stacking up from a given y. Each notice expires five seconds after its last gain. render
 * removes expired entries, while visibleXp and visibleRows check expiry themselves, so callers see
 * a faded row as gone even before the next render.
 */
package se.obdeza.client;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_327;
import net.minecraft.class_332;

import se.obdeza.progression.Skill;
import se.obdeza.progression.SkillXpToastPayload;

/**
 * Small screen-corner "+XP" notices - one accumulating line per skill,
 * fading after a few seconds. Exploration XP is not shown.
 */
@Environment(EnvType.CLIENT)
public final class SkillXpToast {
    private static final long DURATION_MS = 5000;

    /**
     * EnumMap iterates in Skill declaration order, so rows stack by skill order rather than
     * recency, and a skill never has more than one row.
     */
    private static final EnumMap<Skill, Notice> NOTICES = new EnumMap<>(Skill.class);

    private SkillXpToast() {}

    public static void accept(SkillXpToastPayload payload) {
        // Non-positive gains and EXPLORATION are dropped before any state changes.
        if (payload.xp() <= 0 || payload.skill() == Skill.EXPLORATION) return;
        long now = System.currentTimeMillis();
        Notice notice = NOTICES.get(payload.skill());
        // An expired notice is replaced, not added to, so the total restarts from this gain.
        if (notice != null && notice.expiresAt > now) {
            // Saturates at Long.MAX_VALUE instead of wrapping.
            notice.total = notice.total > Long.MAX_VALUE - payload.xp() ? Long.MAX_VALUE : notice.total + payload.xp();
            notice.expiresAt = now + DURATION_MS;
        } else {
            NOTICES.put(payload.skill(), new Notice(payload.xp(), now + DURATION_MS));
        }
    }

    public static void clear() {
        NOTICES.clear();
    }

    /** XP still shown for {@code skill} (0 once faded). */
    public static long visibleXp(Skill skill) {
        Notice notice = NOTICES.get(skill);
        return notice != null && notice.expiresAt > System.currentTimeMillis() ? notice.total : 0;
    }

    /** Toast rows currently visible, so other notices can stack above them. */
    public static int visibleRows() {
        long now = System.currentTimeMillis();
        return (int) NOTICES.values().stream().filter(n -> n.expiresAt > now).count();
    }

    /** Draw the live notices (stacking upwards above {@code bottomY}) and drop the faded ones. */
    public static void render(class_332 graphics, class_327 font, int bottomY) {
        long now = System.currentTimeMillis();
        NOTICES.entrySet().removeIf(entry -> entry.getValue().expiresAt <= now);
        // Rows start at 0 here, unlike PickupToast.render, which takes a starting row offset.
        int row = 0;
        for (Map.Entry<Skill, Notice> entry : NOTICES.entrySet()) {
            Skill skill = entry.getKey();
            String text = skill.displayName() + " +" + entry.getValue().total + " XP";
            int width = font.method_1727(text) + 27;
            int x = graphics.method_51421() - width - 4;
            // Same 22-pixel step as PickupToast: bottomY 200 puts row 0 at y 181 and row 1 at 159.
            int y = bottomY - 19 - row++ * 22;
            graphics.method_25294(x, y, x + width, y + 16, 0xDD18131B);
            graphics.method_49601(x, y, width, 16, border(skill));
            graphics.method_51427(new class_1799(icon(skill)), x + 3, y);
            graphics.method_51433(font, text, x + 21, y + 4, 0xFFF8EDDD, false);
        }
    }

    private static class_1792 icon(Skill skill) {
        // These switches name every Skill constant; adding a constant needs a case in both, or the
        // switch expressions stop compiling.
        return switch (skill) {
            case WOODCUTTING -> class_1802.field_8583;
            case MINING -> class_1802.field_8403;
            case COMBAT -> class_1802.field_8371;
            case FARMING -> class_1802.field_8861;
            case FISHING -> class_1802.field_8429;
            case EXPLORATION -> class_1802.field_8251;
            case HORSE_RIDING -> class_1802.field_8175;
        };
    }

    private static int border(Skill skill) {
        return switch (skill) {
            case WOODCUTTING -> 0xFF70AE71;
            case MINING -> 0xFF74B8D7;
            case COMBAT -> 0xFFD86C76;
            case FARMING -> 0xFFB6C96A;
            case FISHING -> 0xFF6ABEEB;
            case EXPLORATION -> 0xFFB894D7;
            case HORSE_RIDING -> 0xFFD6A06C;
        };
    }

    @Environment(EnvType.CLIENT)
    private static final class Notice {
        private long total;
        private long expiresAt;

        private Notice(long total, long expiresAt) {
            this.total = total;
            this.expiresAt = expiresAt;
        }
    }
}
