/*
 * Draws the docked tablet as an item model inside the dock, turned to match the dock's FACING with
 * the same orient helper that WirelessRouterRenderer provides. An empty tablet slot draws nothing.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_811;
import net.minecraft.class_827;

import se.obdeza.storage.TabletDockBlock;
import se.obdeza.storage.TabletDockBlockEntity;

@Environment(EnvType.CLIENT)
public final class TabletDockRenderer implements class_827<se.obdeza.storage.TabletDockBlockEntity> {
    public TabletDockRenderer(class_5614.class_5615 c) {}
    @Override
    public void method_3569(TabletDockBlockEntity be, float partial, class_4587 p, class_4597 b, int light, int overlay) {
        if (be.tablet().method_7960()) return;
        p.method_22903(); WirelessRouterRenderer.orient(p, be.method_11010().method_11654(TabletDockBlock.FACING));
        // After orienting, lifts the item to (0.5, 0.6, 0.5) and draws it with display context
        // field_4315, using the block's light and overlay.
        p.method_22904(.5, .6, .5); class_310.method_1551().method_1480().method_23178(be.tablet(), class_811.field_4315, light, overlay, p, b, be.method_10997(), 0);
        p.method_22909();
    }
}
