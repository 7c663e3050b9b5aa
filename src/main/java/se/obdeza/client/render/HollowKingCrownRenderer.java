/*
 * Draws the crown block entity by placing a HollowKingCrownModel inside its block. The model is
 * baked once in the constructor from the renderer context. On each frame the renderer pushes a
 * pose, moves to the block's horizontal center, turns the model by the block state's facing,
 * scales pixels to blocks with Y flipped, draws, and pops the pose so later renders see the stack
 * unchanged.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.boss.HollowKingCrownBlockEntity;

@Environment(EnvType.CLIENT)
public final class HollowKingCrownRenderer
        implements class_827<HollowKingCrownBlockEntity> {
    private final HollowKingCrownModel crown;

    public HollowKingCrownRenderer(
            class_5614.class_5615 context) {
        this.crown = new HollowKingCrownModel(
                context.method_32140(HollowKingCrownModel.LAYER));
    }

    @Override
    public void method_3569(HollowKingCrownBlockEntity entity,
                            float partialTick,
                            class_4587 poseStack,
                            class_4597 buffers,
                            int light,
                            int overlay) {
        poseStack.method_22903();
        // Translating before rotating keeps the turn centered on the block, so a turned crown
        // stays in the same footprint.
        poseStack.method_22904(0.5, 0.0, 0.5);
        class_2350 facing = entity.method_11010().method_11654(class_2383.field_11177);

        // Rotate only around the block-local Y axis.
        float degrees = switch (facing) {
            // North keeps the model's own orientation, east and west turn it a quarter in opposite
            // directions, and south turns it halfway round.
            case field_11043 -> 0F;
            case field_11034 -> -90F;
            case field_11035 -> 180F;
            case field_11039 -> 90F;
            default -> 0F;
        };
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(degrees));
        // One model unit becomes 1/16 of a block, and the negative Y stands the model's
        // up-is-negative pixels upright: the skull top at y -8 ends up 0.5 block above the block
        // floor.
        poseStack.method_22905(1F / 16F, -1F / 16F, 1F / 16F);
        // An overlay of 0 is replaced with the default overlay constant before drawing.
        this.crown.render(poseStack, buffers, light,
                overlay == 0 ? class_4608.field_21444 : overlay);
        poseStack.method_22909();
    }
}
