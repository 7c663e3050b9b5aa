/*
 * Implements the bag screen. The server instance wraps a SeedBagData.Contents and mirrors it into
 * a display-only container and integer data slots. The client instance, built with null contents,
 * reads those values back through count, active, size, collecting and allowed. Clicks on the bag
 * slots become insert or remove calls on contents, and button ids change the selection, area,
 * pickup and filters; every change ends with syncContents. One player inventory slot, derived from
 * the hand, is locked so the open bag cannot be moved.
 */
package se.obdeza.gameplay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3915;
import net.minecraft.class_7923;

public final class SeedBagMenu extends class_1703 {
    /**
     * The order of this list sets both the allowed data slots and the button ids from 100 up, so
     * server and client must build the same list.
     */
    public static List<class_1792> filterItems() {
        return class_7923.field_41178.method_10220().filter(item -> SeedBagItem.accepts(new class_1799(item))).toList();
    }

    /**
     * Computed once per menu, so filter indices stay stable while it is open.
     */
    private final List<class_1792> filterItems = filterItems();
    private final class_3915 collecting = class_3915.method_17403();
    private final List<class_3915> allowed = new ArrayList<>();
    private final class_1799 bag;
    private final class_1268 hand;
    private final SeedBagData.Contents contents;
    private final class_1277 display = new class_1277(SeedBagData.SLOTS);
    // Each slot count is synced as four 16-bit parts.
    private final class_3915[] countParts = new class_3915[SeedBagData.SLOTS * 4];
    private final class_3915 active = class_3915.method_17403();
    private final class_3915 size = class_3915.method_17403();
    /**
     * Player inventory index that cannot be clicked, taken or placed into. It is -1 for the other
     * hand, which matches no slot.
     */
    private final int locked;

    public SeedBagMenu(int id, class_1661 inv) {
        // Client-side constructor. Null contents turns syncContents into a no-op and makes
        // method_7597 depend only on the world being client-side.
        this(id, inv, class_1799.field_8037, class_1268.field_5808, null);
    }

    public SeedBagMenu(int id, class_1661 inv, class_1799 bag, class_1268 hand, SeedBagData.Contents contents) {
        super(SeedBagRegistry.MENU, id);
        this.bag = bag;
        this.hand = hand;
        this.contents = contents;
        this.locked = hand == class_1268.field_5808 ? inv.field_7545 : -1;
        // Data slots are registered in a fixed order: counts, active, size, collecting, then one
        // per filter item. Server and client pair them by position, so changing the order breaks
        // syncing.
        for (int i = 0; i < countParts.length; i++) {
            countParts[i] = class_3915.method_17403();
            method_17362(countParts[i]);
        }
        method_17362(active);
        method_17362(size);
        method_17362(collecting);
        for (class_1792 item : filterItems) {
            class_3915 data = class_3915.method_17403();
            allowed.add(data);
            method_17362(data);
        }
        for (int i = 0; i < SeedBagData.SLOTS; i++) {
            // Bag slots are laid out five per row, 18 pixels apart; slot 7 sits at x 8+2*18=44, y
            // 18+1*18=36. They refuse normal place and take, because method_7593 handles these
            // indices itself.
            method_7621(new class_1735(display, i, 8 + i % 5 * 18, 18 + i / 5 * 18) {
                @Override public boolean method_7680(class_1799 stack) { return false; }
                @Override public boolean method_7674(class_1657 player) { return false; }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // col + (row + 1) * 9 covers inventory indices 9 to 35 in the upper three rows;
                // indices 0 to 8 go in the bottom row below.
                addPlayer(inv, col + (row + 1) * 9, 8 + col * 18, 140 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            addPlayer(inv, col, 8 + col * 18, 198);
        }
        syncContents();
    }

    private void addPlayer(class_1661 inv, int index, int x, int y) {
        method_7621(new class_1735(inv, index, x, y) {
            // Compares the slot's container index against locked, so only that one slot is frozen.
            @Override public boolean method_7680(class_1799 stack) { return method_34266() != SeedBagMenu.this.locked; }
            @Override public boolean method_7674(class_1657 player) { return method_34266() != SeedBagMenu.this.locked; }
        });
    }

    /**
     * A long count does not fit one int value, so it is split into four 16-bit parts, low first;
     * 70000 becomes 4464, 1, 0, 0. The display stack shows the real count up to 64 and a single
     * item above that, so the exact number is only in countParts.
     */
    private void syncContents() {
        if (contents == null) {
            return;
        }
        collecting.method_17404(contents.collecting() ? 1 : 0);
        for (int i = 0; i < filterItems.size(); i++) {
            allowed.get(i).method_17404(contents.allowed(filterItems.get(i)) ? 1 : 0);
        }
        active.method_17404(contents.active());
        size.method_17404(contents.size());
        for (int i = 0; i < SeedBagData.SLOTS; i++) {
            long count = contents.count(i);
            display.method_5447(i, count == 0 ? class_1799.field_8037 : contents.type(i).method_46651(count <= 64 ? (int) count : 1));
            for (int part = 0; part < 4; part++) {
                countParts[i * 4 + part].method_17404((int) ((count >>> part * 16) & 0xFFFF));
            }
        }
        method_37420();
    }

    /**
     * Rebuilds the count from its four parts. The & 0xFFFF mask keeps a part that arrives negative
     * from spilling into higher bits; parts 4464 and 1 give 4464 | 1<<16 = 70000.
     */
    public long count(int slot) {
        long count = 0;
        for (int part = 0; part < 4; part++) {
            count |= ((long) countParts[slot * 4 + part].method_17407() & 0xFFFF) << part * 16;
        }
        return count;
    }

    public int active() { return active.method_17407(); }
    public int size() { return size.method_17407(); }
    public boolean collecting() { return collecting.method_17407() != 0; }
    public boolean allowed(int index) { return allowed.get(index).method_17407() != 0; }

    // Buttons: 0-19 select slot, 20-24 area size, 25 toggle pickup, 26/27 allow/deny all, 100+ toggle one filter item.
    @Override
    public boolean method_7604(class_1657 player, int button) {
        // Refused on the client instance and once the bag has left the hand. Buttons 20 to 24 pass
        // 0 to 4 to contents.radius, and ids matching no branch return false.
        if (contents == null || !method_7597(player) || button < 0) {
            return false;
        }
        if (button < SeedBagData.SLOTS) {
            contents.active(button);
        } else if (button < 25) {
            contents.radius(button - 20);
        } else if (button == 25) {
            contents.collecting(!contents.collecting());
        } else if (button == 26 || button == 27) {
            for (class_1792 item : filterItems) {
                contents.allowed(item, button == 26);
            }
        } else if (button >= 100 && button < 100 + filterItems.size()) {
            class_1792 item = filterItems.get(button - 100);
            contents.allowed(item, !contents.allowed(item));
        } else {
            return false;
        }
        syncContents();
        return true;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // On the server, the menu stays valid only while the player is alive and that hand still
        // holds the same stack object. Any other stack there, even an equal one, fails the ==
        // test.
        return contents == null ? player.method_37908().method_8608() : player.method_5805() && player.method_5998(hand) == bag;
    }

    @Override
    public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
        // Blocks a field_7791 click whose button equals locked, and any click on a player
        // inventory slot whose index equals locked.
        if (type == class_1713.field_7791 && button == locked
            || slot >= SeedBagData.SLOTS && slot < field_7761.size() && field_7761.get(slot).field_7871 == player.method_31548() && field_7761.get(slot).method_34266() == locked) {
            return;
        }
        // Negative indices and player slots use the default handling.
        if (slot < 0 || slot >= SeedBagData.SLOTS) {
            super.method_7593(slot, button, type, player);
            return;
        }
        if (contents == null) {
            return;
        }
        // field_7794 clicks go to method_7601.
        if (type == class_1713.field_7794) {
            method_7601(player, slot);
            return;
        }
        // Only field_7790 with button 0 or 1 changes contents. Button 1 moves one item; button 0
        // moves the whole cursor stack in, or up to 64 out.
        if (type != class_1713.field_7790 || button < 0 || button > 1) {
            return;
        }
        class_1799 cursor = method_34255();
        if (!cursor.method_7960()) {
            // Whatever insert does not take stays on the cursor.
            long inserted = contents.insert(slot, cursor, button == 1 ? 1 : cursor.method_7947());
            cursor.method_7934((int) inserted);
            method_34254(cursor);
        } else if (contents.count(slot) > 0) {
            // The amount is capped by what is stored: with 10 stored, button 0 takes 10.
            class_1799 removed = contents.type(slot).method_46651((int) Math.min(button == 1 ? 1 : 64, contents.count(slot)));
            contents.remove(slot, removed.method_7947());
            method_34254(removed);
        }
        syncContents();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (contents == null || index < 0 || index >= field_7761.size()) {
            return class_1799.field_8037;
        }
        if (index < SeedBagData.SLOTS) {
            long available = contents.count(index);
            if (available == 0) {
                return class_1799.field_8037;
            }
            // At most 64 are built. Only the part that method_7616 actually placed is removed:
            // original count minus what is left in moving.
            class_1799 moving = contents.type(index).method_46651((int) Math.min(64, available));
            class_1799 original = moving.method_7972();
            if (!method_7616(moving, SeedBagData.SLOTS, field_7761.size(), true)) {
                return class_1799.field_8037;
            }
            contents.remove(index, original.method_7947() - moving.method_7947());
            syncContents();
            return original;
        }
        class_1735 slot = field_7761.get(index);
        // Only a non-empty slot that can be taken from and holds an accepted seed can move into
        // the bag, so the locked slot is excluded here too.
        if (!slot.method_7681() || !slot.method_7674(player) || !SeedBagItem.accepts(slot.method_7677())) {
            return class_1799.field_8037;
        }
        class_1799 moving = slot.method_7677();
        class_1799 original = moving.method_7972();
        // A slot already holding this type is preferred over an empty one, as in
        // SeedBagItem.collect.
        int target = contents.find(moving);
        if (target < 0) {
            target = contents.empty();
        }
        if (target < 0) {
            return class_1799.field_8037;
        }
        int inserted = (int) contents.insert(target, moving, moving.method_7947());
        moving.method_7934(inserted);
        // An emptied source slot is cleared; otherwise method_7668 runs for the shrunk stack.
        if (moving.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        syncContents();
        return inserted > 0 ? original : class_1799.field_8037;
    }
}
