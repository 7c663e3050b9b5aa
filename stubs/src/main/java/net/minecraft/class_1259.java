// Stand-in for Minecraft 1.21.1 (entity/boss/BossBar): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.UUID;

public class class_1259 {
    private final UUID uuid;
    protected class_2561 name;
    protected float percent = 1;
    protected class_1260 color;
    protected class_1261 style;
    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) { this.uuid = uuid; this.name = name; this.color = color; this.style = style; }
    public UUID method_5407() { return uuid; } // getUuid
    public class_2561 method_5414() { return name; } // getName
    public void method_5413(class_2561 v) { name = v; } // setName
    public float method_5412() { return percent; } // getPercent
    public void method_5408(float v) { percent = v; } // setPercent
    public enum class_1260 {
        field_5780, field_5783; // colours used by obdeza
    }
    public enum class_1261 {
        field_5795; // PROGRESS
    }
}
