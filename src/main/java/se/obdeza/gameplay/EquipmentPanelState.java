package se.obdeza.gameplay;

/**
 * Whether the stacked backpack/elytra panel is open.
 */
public final class EquipmentPanelState {
    /**
     * One static flag for the whole process, shared by all players; starts false.
     */
    private static boolean open;

    private EquipmentPanelState() {}

    public static boolean open() {
        return open;
    }

    public static void setOpen(boolean value) {
        open = value;
    }
}
