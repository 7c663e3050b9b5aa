package se.obdeza.horse.visual;

import java.util.UUID;
import java.util.function.IntBinaryOperator;

/**
 * A horse's blink cycle. Eye openness is a pure function of the entity's render age plus a stable
 * per-entity offset, so horses blink out of step with each other. The eyes baked into a horse skin
 * can be erased with {@link #eraseBakedEyes}.
 */
public final class HorseEyes {

    /** The stages are evenly spaced; 0 is open and FRAMES - 1 is fully closed. */
    public static final int FRAMES = 5;

    private HorseEyes() {}

    /** Ticks for one complete blink cycle. */
    public static int period(UUID horse) {
        // floorMod stays non-negative for negative hash codes, so the period is always 110 to 200
        // ticks.
        return 110 + Math.floorMod(horse.hashCode(), 91);
    }

    /** Stable phase in [0, period), derived from the UUID. */
    public static int offset(UUID horse) {
        return Math.floorMod(Long.hashCode(horse.getMostSignificantBits()), period(horse));
    }

    /**
     * Smooth openness in [0, 1], where 1 is fully open.
     */
    public static float openness(UUID horse, float renderAge) {
        // Float % keeps the sign of the dividend, so a negative age gives a negative phase, which
        // the next step wraps.
        float phase = (renderAge + offset(horse)) % period(horse);
        if (phase < 0.0F) {
            phase += period(horse);
        }
        // One blink takes 6 ticks: 2 closing, 1 shut and 3 opening. At phase 1, smooth(0.5) is
        // 0.5, so openness is 0.5.
        if (phase < 2.0F) {
            return 1.0F - smooth(phase / 2.0F);
        }
        if (phase < 3.0F) {
            return 0.0F;
        }
        if (phase < 6.0F) {
            return smooth((phase - 3.0F) / 3.0F);
        }
        return 1.0F;
    }

    /** Same smooth blend as {@link #openness}, quantized to the painted stage. */
    public static int frame(UUID horse, float renderAge) {
        // Openness 1 maps to frame 0 and openness 0 maps to FRAMES - 1; openness 0.5 rounds to
        // frame 2.
        return Math.round((1.0F - openness(horse, renderAge)) * (FRAMES - 1));
    }

    private static float smooth(float t) {
        // Smoothstep maps 0 to 0 and 1 to 1, with zero slope at both ends.
        return t * t * (3.0F - 2.0F * t);
    }

    @FunctionalInterface
    public interface PixelWriter {
        void set(int x, int y, int argb);
    }

    /**
     * Removes the baked eyes from the two eye columns of a horse skin in the 64x64 layout (or a whole
     * multiple of it). The eye row is refilled by blending between the rows directly above and below it.
     */
    public static void eraseBakedEyes(int width, int height, IntBinaryOperator read, PixelWriter write) {
        if (width < 64 || height < 64 || width % 64 != 0 || height % 64 != 0) {
            throw new IllegalArgumentException("Horse skin must use the vanilla 64x64 UV layout");
        }
        // For a 128x128 skin sx and sy are 2, so each pixel of the 64x64 layout covers 2x2.
        int sx = width / 64;
        int sy = height / 64;
        for (int faceStartX : new int[] {3, 15}) {
            for (int x = faceStartX * sx; x < (faceStartX + 2) * sx; x++) {
                int top = read.applyAsInt(x, 21 * sy - 1);
                int bottom = read.applyAsInt(x, 22 * sy);
                // With sy = 2 the rows get 2/3 top plus 1/3 bottom, then 1/3 top plus 2/3 bottom.
                for (int y = 0; y < sy; y++) {
                    // The spacing excludes both endpoints, which are the neighboring rows themselves.
                    int argb = blend(top, bottom, y + 1, sy + 1);
                    write.set(x, 21 * sy + y, argb);
                }
            }
        }
    }

    private static int blend(int first, int second, int step, int stages) {
        int result = 0;
        // All four channels are blended, alpha included, and >>> keeps alpha from sign-extending.
        // The weights sum to stages, so each value stays within 0..255.
        for (int shift = 0; shift <= 24; shift += 8) {
            int firstChannel = (first >>> shift) & 0xFF;
            int secondChannel = (second >>> shift) & 0xFF;
            int value = (firstChannel * (stages - step) + secondChannel * step) / stages;
            result |= value << shift;
        }
        return result;
    }
}
