// Stand-in for Minecraft 1.21.1 (client/sound/PositionedSoundInstance): a plain sound; master() makes an
// interface sound at the given pitch.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch) {
        super(sound, category, null);
        this.field_5442 = volume;
        this.pitch = pitch;
        this.field_18936 = true;
    }
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, null, 0.25f, pitch); } // master (category master)
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return method_4758(sound.comp_349(), pitch); } // master
}
