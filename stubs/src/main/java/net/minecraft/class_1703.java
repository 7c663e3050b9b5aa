// Stand-in for Minecraft 1.21.1 (screen/ScreenHandler): slots, properties and a plain slot-click model, in one process.
package net.minecraft;

import java.util.*;

public abstract class class_1703 {
    /** Title of the factory the menu was opened from (set by openHandledScreen; the host shows it). */
    public class_2561 title;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private final List<class_3915> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;

    protected class_1703() { this(null, 0); }
    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }
    public class_3917<?> method_17358() { if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return type; } // getType
    public static void method_17359(class_1263 inventory, int expected) { if (inventory.method_5439() < expected) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected); } // checkSize
    public static void method_17361(class_3913 data, int expected) { if (data.method_17389() < expected) throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expected); } // checkDataCount
    protected void method_17360(class_3913 data) { for (int i = 0; i < data.method_17389(); i++) method_17362(class_3915.method_17406(data, i)); } // addProperties
    protected class_3915 method_17362(class_3915 p) { properties.add(p); return p; } // addProperty
    public List<class_3915> properties() { return properties; }
    public void method_7606(int id, int value) { properties.get(id).method_17404(value); } // setProperty
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) { // canUse
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block) && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }
    public void method_34254(class_1799 s) { cursorStack = s; } // setCursorStack
    public class_1799 method_34255() { return cursorStack; } // getCursorStack
    public void method_37420() {  } // updateToClient
    public int method_37421() { return revision; } // getRevision
    public int method_37422() { return revision = revision + 1 & 32767; } // nextRevision
    /**
     * Empty here, so no change reaches a listener or client; Minecraft sends each slot, cursor and
     * property that differs from its tracked copy.
     */
    public void method_7623() {  } // sendContentUpdates
    public void method_7609(class_1263 inventory) { method_7623(); } // onContentChanged
    /**
     * This and quickMove are abstract in Minecraft; here a handler that doesn't override them is
     * always usable, and quick-moving from it moves nothing.
     */
    public boolean method_7597(class_1657 player) { return true; } // canUse
    public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; } // quickMove
    public boolean method_7604(class_1657 player, int button) { return false; } // onButtonClick
    /**
     * The cursor stack always goes to the inventory here; Minecraft drops it instead for a dead or
     * disconnected player.
     */
    public void method_7595(class_1657 player) { // onClosed
        if (!cursorStack.method_7960()) { player.method_31548().method_7398(cursorStack); cursorStack = class_1799.field_8037; }
    }
    protected void method_7607(class_1657 player, class_1263 inventory) { // dropInventory
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5441(i);
            if (s.method_7960()) continue;
            if (player.method_5805() && !player.method_31481()) player.method_31548().method_7398(s); else player.method_7328(s, false);
        }
    }
    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot
    public boolean method_7610(int index) { return index == -1 || index == -999 || index < field_7761.size(); } // isValid
    protected class_1735 method_7621(class_1735 slot) { slot.field_7874 = field_7761.size(); field_7761.add(slot); return slot; } // addSlot
    public static int method_7618(class_1263 inv) { // calculateComparatorOutput
        if (inv == null) return 0;
        float f = 0; boolean any = false;
        for (int i = 0; i < inv.method_5439(); i++) { class_1799 s = inv.method_5438(i); if (!s.method_7960()) { f += (float) s.method_7947() / inv.method_58350(s); any = true; } }
        f /= inv.method_5439();
        return (int) Math.floor(f * 14) + (any ? 1 : 0);
    }
    /** Moves the stack into slots [start, end): first onto equal stacks, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) { // insertItem
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 s = slot.method_7677();
                if (!s.method_7960() && class_1799.method_31577(stack, s)) {
                    int max = slot.method_7676(s), total = s.method_7947() + stack.method_7947();
                    if (total <= max) { stack.method_7939(0); s.method_7939(total); slot.method_7668(); moved = true; }
                    else if (s.method_7947() < max) { stack.method_7934(max - s.method_7947()); s.method_7939(max); slot.method_7668(); moved = true; }
                }
            }
        }
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                int max = slot.method_7676(stack);
                slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                slot.method_7668();
                moved = true;
            }
        }
        return moved;
    }
    /**
     * Failures come back as IllegalStateException here, where Minecraft throws a crash report for
     * the container click.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) { // onSlotClick
        try { internalOnSlotClick(slotIndex, button, action, player); }
        catch (RuntimeException e) { throw new IllegalStateException("Container click failed: slot " + slotIndex + ", button " + button + ", " + action, e); }
    }
    /**
     * Actions other than those handled below, such as QUICK_CRAFT dragging, do nothing here,
     * unlike Minecraft.
     */
    private void internalOnSlotClick(int slotIndex, int button, class_1713 action, class_1657 player) {
        class_1661 inv = player.method_31548();
        if (action == class_1713.field_7790 || action == class_1713.field_7794) { // PICKUP, QUICK_MOVE
            if (button != 0 && button != 1) return;
            if (slotIndex == -999) { // outside: throw the cursor stack
                if (!cursorStack.method_7960()) player.method_7328(button == 0 ? cursorStack : cursorStack.method_7971(1), true);
                if (button == 0) cursorStack = class_1799.field_8037;
                return;
            }
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (action == class_1713.field_7794) {
                if (!slot.method_7674(player)) return;
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved)) moved = method_7601(player, slotIndex);
                return;
            }
            // Minecraft first lets the slot's item and the cursor item handle the click, as a
            // bundle does; this stub goes straight to the plain pickup rules.
            class_1799 inSlot = slot.method_7677();
            if (inSlot.method_7960()) {
                if (!cursorStack.method_7960()) cursorStack = slot.method_32753(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
            } else if (slot.method_7674(player)) {
                if (cursorStack.method_7960()) {
                    int amount = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                    class_1799 taken = slot.method_7671(amount);
                    cursorStack = taken;
                    slot.method_7667(player, taken);
                } else if (slot.method_7680(cursorStack)) {
                    if (class_1799.method_31577(inSlot, cursorStack)) cursorStack = slot.method_32753(cursorStack, button == 0 ? cursorStack.method_7947() : 1);
                    else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) { slot.method_53512(cursorStack); cursorStack = inSlot; slot.method_7667(player, inSlot); }
                } else if (class_1799.method_31577(inSlot, cursorStack)) {
                    int take = Math.min(inSlot.method_7947(), cursorStack.method_7914() - cursorStack.method_7947());
                    if (take > 0) { class_1799 t = slot.method_7671(take); cursorStack.method_7933(t.method_7947()); slot.method_7667(player, t); }
                }
            }
            slot.method_7668();
        } else if (action == class_1713.field_7791) { // SWAP with hotbar (0-8) or offhand (40)
            if (slotIndex < 0 || (button < 0 || button >= 9) && button != 40) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 other = inv.method_5438(button), inSlot = slot.method_7677();
            if (other.method_7960() && inSlot.method_7960()) return;
            if (other.method_7960()) { if (slot.method_7674(player)) { inv.method_5447(button, inSlot); slot.method_53512(class_1799.field_8037); slot.method_7667(player, inSlot); } }
            else if (inSlot.method_7960()) { if (slot.method_7680(other)) { int max = slot.method_7676(other); if (other.method_7947() > max) slot.method_53512(other.method_7971(max)); else { inv.method_5447(button, class_1799.field_8037); slot.method_53512(other); } } }
            else if (slot.method_7674(player) && slot.method_7680(other)) {
                int max = slot.method_7676(other);
                if (other.method_7947() > max) { slot.method_53512(other.method_7971(max)); slot.method_7667(player, inSlot); if (!inv.method_7394(inSlot)) player.method_7328(inSlot, true); }
                else { inv.method_5447(button, inSlot); slot.method_53512(other); slot.method_7667(player, inSlot); }
            }
        } else if (action == class_1713.field_7796) { // CLONE
            if (player.method_31549().field_7477 && cursorStack.method_7960() && slotIndex >= 0) { class_1735 slot = field_7761.get(slotIndex); if (slot.method_7681()) cursorStack = slot.method_7677().method_46651(slot.method_7677().method_7914()); }
        } else if (action == class_1713.field_7795) { // THROW
            if (cursorStack.method_7960() && slotIndex >= 0) {
                class_1735 slot = field_7761.get(slotIndex);
                if (slot.method_7681() && slot.method_7674(player)) { class_1799 t = slot.method_7671(button == 0 ? 1 : slot.method_7677().method_7947()); slot.method_7667(player, t); player.method_7328(t, true); }
            }
        } else if (action == class_1713.field_7793 && slotIndex >= 0) { // PICKUP_ALL
            class_1735 clicked = field_7761.get(slotIndex);
            if (!cursorStack.method_7960() && (!clicked.method_7681() || !clicked.method_7674(player))) {
                // One forward pass here; Minecraft walks from the last slot when button is 1 and
                // makes two passes, taking full stacks only on the second.
                for (class_1735 slot : field_7761) {
                    if (cursorStack.method_7947() >= cursorStack.method_7914()) break;
                    class_1799 s = slot.method_7677();
                    if (!s.method_7960() && slot.method_7674(player) && class_1799.method_31577(s, cursorStack)) {
                        class_1799 t = slot.method_7671(Math.min(s.method_7947(), cursorStack.method_7914() - cursorStack.method_7947()));
                        cursorStack.method_7933(t.method_7947());
                        slot.method_7667(player, t);
                    }
                }
            }
        }
    }
}
