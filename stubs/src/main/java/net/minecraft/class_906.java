// Stand-in for Minecraft 1.21.1 (client/render/entity/FishingBobberEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_906 extends class_897<class_1536> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/fishing_hook.png");
    private static final class_1921 field_21742 = class_1921.method_23576(TEXTURE); // LAYER

    public class_906(class_5617.class_5618 context) { super(context); }

    @Override public class_2960 method_3931(class_1536 hook) { return TEXTURE; }
    @Override public void method_3936(class_1536 hook, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3974(hook, yaw, tickDelta, matrices, vertexConsumers, light);
    }
    /** Draws the hook and its line: only asks for the layer's consumer here. */
    public void method_3974(class_1536 hook, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        vertexConsumers.getBuffer(field_21742);
    }
    /** Where the line starts: the player's eyes in the stand-in. */
    private class_243 method_59755(class_1657 player, float handSwing, float tickDelta) { return player.method_33571(); } // getHandPos
}
