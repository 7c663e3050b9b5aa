// Stand-in for Minecraft 1.21.1 (client/render/block/entity/BlockEntityRendererFactory): only what obdeza calls, plain behaviour.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5614.class_5615 ctx);

    /** What a block entity renderer factory gets: the model loader that bakes registered model layers. */
    public static class class_5615 {
        private final class_5599 modelLoader;
        public class_5615() { this(new class_5599()); }
        public class_5615(class_5599 modelLoader) { this.modelLoader = modelLoader; }
        public class_630 method_32140(class_5601 layer) { return modelLoader.method_32072(layer); } // getLayerModelPart
    }
}
