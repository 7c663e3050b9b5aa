/*
 * Draws the status LEDs of a wireless router, either on a placed router block or on a router shown
 * attached above an alloy chassis. Both paths turn the pose to the block's facing through orient,
 * then draw four LED boxes through leds from the world time; the attached path draws the router
 * item model first. Every push here is matched by a pop, so the caller's pose comes back
 * unchanged.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.WirelessRouterBlock;
import se.obdeza.storage.WirelessRouterBlockEntity;

/** Renders wireless systems from live block-entity state. */
@Environment(EnvType.CLIENT)
public final class WirelessRouterRenderer implements class_827<WirelessRouterBlockEntity> {
    public WirelessRouterRenderer(class_5614.class_5615 context) {
    }

    /**
     * Rotates the pose around the block centre to match the block's facing,
     * shared by placed and attached devices.
     */
    public static void orient(class_4587 pose, class_2350 facing) {
        // Rotating about the block centre keeps the model in its own cell; one facing maps to 180
        // degrees, two to ±90, the rest to none.
        pose.method_22904(0.5, 0, 0.5);
        pose.method_22907(class_7833.field_40716.rotationDegrees(switch (facing) {
            case field_11035 -> 180;
            case field_11039 -> 90;
            case field_11034 -> -90;
            default -> 0;
        }));
        pose.method_22904(-0.5, 0, -0.5);
    }

    private static void leds(class_4587 pose, class_4597 buffers, double time, boolean active) {
        // The 1/16 scale lets box coordinates be given in sixteenths of a block; it stays on the
        // pose until the caller pops.
        pose.method_22905(1 / 16F, 1 / 16F, 1 / 16F);
        for (int i = 0; i < 4; i++) {
            // LED 0 is lit whenever active; LED i blinks with period 50 + 10i ticks, lit for 30 of
            // them, shifted by 13i, e.g. LED 1 is on 30 of every 60 ticks.
            boolean on = active && (i == 0 || ((long) time + i * 13) % (50 + i * 10) < 30);
            int color = on ? 0xFF80F23C : 0xFF203018;
            // LEDs are 0.4 wide and spaced 1.45 apart along x; a lit one gets a fixed light value,
            // an unlit one 0.
            ChassisLightsRenderer.box(pose, buffers, 5.10F + i * 1.45F, 1.15F, 3.88F,
                    5.50F + i * 1.45F, 1.55F, 3.90F, color, on ? 0xF000F0 : 0);
        }
    }

    @Override
    public void method_3569(WirelessRouterBlockEntity router, float partialTick, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        pose.method_22903();
        orient(pose, router.method_11010().method_11654(WirelessRouterBlock.FACING));
        leds(pose, buffers, router.method_10997().method_8510() + partialTick, router.active());
        pose.method_22909();
    }

    public static void attached(AlloyChassisBlockEntity chassis, float partialTick, class_4587 pose,
                                class_4597 buffers, int light) {
        // A chassis without a router id draws nothing.
        if (chassis.routerId() == null) return;
        pose.method_22903();
        orient(pose, chassis.method_11010().method_11654(AlloyChassisBlock.FACING));
        // Lifts the router 1.5 blocks; the item is drawn at the centre of that raised cell, and
        // the LEDs reuse the same oriented pose once the item's push is popped.
        pose.method_22904(0, 1.5, 0);
        pose.method_22903();
        pose.method_22904(0.5, 0.5, 0.5);
        class_310.method_1551().method_1480().method_23178(new class_1799(ObdezaContent.WIRELESS_ROUTER_ITEM),
                class_811.field_4315, light, class_4608.field_21444, pose, buffers,
                chassis.method_10997(), 0);
        pose.method_22909();
        leds(pose, buffers, chassis.method_10997().method_8510() + partialTick, chassis.routerActive());
        pose.method_22909();
    }

    @Override
    public boolean method_3563(WirelessRouterBlockEntity router) {
        return true;
    }
}
