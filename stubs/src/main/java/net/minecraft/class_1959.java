// Stand-in for Minecraft 1.21.1 (world/biome/Biome): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Optional;

public class class_1959 {
    /** The one biome of the stand-in's worlds, as a keyed entry. */
    public static final class_1959 PLAINS = new class_1959(0.8F);
    public static final class_6880<class_1959> PLAINS_ENTRY = new class_6880<>() {
        public class_1959 comp_349() { return PLAINS; }
        public Optional<class_5321<class_1959>> method_40230() { return Optional.of(class_1972.field_9451); }
    };
    private final float temperature;
    public class_1959(float temperature) { this.temperature = temperature; }
    public boolean method_33599(class_2338 pos) { return temperature < 0.15F; } // isCold
}
