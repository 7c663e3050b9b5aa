// Stand-in for Minecraft 1.21.1 (client/model/Model): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.Function;

/** A model: draws itself into a consumer; keeps the factory that gives its render layer for a texture. */
public abstract class class_3879 {
    private final Function<class_2960, class_1921> layerFactory;
    public class_3879(Function<class_2960, class_1921> layerFactory) { this.layerFactory = layerFactory; }
    /** Stand-in helper: the layer this model draws a texture with. */
    public class_1921 layer(class_2960 texture) { return layerFactory.apply(texture); }
    public abstract void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color); // render
}
