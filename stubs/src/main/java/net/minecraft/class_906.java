// Stand-in for Minecraft 1.21.1 (client/render/entity/FishingBobberEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/**
 * Draws the float as a flat square that is not turned to face the camera, unlike Minecraft, which
 * rotates it toward the camera; the hand position ignores the handSwing argument and the
 * first-person view, both of which Minecraft's renderer uses.
 */
public class class_906 extends class_897<class_1536> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/fishing_hook.png");
    private static final class_1921 field_21742 = class_1921.method_23576(TEXTURE); // LAYER

    public class_906(class_5617.class_5618 context) { super(context); }

    @Override public class_2960 method_3931(class_1536 hook) { return TEXTURE; }
    @Override public void method_3936(class_1536 hook, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_3974(hook, yaw, tickDelta, matrices, vertexConsumers, light);
        super.method_3936(hook, yaw, tickDelta, matrices, vertexConsumers, light);
    }
    /** Draws the float as a small square and the line from the owner's rod hand to it. */
    public void method_3974(class_1536 hook, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1657 owner = hook.method_6947();
        if (owner == null) return;
        matrices.method_22903();
        org.joml.Matrix4f matrix = matrices.method_23760().method_23761();
        class_4588 body = vertexConsumers.getBuffer(field_21742);
        float[][] corners = {{-0.25F, 0, 0, 1}, {0.25F, 0, 1, 1}, {0.25F, 0.5F, 1, 0}, {-0.25F, 0.5F, 0, 0}};
        for (float[] c : corners) body.method_22918(matrix, c[0], c[1], 0).method_39415(-1).method_22913(c[2], c[3]).method_22922(class_4608.field_21444).method_60803(light).method_22914(0, 1, 0);
        class_243 hand = method_59755(owner, 0, tickDelta);
        float dx = (float) (hand.field_1352 - hook.method_23317()), dy = (float) (hand.field_1351 - hook.method_23318()) - 0.25F, dz = (float) (hand.field_1350 - hook.method_23321());
        class_4588 line = vertexConsumers.getBuffer(class_1921.method_23594());
        for (int i = 0; i <= 16; i++) {
            float t = i / 16.0F;
            line.method_22918(matrix, dx * t, dy * (t * t + t) / 2 + 0.25F, dz * t).method_39415(0xFF000000).method_60803(light).method_22914(0, 1, 0);
        }
        matrices.method_22909();
    }
    /** Where the line starts: beside the player's eyes, on the side of the arm that holds the rod. */
    private class_243 method_59755(class_1657 player, float handSwing, float tickDelta) { // getHandPos
        int side = player.method_6068() == class_1306.field_6183 ? 1 : -1;
        if (!player.method_6047().method_31574(class_1802.field_8378)) side = -side;
        double yaw = Math.toRadians(player.field_6283);
        return player.method_33571().method_1031(-Math.cos(yaw) * 0.35 * side - Math.sin(yaw) * 0.8, -0.45, -Math.sin(yaw) * 0.35 * side + Math.cos(yaw) * 0.8);
    }
}
