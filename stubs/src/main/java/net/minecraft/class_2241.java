// Stand-in for Minecraft 1.21.1 (block/AbstractRailBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_2241 extends class_2248 {
    protected class_2241(class_4970.class_2251 settings) { super(settings); }
    public abstract class_2769<class_2768> method_9474(); // getShapeProperty
    /**
     * Ascending rails stay 2 high here; Minecraft's are 8.
     */
    @Override protected class_265 method_9530(class_2680 s, class_1922 l, class_2338 p, class_3726 c) { return method_9541(0, 0, 0, 16, 2, 16); }
    @Override protected class_265 method_9549(class_2680 s, class_1922 l, class_2338 p, class_3726 c) { return class_259.method_1073(); }
}
