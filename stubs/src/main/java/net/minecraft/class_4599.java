// Stand-in for Minecraft 1.21.1 (client/render/BufferBuilderStorage): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();
    public class_4599() {}
    public class_4597.class_4598 method_23000() { return entityVertexConsumers; } // getEntityVertexConsumers
}
