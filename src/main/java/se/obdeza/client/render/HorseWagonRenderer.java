/*
 * Draws each wagon as one of two block models, the chest one when chestMode is true, turned to the
 * entity's yaw, before the superclass's own rendering runs.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseWagonEntity;

@Environment(EnvType.CLIENT)
public final class HorseWagonRenderer extends class_897<HorseWagonEntity> {
    public HorseWagonRenderer(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.8F;
    }

    @Override public void method_3936(HorseWagonEntity entity, float yaw, float partialTick, class_4587 pose,
            class_4597 buffer, int packedLight) {
        // Push and pop bracket the rotation and offset so they do not carry into the super call
        // below.
        pose.method_22903();
        // Turns by 180 minus the entity's yaw about class_7833.field_40716 before the model is
        // offset.
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // Put the block model origin at the anchor point of the entity's rotating coordinate system.
        pose.method_22904(-0.5D, 0.0D, -0.5D);
        // Uses the entity's packedLight and class_4608.field_21444 as the overlay value.
        class_310.method_1551().method_1541().method_3353(
                (entity.chestMode() ? ObdezaContent.HORSE_WAGON_CHEST_MODEL
                        : ObdezaContent.HORSE_WAGON_SEAT_MODEL).method_9564(),
                pose, buffer, packedLight, class_4608.field_21444);
        pose.method_22909();
        super.method_3936(entity, yaw, partialTick, pose, buffer, packedLight);
    }

    @Override public class_2960 method_3931(HorseWagonEntity entity) {
        return class_1059.field_5275;
    }
}
