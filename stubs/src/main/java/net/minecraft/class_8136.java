// Stand-in for Minecraft 1.21.1 (client/render/entity/model/ArmorEntityModel): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_8136<T extends class_1309> extends class_572<T> {
    public class_8136(class_630 root) { super(root); }
    public static class_5609 method_49032(class_5605 dilation) { return class_572.bipedData(dilation); } // getModelData
}
