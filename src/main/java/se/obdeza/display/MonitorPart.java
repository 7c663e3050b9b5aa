/*
 * The three monitor parts, each serialized under its lowercase name by the PART property.
 */
package se.obdeza.display;

import net.minecraft.class_3542;

public enum MonitorPart implements class_3542 {
    LEFT("left"), CENTER("center"), RIGHT("right");
    private final String name;
    MonitorPart(String name) { this.name = name; }
    @Override public String method_15434() { return name; }
}
