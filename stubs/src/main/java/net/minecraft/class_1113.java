// Stand-in for Minecraft 1.21.1 (client/sound/SoundInstance): only what obdeza calls.
package net.minecraft;

public interface class_1113 {
    class_1113.class_1114 method_4777(); // getAttenuationType
    float method_4781(); // getVolume
    boolean method_4787(); // isRelative
    public enum class_1114 {
        field_5476;
    }
}
