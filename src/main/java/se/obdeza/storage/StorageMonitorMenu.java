/*
 * Shows the contents of a storage network, reached through the menu's access position, in a
 * 72-slot read-only grid, next to a 3x3 crafting grid, its result slot and the player inventory.
 * On the server, refresh reads the network, sorts it, filters it by the search text, can keep a
 * frozen order, pages it by row offset and fills the display and counts. Those values reach the
 * client through properties split into 16-bit parts. The full sorted list also goes out as a
 * StorageContentsPayload, which acceptSnapshot stores so the client can check recipe transfers.
 * When opened with a tablet stack, the menu is wireless: every action needs that tablet on hand
 * with energy and a powered network, and most actions that move items cost one energy.
 */
package se.obdeza.storage;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1715;
import net.minecraft.class_1731;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_3915;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_7923;

import se.obdeza.content.ObdezaContent;

/** A storage network terminal: an eight-row scrollable item display, a crafting grid and the player inventory. */
public final class StorageMonitorMenu extends class_1703 {
    public static final int COLUMNS = 9;
    public static final int ROWS = 8;
    public static final int GRID_X = 28;
    /**
     * Slot indices follow the order slots are added in the constructor: display 0..71, crafting
     * grid 72..80, result 81, then the player inventory from 82.
     */
    public static final int DISPLAY = COLUMNS * ROWS;
    public static final int CRAFT = 72;
    public static final int RESULT = 81;
    public static final int INVENTORY = 82;
    /**
     * On the server this is the list last sent to the client and is used to detect changes; on the
     * client it is the list last received.
     */
    private List<DiskContents.Entry> networkSnapshot = List.of();

    /**
     * List.copyOf keeps an unmodifiable copy, so later edits to the caller's list do not change
     * it.
     */
    public void acceptSnapshot(List<DiskContents.Entry> entries) { // client-side copy of the network contents
        networkSnapshot = List.copyOf(entries);
    }

    /**
     * Items may appear in several entries, once per source, and callers sum them. Each entry holds
     * a one-item template plus the real count. Only inventory indices 0..35 are scanned.
     */
    public java.util.List<DiskContents.Entry> availableIngredients() {
        var out = new java.util.ArrayList<DiskContents.Entry>();
        if (player.method_37908().method_8608()) out.addAll(networkSnapshot);
        else access.method_17393((level, pos) -> out.addAll(new StorageNetwork(level, pos).entries()));
        for (int i = 0; i < 9; i++) if (!craft.method_5438(i).method_7960())
            out.add(new DiskContents.Entry(craft.method_5438(i).method_46651(1), craft.method_5438(i).method_7947()));
        for (int i = 0; i < 36; i++) if (!player.method_31548().method_5438(i).method_7960())
            out.add(new DiskContents.Entry(player.method_31548().method_5438(i).method_46651(1), player.method_31548().method_5438(i).method_7947()));
        return out;
    }

    public boolean canTransfer(class_3955 recipe) {
        // A non-null plan from StorageRecipePlanner means the combined network, grid and inventory
        // contents can fill the recipe.
        return StorageRecipePlanner.plan(recipe, availableIngredients()) != null;
    }

    /**
     * Runs only on the server, and only while the menu is still valid and allowed to act. With
     * maximum set, it repeats the fill up to 64 times, one item per planned slot each pass.
     */
    public void transferRecipe(class_2960 id, boolean maximum) {
        if (player.method_37908().method_8608() || !method_7597(player) || !canAct()) return;
        access.method_17393((level, pos) -> {
            var holder = level.method_8433().method_8130(id);
            if (holder.isEmpty() || !(holder.get().comp_1933() instanceof class_3955 recipe) || !canTransfer(recipe)) return;
            // The grid is emptied into the network first. If any slot stays occupied because the
            // network is full, the transfer stops, charging only if something was moved.
            int returned = returnGrid(false);
            var transferred = new boolean[] { returned > 0 };
            for (int i = 0; i < 9; i++) if (!craft.method_5438(i).method_7960()) { if (returned>0) charge(); return; }
            // The plan is made again because emptying the grid changed what is available.
            var plan = StorageRecipePlanner.plan(recipe, availableIngredients());
            if (plan == null) return;
            var network = new StorageNetwork(level, pos);
            for (int pass = 0; pass < (maximum ? 64 : 1); pass++) {
                var available = availableIngredients();
                for (int i = 0; i < 9; i++) if (!craft.method_5438(i).method_7960())
                    available.add(new DiskContents.Entry(craft.method_5438(i).method_46651(1), -craft.method_5438(i).method_7947()));
                boolean possible = true; var required = new java.util.ArrayList<DiskContents.Entry>();
                // A pass ends once any planned slot reaches the max stack size of its item.
                for (int i = 0; i < 9 && possible; i++) { if (plan[i].method_7960()) continue; if (craft.method_5438(i).method_7947()>=plan[i].method_7914()) possible=false;
                    // needed counts how many planned slots so far use the same item. With four
                    // plank slots, the fourth check needs at least 4 planks available.
                    long needed=1; for (var entry : required) if (class_1799.method_31577(entry.item(), plan[i])) needed++; required.add(new DiskContents.Entry(plan[i],1));
                    long have=0; for (var entry : available) if (class_1799.method_31577(entry.item(), plan[i])) have+=entry.count(); if (have<needed) possible=false; }
                if (!possible) break;
                for (int i=0; i<9; i++) if (!plan[i].method_7960()) {
                    // The inventory is searched first and one item is split off it; the network is
                    // used only if no inventory stack matches.
                    class_1799 ingredient = class_1799.field_8037; for (int j=0;j<36;j++) if (class_1799.method_31577(player.method_31548().method_5438(j), plan[i])) { ingredient=player.method_31548().method_5438(j).method_7971(1); player.method_31548().method_5431(); break; }
                    if (ingredient.method_7960()) ingredient=network.extract(plan[i],1); if(!ingredient.method_7960())transferred[0]=true; if(craft.method_5438(i).method_7960())craft.method_5447(i,ingredient); else{craft.method_5438(i).method_7933(ingredient.method_7947());craft.method_5431();}
                }
            }
            // One charge covers the whole transfer. The result slot is then recalculated from the
            // new grid.
            if (transferred[0]) charge(); method_7609(craft); method_7623();
        });
    }

    private final class_3914 access;
    private final class_1657 player;
    private final class_1277 display = new class_1277(DISPLAY);
    private final class_1715 craft = new class_1715(this, 3, 3);
    private final class_1731 result = new class_1731();
    /**
     * Real counts of the shown entries, per display slot. The display stacks only hold one-item
     * templates.
     */
    private final long[] counts = new long[DISPLAY]; // for client rendering
    /**
     * offset is measured in rows of COLUMNS entries, and total is the number of entries left after
     * filtering.
     */
    private int offset, sort, total; // sort: 0 count descending, 1 name, 2 count ascending
    /**
     * Guards against refresh running again while it is already running.
     */
    private boolean refreshing;
    private String query = "";
    /**
     * Reset to 64 before and after each click, so the limit applies to one click.
     */
    private boolean orderLocked; private int shiftCraftRemaining = 64; // results a single shift-click may still craft
    private java.util.List<class_1799> latestOrder = java.util.List.of();
    private final java.util.List<class_1799> frozenOrder = new java.util.ArrayList<>();
    /**
     * The tablet is found by reference (==), so it must stay the same stack object. syncedEnergy
     * is rebuilt on the client from two 16-bit properties.
     */
    private class_1799 tablet = class_1799.field_8037; private boolean wireless; private int syncedEnergy, lightMode = 1;

    public void search(String value) {
        // Clearing frozenOrder while the order stays locked makes displayOrder rebuild the frozen
        // order from the new filtered list.
        query = value.strip().toLowerCase(java.util.Locale.ROOT); offset = 0; frozenOrder.clear(); latestOrder = java.util.List.of(); method_7623();
    }

    private boolean matchesSearch(class_1799 stack) {
        // An empty query matches everything. Otherwise the query is matched as a substring of the
        // lower-cased display name or of the item's identifier from class_7923.field_41178.
        return query.isEmpty()
                || stack.method_7964().getString().toLowerCase(java.util.Locale.ROOT).contains(query)
                || class_7923.field_41178.method_10221(stack.method_7909())
                .toString().contains(query);
    }

    private java.util.List<DiskContents.Entry> displayOrder(java.util.List<DiskContents.Entry> entries) {
        // When unlocked, the current order is remembered as one-item templates so a later lock can
        // freeze it.
        if (!orderLocked) { latestOrder = entries.stream().map(entry -> entry.item().method_46651(1)).toList(); return entries; }
        // ItemVariant keys group stacks by item and components. The LinkedHashMap keeps the
        // incoming order for items that are new.
        java.util.LinkedHashMap<net.fabricmc.fabric.api.transfer.v1.item.ItemVariant,Long> amounts=new java.util.LinkedHashMap<>();
        for (var entry : entries) amounts.put(net.fabricmc.fabric.api.transfer.v1.item.ItemVariant.of(entry.item()), entry.count());
        var out=new java.util.ArrayList<DiskContents.Entry>();
        // Frozen items keep their positions. An item no longer in the network stays with count 0,
        // and refresh shows an empty slot for it.
        for (var item : frozenOrder) { var count=amounts.remove(net.fabricmc.fabric.api.transfer.v1.item.ItemVariant.of(item)); out.add(new DiskContents.Entry(item, count==null?0:count)); }
        // New items are added at the end and become part of the frozen order.
        for (var entry : amounts.entrySet()) { var item=entry.getKey().toStack(); frozenOrder.add(item); out.add(new DiskContents.Entry(item, entry.getValue())); }
        return out;
    }

    public boolean wireless() { return wireless; }
    /**
     * The client has no tablet stack, so it reports the synced value.
     */
    public int tabletEnergy() { return player.method_37908().method_8608()?syncedEnergy:WirelessTabletItem.energy(tablet); }
    private boolean tabletPresent() {
        // Checks the main inventory list and player.method_6079() for the very same stack object.
        return player.method_31548().field_7547.stream().anyMatch(stack -> stack == tablet) || player.method_6079() == tablet;
    }
    private boolean canAct() {
        // The client can only use the synced energy. A wired menu can always act.
        if (player.method_37908().method_8608()) return !wireless || syncedEnergy>0;
        // On the server, a wireless menu also needs the tablet present and the network powered.
        // access.method_17396 returns false when it has no position to run on.
        return !wireless || tabletPresent() && tabletEnergy()>0 && access.method_17396((level,pos)->new StorageNetwork(level,pos).powered(),false);
    }
    /**
     * Costs nothing for wired menus and does nothing on the client.
     */
    private void charge() { if (wireless && !player.method_37908().method_8608()) { WirelessTabletItem.energy(tablet,tabletEnergy()-1); player.method_31548().method_5431(); } }
    /**
     * Reads the block entity when there is one; otherwise returns the value received through the
     * synced property.
     */
    public int lightMode() { return access.method_17396((level,pos) -> level.method_8321(pos) instanceof StorageMonitorBlockEntity be ? be.lightMode() : lightMode, lightMode); }
    /** Client-side constructor. */
    public StorageMonitorMenu(int id, class_1661 inventory) {
        // Client menus start with class_3914.field_17304 and no tablet. Wireless state and energy
        // arrive later through the properties.
        this(id, inventory, class_3914.field_17304);
    }

    public StorageMonitorMenu(int id, class_1661 inventory,
                              class_3914 access) {
        this(id, inventory, access, class_1799.field_8037);
    }

    public StorageMonitorMenu(int id, class_1661 inventory, class_3914 access, class_1799 tablet) {
        super(ObdezaContent.STORAGE_MONITOR_MENU, id);
        this.access = access;
        this.player = inventory.field_7546;
        this.tablet=tablet; wireless=!tablet.method_7960();
        // Display slots sit in 8 rows of 9 at 18-pixel spacing. They accept no insert and allow no
        // take, so clicks are handled in method_7593 instead.
        for (int i = 0; i < DISPLAY; i++) method_7621(new class_1735(display, i, GRID_X + (i % COLUMNS) * 18, 28 + (i / COLUMNS) * 18) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public boolean method_7674(class_1657 player) { return false; }
        });
        for (int i = 0; i < 9; i++) method_7621(new class_1735(craft, i, 28 + (i % 3) * 18, 188 + (i / 3) * 18));
        // The result slot is menu slot 81. Taking from it is gated by canAct.
        method_7621(new class_1734(player, craft, result, 0, 136, 206) {
            @Override public boolean method_7674(class_1657 player) { return canAct() && super.method_7674(player); }
            @Override public void method_7667(class_1657 taker, class_1799 result) {
                var templates = new java.util.ArrayList<class_1799>();
                // Copies are taken before super consumes the ingredients, so the item each slot
                // held is still known afterwards.
                for (int i = 0; i < 9; i++) templates.add(craft.method_5438(i).method_7972());
                super.method_7667(taker, result); charge();
                // Each grid slot emptied by the craft is refilled with one matching item pulled
                // from the network.
                if (canAct()) access.method_17393((level, pos) -> {var network=new StorageNetwork(level,pos); for(int i=0;i<9;i++) if(craft.method_5438(i).method_7960() && !templates.get(i).method_7960()) craft.method_5447(i,network.extract(templates.get(i),1)); });
                method_7609(craft);
            }
        });
        // Main inventory rows (inventory indices 9..35) become menu slots 82..108; the hotbar
        // (0..8) follows as 109..117.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(inventory, 9 + r * 9 + c, 28 + c * 18, 262 + r * 18));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(inventory, c, 28 + c * 18, 320));
        method_17362(new class_3915() { @Override public int method_17407() { return wireless?1:0; } @Override public void method_17404(int value) { wireless=value!=0; } });
        // Energy is split into a low and a high 16-bit property. The setter clears its 16-bit part
        // of syncedEnergy and puts the new bits there.
        for(int part=0;part<2;part++){int shift=part*16;method_17362(new class_3915(){@Override public int method_17407(){return tabletEnergy()>>>shift&65535;}@Override public void method_17404(int value){syncedEnergy=syncedEnergy&~(65535<<shift)|(value&65535)<<shift;}});}
        method_17362(new class_3915(){@Override public int method_17407(){return lightMode();}@Override public void method_17404(int value){lightMode=value;}});
        method_17362(new class_3915() { @Override public int method_17407() { return sort; } @Override public void method_17404(int value) { sort = value; } });
        // The offset arrives masked to 16 bits, which matches the range of scroll button ids (up
        // to 65535 rows).
        method_17362(new class_3915() { @Override public int method_17407() { return offset; } @Override public void method_17404(int value) { offset = value & 0xffff; } });
        for (int part = 0; part < 2; part++) {
            int bit = part;
            // total uses the same two-part split. For 70000, part 0 carries 4464 and part 1
            // carries 1, because 65536 + 4464 = 70000.
            method_17362(new class_3915() {
                @Override public int method_17407() { return (total >> (bit * 16)) & 0xffff; }
                @Override public void method_17404(int value) { int mask = 0xffff << (bit * 16); total = (total & ~mask) | ((value & 0xffff) << (bit * 16)); }
            });
        }
        // Each of the 72 counts uses four 16-bit properties, enough for a full long.
        for (int i = 0; i < DISPLAY; i++) for (int part = 0; part < 4; part++) {
            int index = i, bit = part;
            method_17362(new class_3915() {
                @Override public int method_17407() { return (int) (counts[index] >> (bit * 16)) & 0xffff; }
                @Override public void method_17404(int value) { long mask = 0xffffL << (bit * 16); counts[index] = (counts[index] & ~mask) | (((long) value & 0xffffL) << (bit * 16)); }
            });
        }
        // Fills the display once so the first sync already has content.
        refresh();
    }

    public int sort() { return sort; } public int offset() { return offset; } public int total() { return total; }
    public long count(int index) { return counts[index]; }

    /**
     * Rows needed minus visible rows. With total 100 that is ceil(100/9) = 12 rows, minus 8 gives
     * 4; with 72 or fewer entries it is 0.
     */
    public int maxOffset() { return Math.max(0, (total + COLUMNS - 1) / COLUMNS - ROWS); }

    private void refresh() {
        if (refreshing) return;
        refreshing = true;
        try {
        access.method_17393((level, pos) -> {
            java.util.List<DiskContents.Entry> entries = new StorageNetwork(level, pos).entries();
            java.util.Comparator<DiskContents.Entry> name = java.util.Comparator.comparing(entry -> entry.item().method_7964().getString(), String.CASE_INSENSITIVE_ORDER);
            // Sort 0 is count descending, 1 is name, any other value is count ascending. Name
            // breaks ties in both count orders.
            entries.sort(
                    sort == 0 ? java.util.Comparator.comparingLong(DiskContents.Entry::count).reversed().thenComparing(name)
                            : sort == 1 ? name : java.util.Comparator.comparingLong(DiskContents.Entry::count).thenComparing(name));
            // Only the server player whose open menu is this one receives the payload.
            if (player instanceof class_3222 serverPlayer && serverPlayer.field_7512==this) {
                // send the full network contents to the client whenever they change
                boolean unchanged=entries.size()==networkSnapshot.size();
                // The lists are compared position by position on both item and count. Any
                // difference sends the whole list again.
                if(unchanged)for(int i=0;i<entries.size();i++){var now=entries.get(i);var old=networkSnapshot.get(i);if(now.count()!=old.count()||!class_1799.method_31577(now.item(),old.item())){unchanged=false;break;}}
                // The payload carries the sorted list before search filtering, so the client's
                // snapshot covers the whole network.
                if(!unchanged){networkSnapshot=java.util.List.copyOf(entries); ServerPlayNetworking.send(serverPlayer,new StorageContentsPayload(field_7763,networkSnapshot));}
            }
            entries.removeIf(entry -> !matchesSearch(entry.item())); entries = displayOrder(entries);
            // The offset is clamped again because filtering or network changes can shrink total.
            total = entries.size(); offset = Math.min(offset, maxOffset());
            for (int i = 0; i < DISPLAY; i++) {
                // Entry n is the i-th visible entry of the page. With offset 2, slot 0 shows entry
                // 18.
                int n = offset * COLUMNS + i;
                if (n < entries.size()) {
                    // Frozen entries with count 0 show as empty but still take up their position.
                    display.method_5447(i, entries.get(n).count() > 0 ? entries.get(n).item().method_46651(1) : class_1799.field_8037);
                    counts[i] = entries.get(n).count();

                } else {
                    display.method_5447(i, class_1799.field_8037);
                    counts[i] = 0;
                }
            }
        });
        } finally { refreshing = false; }
    }

    @Override
    public void method_7623() {
        // Refreshing before super lets the updated display and counts go out in the same update.
        refresh();
        super.method_7623();
    }

    @Override
    public void method_7609(class_1263 container) {
        access.method_17393((level, pos) -> {
            var recipe = level.method_8433().method_8132(class_3956.field_17545, craft.method_59961(), level);
            var output = class_1799.field_8037;
            // The result is only filled when result.method_7665 accepts the recipe for this
            // player.
            if (recipe.isPresent() && result.method_7665(level, (class_3222) player, recipe.get())) {
                output = recipe.get().comp_1933().method_8116(craft.method_59961(), level.method_30349());
            }
            result.method_5447(0, output); method_7623();
        });
    }

    @Override
    public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
        // In wireless mode, clicks are refused while the menu cannot act, on the inventory slot
        // holding the tablet, and on swaps whose button picks a hotbar slot or index 40 that holds
        // the tablet.
        if (wireless) { if(!canAct()) return; if(slot>=INVENTORY&&slot<field_7761.size()&&field_7761.get(slot).method_7677()==tablet) return; if(type==class_1713.field_7791&&((button>=0&&button<9&&player.method_31548().method_5438(button)==tablet)||(button==40&&player.method_6079()==tablet))) return; }
        if (slot >= 0 && slot < DISPLAY) {
            // Display slots are read-only; clicks on them go straight to the network.
            if (!method_7597(player) || !canAct()) return;
            // Only the two click types handled below act on the network; all others are ignored.
            if (type != class_1713.field_7790 && type != class_1713.field_7794) return;
            // The clicked entry is copied before the network changes, because refresh may reassign
            // the slot.
            var selected = display.method_5438(slot).method_7972();
            access.method_17393((level, pos) -> {
                var network = new StorageNetwork(level, pos);
                var carried = method_34255();
                // Any carried stack is stored in the network instead of picking up: all of it, or
                // one item on button 1. Whatever the network refuses stays carried.
                if (!carried.method_7960()) {int moved=network.insert(carried, button==1?1:carried.method_7947()); carried.method_7934(moved); method_34254(carried); if(moved>0) charge(); return; }
                if (selected.method_7960()) return;
                if (type == class_1713.field_7794) {
                    // A quick move pulls up to one full stack. It charges only if the inventory
                    // took something, returns any leftover to the network, and drops what still
                    // remains.
                    var moved = network.extract(selected, selected.method_7914());
                    if (!moved.method_7960()) {
                        int before=moved.method_7947(); player.method_31548().method_7394(moved); if(moved.method_7947()<before) charge();
                        if (!moved.method_7960()) { int extra=network.insert(moved, moved.method_7947()); moved.method_7934(extra); if(!moved.method_7960()) player.method_7328(moved,false); }
                    }
                } else {
                    // Button 1 takes a single item; other buttons take up to a full stack.
                    var moved = network.extract(selected, button == 1 ? 1 : selected.method_7914());
                    method_34254(moved); if(!moved.method_7960()) charge();
                }
            });
            method_7623();
            return;
        }
        var beforeGrid=new java.util.ArrayList<class_1799>(); for(int i=0;i<9;i++) beforeGrid.add(craft.method_5438(i).method_7972());
        // The energy before the click shows whether a path inside super, such as taking the
        // result, has already charged.
        int energyBefore=tabletEnergy(); shiftCraftRemaining=64; try{super.method_7593(slot, button, type, player);}finally{shiftCraftRemaining=64;}
        // Grid edits made by ordinary clicks cost one energy in total. Quick moves are left out
        // because method_7601 charges for itself.
        if(wireless && energyBefore==tabletEnergy() && type!=class_1713.field_7794)for(int i=0;i<9;i++)if(!class_1799.method_7973(beforeGrid.get(i),craft.method_5438(i))){charge();return;}
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (!method_7597(player)) return false;
        // Id 3 locks the order from the last shown order; id 4 unlocks it. Locking twice keeps the
        // first frozen order.
        if (id == 3) { if(!orderLocked){orderLocked=true;frozenOrder.clear();for(var item:latestOrder)frozenOrder.add(item.method_7972());} }
        else if (id == 4) { orderLocked=false; frozenOrder.clear(); }
        else if (id == 0) { sort = (sort + 1) % 3; offset = 0; }
        else if (id == 1) {
            // Id 1 empties the grid into the network, costing energy only if something moved.
            if(!canAct()) return false; if(returnGrid(false)>0)charge();
        }
        else if (id == 2) access.method_17393((level,pos)->{if(level.method_8321(pos)instanceof StorageMonitorBlockEntity be)be.setLightMode(be.lightMode()%9+1);});
        else if (id >= 1000 && id <= 66535) offset = Math.min(id - 1000, maxOffset());
        else return false;
        method_7623();
        return true;
    }

    private int returnGrid(boolean canDrop) {
        final int[] moved={0};
        access.method_17393((level, pos) -> {
            var network = new StorageNetwork(level, pos);
            for (int i = 0; i < 9; i++) {
                var stack = craft.method_5438(i);
                if (!stack.method_7960()) {
                    // insert returns how many items the network accepted, and only that amount is
                    // removed from the slot.
                    int amount = network.insert(stack, stack.method_7947());
                    stack.method_7934(amount);
                    moved[0]+=amount;
                    craft.method_5447(i,stack);
                    // When dropping is allowed, leftovers go to the player inventory so the grid
                    // ends up empty.
                    if (canDrop && !stack.method_7960()) {
                        player.method_31548().method_7398(stack);
                        craft.method_5447(i, class_1799.field_8037);
                    }
                }
            }
        });
        return moved[0];
    }

    @Override
    public void method_7595(class_1657 player) {
        // On the server, closing first moves the grid into the network and then passes any
        // leftovers to method_7607.
        if (!player.method_37908().method_8608()) { returnGrid(true); method_7607(player, craft); }
        super.method_7595(player);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // A wireless menu has no block to stand near, so validity depends only on the tablet and
        // the network's power.
        return wireless ? canAct() : method_17695(access, player, ObdezaContent.STORAGE_MONITOR);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Display slots and the tablet's slot never quick-move. An empty result ends the repeated
        // quick-move loop.
        if(!canAct()||index<CRAFT||index>=field_7761.size()||field_7761.get(index).method_7677()==tablet)return class_1799.field_8037;
        var slot = field_7761.get(index); if (!slot.method_7681()) return class_1799.field_8037;
        var stack = slot.method_7677(); var copy = stack.method_7972();
        if (index == RESULT) {
            // Shift-crafting moves at most shiftCraftRemaining results per click.
            if(stack.method_7947()>shiftCraftRemaining)return class_1799.field_8037; int before=stack.method_7947();
            // Results go into the player inventory slots, filled from the end because of the true
            // flag.
            if (!method_7616(stack, INVENTORY, field_7761.size(), true)) return class_1799.field_8037;
            shiftCraftRemaining-=before-stack.method_7947();
            slot.method_7670(stack, copy);
            slot.method_7667(player, copy);
        } else {
            // Grid and inventory stacks go into the network. If nothing was accepted, empty is
            // returned so the loop stops without charging.
            access.method_17393((level,pos)->stack.method_7934(new StorageNetwork(level,pos).insert(stack,stack.method_7947())));
            if(stack.method_7947()==copy.method_7947())return class_1799.field_8037;
            charge();
        }
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        // Recomputes the result, since the grid may have changed.
        method_7609(craft);
        return copy;
    }
}
