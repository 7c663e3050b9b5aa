// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/HandledScreen): a screen over a client menu;
// init centres the background; a click on a slot goes through the interaction manager as a slot click.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    public int field_25267; // titleX
    public int field_25268; // titleY
    public int field_25269; // playerInventoryTitleX
    public int field_25270; // playerInventoryTitleY
    public int field_2776; // x
    public int field_2779 = 166; // backgroundHeight
    public class_1735 field_2787; // focusedSlot
    public int field_2792 = 176; // backgroundWidth
    public T field_2797; // handler
    public int field_2800; // y
    public class_2561 field_29347; // playerInventoryTitle

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = field_2779 - 94;
    }

    @Override public T method_17577() { return field_2797; } // getScreenHandler
    @Override protected void method_25426() { // init
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }
    /**
     * Minecraft runs this only while the player is alive and present, else closes the menu; this
     * stub always runs it.
     */
    @Override public void method_25393() { method_37432(); } // tick
    protected void method_37432() {  } // handledScreenTick
    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) { // renderBackground
        super.method_25420(graphics, mouseX, mouseY, delta);
        method_2389(graphics, delta, mouseX, mouseY);
    }
    /**
     * Minecraft also draws each slot's item and the stack on the cursor; this stub draws neither.
     */
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { // render
        super.method_25394(graphics, mouseX, mouseY, delta);
        field_2787 = slotAt(mouseX, mouseY);
        method_2388(graphics, mouseX, mouseY);
        method_2380(graphics, mouseX, mouseY);
    }
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {  } // drawMouseoverTooltip
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {  } // drawForeground
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {  } // drawBackground
    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) { // isClickOutsideBounds
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }
    /** The enabled slot under the point, or null. */
    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            int sx = field_2776 + slot.field_7873, sy = field_2800 + slot.field_7872;
            if (slot.method_7682() && mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) return slot;
        }
        return null;
    }
    /**
     * Minecraft also handles drags, double clicks and pick-block clicks here; this stub sends only
     * single slot clicks or outside clicks.
     */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        boolean outside = slot == null && method_2381(mouseX, mouseY, field_2776, field_2800, button);
        if (slot == null && !outside) return false;
        class_1713 action = slot != null && class_437.method_25442() ? class_1713.field_7794 : class_1713.field_7790;
        method_2383(slot, slot != null ? slot.field_7874 : -999, button, action);
        return true;
    }
    @Override public boolean method_25406(double mouseX, double mouseY, int button) { // mouseReleased: a child the press landed on takes the release
        return super.method_25406(mouseX, mouseY, button);
    }
    @Override public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) { // mouseDragged: the focused child drags
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }
    public void method_2383(class_1735 slot, int slotId, int button, class_1713 action) { // onMouseClick
        if (slot != null) slotId = slot.field_7874;
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, action, field_22787.field_1724);
    }
    @Override public boolean method_25404(int key, int scan, int modifiers) { // keyPressed: the inventory key closes too
        if (super.method_25404(key, scan, modifiers)) return true;
        // A fixed key code here; Minecraft matches the player's bound inventory key.
        if (key == 69) { method_25419(); return true; }
        return false;
    }
    @Override public boolean method_25421() { return false; } // shouldPause
}
