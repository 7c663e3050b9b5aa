/*
 * Sends the text from a single input field, with the stored position, in a CourseRenamePayload
 * when the save button is pressed or Enter is handled, then calls method_25419 to leave. The field
 * object is created in init, so save depends on init having run before any key press or click
 * reaches it.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.race.CourseRenamePayload;

@Environment(EnvType.CLIENT)
public final class CourseNameScreen extends class_437 {
    private final long pos;
    private final String current;
    private class_342 name;

    public CourseNameScreen(long pos, String name) {
        super(class_2561.method_43470("Name Course"));
        this.pos = pos;
        current = name;
    }

    @Override
    protected void method_25426() {
        // The 240 wide field sits 120 left of the window center, with the button 31 below it.
        int x = field_22789 / 2 - 120;
        int y = field_22790 / 2 - 45;
        name = new class_342(field_22793, x, y, 240, 22, class_2561.method_43470("Course name"));
        name.method_1880(32);
        name.method_1852(current);
        method_37063(name);
        method_37063(class_4185.method_46430(class_2561.method_43470("Save course name"), button -> save())
                .method_46434(x, y + 31, 240, 22).method_46431());
        method_48265(name);
        name.method_25365(true);
    }

    // Enter and keypad Enter save the name.
    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (key == 257 || key == 335) {
            save();
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    /**
     * Sends whatever the field holds, including an empty string.
     */
    private void save() {
        ClientPlayNetworking.send(new CourseRenamePayload(pos, name.method_1882()));
        method_25419();
    }

    // The background is drawn from render so the panel sits above the default backdrop.
    @Override
    public void method_25420(class_332 g, int mx, int my, float pt) {
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        super.method_25420(g, mx, my, pt);
        // The panel origin is 136 left of center, so the 240 wide widgets sit 16 in from its
        // edges.
        int x = field_22789 / 2 - 136;
        int y = field_22790 / 2 - 72;
        g.method_25294(x, y, x + 272, y + 116, 0xF21A141D);
        g.method_49601(x, y, 272, 116, 0xFFFF2AAE);
        ScreenText.centered(g, field_22793, "NAME YOUR RIDING COURSE", field_22789 / 2, y + 15, 0xFFFF77C9);
        g.method_51433(field_22793, "This name appears on every linked course block.", x + 16, y + 35,
                0xFFCDBDCA, false);
        super.method_25394(g, mx, my, pt);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
