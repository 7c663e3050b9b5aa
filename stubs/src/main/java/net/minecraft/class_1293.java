// Stand-in for Minecraft 1.21.1 (entity/effect/StatusEffectInstance): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1293 {
    private final class_6880<?> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles, showIcon;
    public class_1293(class_6880<?> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }
    public class_1293(class_6880<?> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public class_1293(class_6880<?> effect, int duration) { this(effect, duration, 0); }
    public class_6880<?> method_5579() { return effect; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier
    public boolean method_5591() { return ambient; } // isAmbient
    public boolean method_5581() { return showParticles; } // shouldShowParticles
    public boolean method_5592() { return showIcon; } // shouldShowIcon
    /** Counts the duration down; false once it has run out. */
    public boolean tickDown() { return duration < 0 || --duration > 0; }
}
