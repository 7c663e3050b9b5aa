// Stand-in for Minecraft 1.21.1 (entity/ai/goal/GoalSelector): keeps the goals; AI does not run.
package net.minecraft;

import java.util.*;

public class class_1355 {
    private final Map<class_1352, Integer> goals = new LinkedHashMap<>();
    public class_1355() {}
    public void method_6277(int priority, class_1352 goal) { goals.put(goal, priority); } // add
    public void method_6280(class_1352 goal) { goals.remove(goal); } // remove
    public Set<class_1352> goals() { return goals.keySet(); }
}
