// Stand-in for Mouse Tweaks: its mouse-event entry point.
package yalter.mousetweaks;

import net.minecraft.class_437;
import net.minecraft.class_465;
import yalter.mousetweaks.handlers.GuiContainerHandler;

public final class Main {
    private Main() {}

    /**
     * Returns true when Mouse Tweaks takes the wheel event (a container screen whose wheel tweak is not
     * disabled), false when the event is left to the screen. The stand-in moves no items itself.
     */
    public static boolean onMouseScrolled(class_437 screen, double x, double y, double delta) {
        return delta != 0 && screen instanceof class_465<?> container && !new GuiContainerHandler(container).isWheelTweakDisabled();
    }
}
