// Stand-in for Minecraft 1.21.1 (client/render/entity/EntityRendererFactory): only what obdeza calls, plain behaviour.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 ctx);

    /** What a renderer factory gets: the model loader that bakes registered model layers. */
    public static class class_5618 {
        private final class_5599 modelLoader;
        public class_5618() { this(new class_5599()); }
        public class_5618(class_5599 modelLoader) { this.modelLoader = modelLoader; }
        public class_630 method_32167(class_5601 layer) { return modelLoader.method_32072(layer); } // getPart
        public class_5599 method_32170() { return modelLoader; } // getModelLoader
    }
}
