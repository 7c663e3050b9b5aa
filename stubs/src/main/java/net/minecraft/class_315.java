// Stand-in for Minecraft 1.21.1 (client/option/GameOptions): options and key bindings, stored and read back.
package net.minecraft;

public class class_315 {
    public boolean field_1837 = true; // pauseOnLostFocus
    public boolean field_1842; // hudHidden
    public class_304 field_1869 = new class_304("key.drop", 81, "key.categories.inventory"); // dropKey
    public class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement"); // forwardKey
    public class_304 field_1907 = new class_304("key.playerlist", 258, "key.categories.multiplayer"); // playerListKey
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Integer> guiScale = new class_7172<>(0);
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Integer> simulationDistance = new class_7172<>(12);
    private final class_7172<Integer> menuBackgroundBlurriness = new class_7172<>(5);
    /**
     * Unlike the game's options, which are built with the client and game directory and load
     * options.txt, this constructor reads no file, so every option starts at the defaults above.
     */
    public class_315() {}
    public void method_31043(class_5498 perspective) { this.perspective = perspective; } // setPerspective
    public class_5498 method_31044() { return perspective; } // getPerspective
    public class_7172<Integer> method_41808() { return fov; } // getFov
    public class_7172<Integer> method_42474() { return guiScale; } // getGuiScale
    public class_7172<Integer> method_42503() { return viewDistance; } // getViewDistance
    public class_7172<Integer> method_42510() { return simulationDistance; } // getSimulationDistance
    public class_7172<Integer> method_57702() { return menuBackgroundBlurriness; } // getMenuBackgroundBlurriness
}
