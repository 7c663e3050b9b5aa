// Stand-in for Minecraft 1.21.1 (client/sound/AbstractSoundInstance): a sound event with its category,
// position, volume and pitch.
package net.minecraft;

public class class_1102 implements class_1113 {
    public final class_3414 sound;
    public final class_3419 category;
    public boolean field_18936; // relative
    public double field_5439; // x
    public class_1113.class_1114 field_5440; // attenuationType
    public float field_5442 = 1; // volume
    public float pitch = 1;
    public double field_5449; // z
    public double field_5450; // y

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
    }
    @Override public class_1113.class_1114 method_4777() { return field_5440; } // getAttenuationType
    @Override public float method_4781() { return field_5442; } // getVolume
    @Override public boolean method_4787() { return field_18936; } // isRelative
}
