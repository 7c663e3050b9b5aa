// Stand-in for Minecraft 1.21.1 (client/render/entity/model/SinglePartEntityModel): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.Function;

/** A model drawn from one root part. */
public abstract class class_5597<E extends class_1297> extends class_583<E> {
    public class_5597() {}
    public class_5597(Function<class_2960, class_1921> layerFactory) { super(layerFactory); }
    public abstract class_630 method_32008(); // getPart
    @Override public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) { method_32008().method_22699(pose, consumer, light, overlay, color); }
}
