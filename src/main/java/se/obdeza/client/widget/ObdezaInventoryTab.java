/*
 * Draws a fixed 24-pixel-high tab button with a rounded top, two colour sets, a grey base strip
 * and a centred item icon, and runs the given action when pressed. The label serves as both its
 * tooltip and its default narration.
 */
package se.obdeza.client.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public final class ObdezaInventoryTab extends class_4264 {
    private final Runnable action;
    private final class_1799 icon;

    public ObdezaInventoryTab(int x, int y, int width, class_2561 label, class_1799 icon, Runnable action) {
        // Only x, y and width come from the caller; the height of 24 is assumed by the drawing
        // below.
        super(x, y, width, 24, label);
        this.icon = icon;
        this.action = action;
        method_47400(class_7919.method_47407(label));
    }

    @Override
    public void method_25306() {
        this.action.run();
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The result of method_25367 picks the pink palette or the muted one for every layer
        // below.
        boolean active = this.method_25367();
        int x = this.method_46426();
        int y = this.method_46427();
        int right = x + this.method_25368();
        int bottom = y + this.method_25364();
        int border = active ? 0xffff78bd : 0xff3b3039;
        int face = active ? 0xff5a2946 : 0xff312832;
        // Border fills inset 3, 1 and 0 from rows 0, 2 and 5 step the top corners in; the face
        // fills repeat this with insets 3, 2 and 1 from rows 2, 4 and 6.
        graphics.method_25294(x + 3, y, x + this.method_25368() - 3, bottom, border);
        graphics.method_25294(x + 1, y + 2, right - 1, bottom, border);
        graphics.method_25294(x, y + 5, right, bottom, border);
        graphics.method_25294(x + 3, y + 2, right - 3, bottom, face);
        graphics.method_25294(x + 2, y + 4, right - 2, bottom, face);
        graphics.method_25294(x + 1, y + 6, right - 1, bottom, face);
        // Grey covers the bottom three rows, then their top row is recoloured as an accent line.
        graphics.method_25294(x + 1, bottom - 3, right - 1, bottom, 0xffc6c6c6);
        graphics.method_25294(x + 1, bottom - 3, right - 1, bottom - 2, active ? 0xffff62b5 : 0xff8d566f);
        // A 16-pixel icon starts 4 pixels down and is centred across the tab: width 28 puts it 6
        // pixels in.
        graphics.method_51427(this.icon, x + (this.method_25368() - 16) / 2, y + 4);
    }

    @Override
    protected void method_47399(class_6382 output) {
        this.method_37021(output);
    }
}
