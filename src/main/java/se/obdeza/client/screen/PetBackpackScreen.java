/*
 * Client view of a pet's backpack menu, with three tabs (bag, music, food) and a 104-px side
 * column of controls to the right of the panel. Every button and tab sends a numeric button id to
 * the server through method_2900 with the menu's sync id. Their visibility and enabled state come
 * from the menu's tab(), jukebox() and feeding() values, which method_37432 re-reads each tick
 * through updateButtons. Switching tabs saves the cursor in static fields, and restoreTabCursor
 * puts the cursor back when the screen is next laid out.
 */
package se.obdeza.client.screen;

import java.util.stream.IntStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

import org.lwjgl.glfw.GLFW;

import se.obdeza.client.widget.ObdezaInventoryTab;
import se.obdeza.pet.PetBackpack;

@Environment(EnvType.CLIENT)
public final class PetBackpackScreen extends class_465<PetBackpack.Menu> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/container/generic_54.png");
    /**
     * Vertical offset of the jukebox panel and its buttons below the panel top.
     */
    private static final int JUKEBOX_PANEL_TOP = 50;

    /**
     * Static so that a later instance can read the cursor position recorded by an earlier one in
     * restoreTabCursor.
     */
    private static boolean restoreCursor;
    private static double savedMouseX;
    private static double savedMouseY;

    private class_4185 collect;
    private class_4185 play;
    private class_4185 stop;
    private class_4185 skip;
    private class_4185 feeding;
    private ObdezaInventoryTab bagTab;
    private ObdezaInventoryTab musicTab;
    private ObdezaInventoryTab foodTab;

    public PetBackpackScreen(PetBackpack.Menu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        this.field_2779 = 222;
        this.field_25270 = 128;
    }

    private class_2561 collectLabel() {
        return class_2561.method_43471(field_2797.collecting() ? "button.obdeza.pet_collect.on" : "button.obdeza.pet_collect.off");
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel and side column together. For a 427-px-wide screen and field_2792=176,
        // (427-176-104)/2=73. The value is clamped at 0 on narrow screens.
        field_2776 = Math.max(0, (field_22789 - field_2792 - 104) / 2);
        // Tabs are 29 px wide at offsets 0, 29 and 58, sitting 24 px above the panel, and send ids
        // 10, 11 and 12. The hit tests below use the same 87-px strip.
        bagTab = method_37063(new ObdezaInventoryTab(field_2776, field_2800 - 24, 29, class_2561.method_43471("button.obdeza.pet_tab.bag"),
                new class_1799(class_1802.field_8106), () -> field_22787.field_1761.method_2900(field_2797.field_7763, 10)));
        musicTab = method_37063(new ObdezaInventoryTab(field_2776 + 29, field_2800 - 24, 29, class_2561.method_43471("button.obdeza.pet_tab.music"),
                new class_1799(class_1802.field_8075), () -> field_22787.field_1761.method_2900(field_2797.field_7763, 11)));
        foodTab = method_37063(new ObdezaInventoryTab(field_2776 + 58, field_2800 - 24, 29, class_2561.method_43471("button.obdeza.pet_tab.food"),
                new class_1799(class_1802.field_8229), () -> field_22787.field_1761.method_2900(field_2797.field_7763, 12)));
        collect = method_37063(class_4185.method_46430(collectLabel(), b -> field_22787.field_1761.method_2900(field_2797.field_7763, 0))
                .method_46434(field_2776 + field_2792 + 4, field_2800 + 80, 94, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471("tooltip.obdeza.pet_collect"))).method_46431());
        musicButtons();
        // Shares the collect button's position; updateButtons shows collect only on tab 0 and
        // feeding only on tab 2.
        feeding = method_37063(class_4185.method_46430(class_2561.method_43473(), b -> field_22787.field_1761.method_2900(field_2797.field_7763, 3))
                .method_46434(field_2776 + field_2792 + 4, field_2800 + 80, 94, 20).method_46431());
        // Runs after musicButtons because it writes to play, stop and skip.
        updateButtons();
        restoreTabCursor();
    }

    private void updateButtons() {
        // A tab is enabled only when it is not the current tab and, for music and food, only when
        // that feature is present.
        bagTab.field_22763 = field_2797.tab() != 0;
        musicTab.field_22763 = field_2797.jukebox() && field_2797.tab() != 1;
        foodTab.field_22763 = field_2797.feeding() && field_2797.tab() != 2;
        musicTab.field_22764 = field_2797.jukebox();
        foodTab.field_22764 = field_2797.feeding();
        collect.field_22764 = field_2797.tab() == 0;
        feeding.field_22764 = field_2797.tab() == 2;
        feeding.method_25355(class_2561.method_43471(field_2797.feedingEnabled() ? "button.obdeza.pet_feed.on" : "button.obdeza.pet_feed.off"));
        boolean music = field_2797.jukebox() && field_2797.tab() == 1;
        play.field_22764 = music;
        stop.field_22764 = music;
        skip.field_22764 = music;
        // Play and skip are enabled when method_7681 holds for the disc slot or for any of slots
        // 0-53.
        play.field_22763 = skip.field_22763 = field_2797.method_7611(field_2797.discSlot()).method_7681()
                || IntStream.range(0, 54).anyMatch(slot -> field_2797.method_7611(slot).method_7681());
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        // Points over the side column (104x191) and over the tab strip return false here; every
        // other point goes to the superclass check.
        if (mouseX >= left + field_2792 && mouseX < left + field_2792 + 104 && mouseY >= top && mouseY < top + 191) {
            return false;
        }
        if (mouseX >= field_2776 && mouseX < field_2776 + 87 && mouseY >= field_2800 - 24 && mouseY < field_2800) {
            return false;
        }
        return super.method_2381(mouseX, mouseY, left, top, button);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && mouseX >= field_2776 && mouseX < field_2776 + 87 && mouseY >= field_2800 - 24 && mouseY < field_2800) {
            int tabX = (int) mouseX - field_2776;
            // Uses the same per-tab conditions as updateButtons, so the position is saved only for
            // clicks that switch tabs.
            boolean willChange = tabX < 29 ? field_2797.tab() != 0
                    : tabX < 58 ? field_2797.jukebox() && field_2797.tab() != 1
                    : field_2797.feeding() && field_2797.tab() != 2;
            if (willChange) {
                savedMouseX = mouseX;
                savedMouseY = mouseY;
                restoreCursor = true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void restoreTabCursor() {
        if (!restoreCursor) {
            return;
        }
        double mouseX = savedMouseX;
        double mouseY = savedMouseY;
        // The flag is cleared before the deferred task runs, so the position is restored at most
        // once.
        restoreCursor = false;
        field_22787.execute(() -> {
            // The check runs inside the deferred task because the current screen may have changed
            // by the time it executes.
            if (field_22787.field_1755 instanceof PetBackpackScreen) {
                class_1041 window = field_22787.method_22683();
                double guiScale = window.method_4495();
                // GLFW takes window pixels, so GUI coordinates are multiplied by the scale; (150,
                // 80) at scale 2 becomes (300, 160).
                GLFW.glfwSetCursorPos(window.method_4490(), mouseX * guiScale, mouseY * guiScale);
                // Passes the same GUI-space position to the screen's method_16014.
                field_22787.field_1755.method_16014(mouseX, mouseY);
            }
        });
    }

    private void musicButtons() {
        play = method_37063(class_4185.method_46430(class_2561.method_43471("button.obdeza.pet_music.play"), b -> field_22787.field_1761.method_2900(field_2797.field_7763, 1))
                .method_46434(field_2776 + field_2792 + 4, field_2800 + JUKEBOX_PANEL_TOP + 39, 45, 20).method_46431());
        stop = method_37063(class_4185.method_46430(class_2561.method_43471("button.obdeza.pet_music.stop"), b -> field_22787.field_1761.method_2900(field_2797.field_7763, 2))
                .method_46434(field_2776 + field_2792 + 53, field_2800 + JUKEBOX_PANEL_TOP + 39, 45, 20).method_46431());
        skip = method_37063(class_4185.method_46430(class_2561.method_43471("button.obdeza.pet_music.skip"), b -> field_22787.field_1761.method_2900(field_2797.field_7763, 4))
                .method_46434(field_2776 + field_2792 + 4, field_2800 + JUKEBOX_PANEL_TOP + 61, 94, 20).method_46431());
        // Uses the same visibility rule as updateButtons.
        boolean music = field_2797.jukebox() && field_2797.tab() == 1;
        play.field_22764 = music;
        stop.field_22764 = music;
        skip.field_22764 = music;
    }

    @Override
    protected void method_37432() {
        // The collect label and button states are refreshed each tick because the menu values can
        // change while the screen is open.
        super.method_37432();
        collect.method_25355(collectLabel());
        updateButtons();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // The texture is drawn in two parts: rows 0-124, then 96 rows starting at row 126, placed
        // directly below the first part.
        context.method_25302(TEXTURE, field_2776, field_2800, 0, 0, field_2792, 125);
        context.method_25302(TEXTURE, field_2776, field_2800 + 125, 0, 126, field_2792, 96);
        if (field_2797.jukebox() && field_2797.tab() == 1) {
            context.method_25294(field_2776 + field_2792 + 2, field_2800 + JUKEBOX_PANEL_TOP, field_2776 + field_2792 + 100, field_2800 + JUKEBOX_PANEL_TOP + 85, 0xFFC6C6C6);
            context.method_51433(field_22793, "Jukebox", field_2776 + field_2792 + 8, field_2800 + JUKEBOX_PANEL_TOP + 4, 0x404040, false);
            // An 18-px square with a 1-px darker border, drawn inside the side column only while
            // the jukebox panel is shown.
            context.method_25294(field_2776 + 183, field_2800 + 68, field_2776 + 201, field_2800 + 86, 0xFF373737);
            context.method_25294(field_2776 + 184, field_2800 + 69, field_2776 + 200, field_2800 + 85, 0xFF8B8B8B);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < 54; i++) {
            // Counts above 1 are drawn at half scale with z=300. They are right-aligned: x=-width
            // in scaled space puts the text's right edge at the slot's x+16.
            if (field_2797.amount(i) > 1) {
                class_1735 slot = field_2797.method_7611(i);
                String text = Integer.toString(field_2797.amount(i));
                context.method_51448().method_22903();
                context.method_51448().method_46416(field_2776 + slot.field_7873 + 16, field_2800 + slot.field_7872 + 12, 300F);
                context.method_51448().method_22905(0.5F, 0.5F, 1F);
                context.method_51433(field_22793, text, -field_22793.method_1727(text), 0, 0xFFFFFF, false);
                context.method_51448().method_22909();
            }
        }
        // Tooltips are drawn last so they cover the count overlays.
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // On tab 0 the screen title is shown; on the other tabs the tab name is shown.
        context.method_51439(field_22793, field_2797.tab() == 0 ? field_22785 : class_2561.method_43471("button.obdeza.pet_tab." + (field_2797.tab() == 1 ? "music" : "food")), 8, 6, 0x404040, false);
        // On the bag tab this line shows the capacity label with the menu's multiplier; on the
        // other tabs it shows the inventory label.
        context.method_51439(field_22793, field_2797.tab() == 0 ? class_2561.method_43469("container.obdeza.pet_stack.capacity", field_2797.multiplier()) : class_2561.method_43471("container.inventory"), 8, 128, 0x404040, false);
    }
}
