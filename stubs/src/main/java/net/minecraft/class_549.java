// Stand-in for Minecraft 1.21.1 (client/render/entity/model/HorseEntityModel): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.List;

/** A horse model: body (with its saddle), head (with the saddle straps), four legs and four baby legs. */
public class class_549<T extends class_1496> extends class_583<T> {
    public class_630 field_27425; // rightHindLeg
    public class_630 field_27426; // leftHindLeg
    public class_630 field_27427; // rightFrontLeg
    public class_630 field_27428; // leftFrontLeg
    public class_630 field_27429; // rightHindBabyLeg
    public class_630 field_27430; // leftHindBabyLeg
    public class_630 field_27431; // rightFrontBabyLeg
    public class_630 field_27432; // leftFrontBabyLeg
    public class_630 field_3305; // body
    public class_630 field_3307; // head

    public class_549(class_630 root) {
        field_3305 = root.method_32086("body");
        field_3307 = root.method_32086("head");
        field_27425 = root.method_32086("right_hind_leg");
        field_27426 = root.method_32086("left_hind_leg");
        field_27427 = root.method_32086("right_front_leg");
        field_27428 = root.method_32086("left_front_leg");
        field_27429 = root.method_32086("right_hind_baby_leg");
        field_27430 = root.method_32086("left_hind_baby_leg");
        field_27431 = root.method_32086("right_front_baby_leg");
        field_27432 = root.method_32086("left_front_baby_leg");
    }

    /** Stand-in helper: the horse part tree (boxes are not needed to draw nothing). */
    static class_5609 horseData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5606 none = class_5606.method_32108();
        class_5610 body = root.method_32117("body", none, class_5603.method_32090(0, 11, 5));
        body.method_32117("saddle", none, class_5603.field_27701);
        class_5610 head = root.method_32117("head", none, class_5603.method_32090(0, 4, -12));
        for (String n : new String[] {"left_saddle_mouth", "right_saddle_mouth", "left_saddle_line", "right_saddle_line", "head_saddle", "mouth_saddle_wrap"})
            head.method_32117(n, none, class_5603.field_27701);
        for (String leg : new String[] {"right_hind", "left_hind", "right_front", "left_front"}) {
            root.method_32117(leg + "_leg", none, class_5603.field_27701);
            root.method_32117(leg + "_baby_leg", none, class_5603.field_27701);
        }
        return data;
    }

    @Override public void method_2819(T horse, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        method_17085(horse, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
    }

    /** Shows the grown or the baby legs and turns the head (yaw and pitch in degrees). */
    public void method_17085(class_1496 horse, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head and the adult-or-baby leg visibility change here; limbAngle, limbDistance
        // and animationProgress are ignored, while the game's horse model swings the legs and tail
        // and moves the head from them.
        field_3307.field_3675 = headYaw * ((float) Math.PI / 180F);
        field_3307.field_3654 = headPitch * ((float) Math.PI / 180F);
        for (class_630 leg : List.of(field_27425, field_27426, field_27427, field_27428)) leg.field_3665 = !field_3448;
        for (class_630 leg : List.of(field_27429, field_27430, field_27431, field_27432)) leg.field_3665 = field_3448;
    }

    @Override public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
        // Every part is drawn at full size even when field_3448 marks a foal, unlike the game's
        // model, which scales a baby's parts.
        for (class_630 part : List.of(field_3305, field_3307, field_27425, field_27426, field_27427, field_27428, field_27429, field_27430, field_27431, field_27432))
            part.method_22699(pose, consumer, light, overlay, color);
    }
}
