// Stand-in for Minecraft 1.21.1 (entity/player/ItemCooldownManager): cooldowns counted in the manager's own ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ends = new HashMap<>();
    private int tick;
    public class_1796() {}
    public boolean method_7904(class_1792 item) { Integer e = ends.get(item); return e != null && e > tick; } // isCoolingDown
    public void method_7906(class_1792 item, int duration) { ends.put(item, tick + duration); } // set
    public void method_7905(class_1792 item) { ends.remove(item); } // remove
    public void method_7903() { tick++; ends.values().removeIf(e -> e <= tick); } // update
}
