// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/CreativeInventoryScreen): a creative catalog screen
// over the player's inventory; the selected item group is kept.
package net.minecraft;

public class class_481 extends class_485<class_481.class_483> {
    private class_1761 selectedTab;

    public class_481(class_1657 player, class_7699 enabledFeatures, boolean operatorTab) {
        super(new class_483(player), player.method_31548(), class_2561.method_43470(""));
    }
    private void method_2466(class_1761 group) { this.selectedTab = group; } // setSelectedTab
    /** A creative click works on the client's own menu, as creative mode owns its inventory. */
    @Override public void method_2383(class_1735 slot, int slotId, int button, class_1713 action) { // onMouseClick
        if (slot != null) slotId = slot.field_7874;
        if (field_2797.method_7610(slotId)) field_2797.method_7593(slotId, button, action, field_22787.field_1724);
    }
    /** Host: the selected item group. */
    public class_1761 selectedTab() { return selectedTab; }

    public static class class_483 extends class_1703 { // CreativeScreenHandler
        public class_483(class_1657 player) { super(null, 0); }
    }
}
