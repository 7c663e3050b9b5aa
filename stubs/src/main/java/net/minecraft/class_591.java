// Stand-in for Minecraft 1.21.1 (client/render/entity/model/PlayerEntityModel): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    private final boolean thinArms;
    public class_591(class_630 root, boolean thinArms) { super(root, class_1921::method_23576); this.thinArms = thinArms; }
}
