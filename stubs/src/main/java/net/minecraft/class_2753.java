// Stand-in for Minecraft 1.21.1 (state/property/DirectionProperty): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) { super(name, class_2350.class, values); }
    public static class_2753 method_35305(String name) { return new class_2753(name, Arrays.asList(class_2350.values())); } // of
    public static class_2753 method_35306(String name, class_2350... values) { return new class_2753(name, Arrays.asList(values)); } // of
}
