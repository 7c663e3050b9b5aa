// Stand-in for Minecraft 1.21.1 (client/render/entity/model/BipedEntityModel): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

/** A humanoid model: head, hat, body, two arms and two legs, children of the root part. */
public class class_572<T extends class_1309> extends class_583<T> {
    public class_630 field_27433; // leftArm
    public class_630 field_3391; // body
    public class_630 field_3392; // rightLeg
    public class_630 field_3394; // hat
    public class_630 field_3397; // leftLeg
    public class_630 field_3398; // head
    public class_630 field_3401; // rightArm

    public class_572(class_630 root) { this(root, class_1921::method_23576); }
    public class_572(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(layerFactory);
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** Stand-in helper: humanoid model data, every cuboid grown by dilation. */
    static class_5609 bipedData(class_5605 d) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4, -8, -4, 8, 8, 8, d), class_5603.field_27701);
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).cuboid(-4, -8, -4, 8, 8, 8, new class_5605(d.radius + 0.5F)), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).cuboid(-4, 0, -2, 8, 12, 4, d), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).cuboid(-3, -2, -2, 4, 12, 4, d), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().cuboid(-1, -2, -2, 4, 12, 4, d), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).cuboid(-2, 0, -2, 4, 12, 4, d), class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().cuboid(-2, 0, -2, 4, 12, 4, d), class_5603.method_32090(1.9F, 12, 0));
        return data;
    }

    private List<class_630> parts() { return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397); }

    /** Turns the head to the given yaw and pitch (degrees). */
    @Override public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head turns, and the hat follows it; the game's biped model also swings arms and
        // legs and applies arm poses, sneaking and riding, all skipped here.
        field_3398.field_3675 = headYaw * ((float) Math.PI / 180F);
        field_3398.field_3654 = headPitch * ((float) Math.PI / 180F);
        field_3394.method_17138(field_3398);
    }

    @Override public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        for (class_630 part : parts()) part.method_22699(pose, consumer, light, overlay, color);
    }

    public void method_2805(boolean visible) { for (class_630 part : parts()) part.field_3665 = visible; } // setVisible

    /**
     * Copies only field_3448 and the part transforms; the game's version also copies the arm
     * poses, sneaking, riding and hand swing.
     */
    public void method_2818(class_572<T> model) { // copyBipedStateTo
        model.field_3448 = field_3448;
        List<class_630> mine = parts(), theirs = model.parts();
        for (int i = 0; i < mine.size(); i++) theirs.get(i).method_17138(mine.get(i));
    }
}
