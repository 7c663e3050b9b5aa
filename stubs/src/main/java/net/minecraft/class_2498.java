// Stand-in for Minecraft 1.21.1 (sound/BlockSoundGroup): only what obdeza calls; sounds are not played.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11535 = new class_2498(1.0F, 1.0F, class_3414.method_47908(class_2960.method_60656("block.grass.place"))); // GRASS
    /** The host's stone group, which block settings start with (the mod names no field for it). */
    public static final class_2498 STONE = new class_2498(1.0F, 1.0F, class_3414.method_47908(class_2960.method_60656("block.stone.place")));
    public static final class_2498 field_11547 = new class_2498(1.0F, 1.0F, class_3414.method_47908(class_2960.method_60656("block.wood.place"))); // WOOD
    public final float field_11542, field_11540; // volume, pitch
    private final class_3414 placeSound;
    public class_2498(float volume, float pitch, class_3414 placeSound) { this.field_11542 = volume; this.field_11540 = pitch; this.placeSound = placeSound; }
    public class_3414 method_10598() { return placeSound; } // getPlaceSound
}
