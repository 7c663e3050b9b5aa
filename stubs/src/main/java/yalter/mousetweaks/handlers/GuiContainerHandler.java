// Stand-in for Mouse Tweaks: the handler Mouse Tweaks uses for a container screen.
package yalter.mousetweaks.handlers;

import net.minecraft.class_465;
import yalter.mousetweaks.api.MouseTweaksDisableWheelTweak;

public class GuiContainerHandler {
    protected final class_465<?> screen;

    public GuiContainerHandler(class_465<?> screen) { this.screen = screen; }

    /** True when the screen's class carries @MouseTweaksDisableWheelTweak. */
    public boolean isWheelTweakDisabled() { return screen.getClass().isAnnotationPresent(MouseTweaksDisableWheelTweak.class); }
}
