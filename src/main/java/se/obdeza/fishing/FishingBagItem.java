/*
 * Item whose stack carries only a UUID, while the fish themselves live in FishingBagData under
 * that id. carried() gathers each distinct bag a player holds, and collect() pours a caught fish
 * stack into those bags in that order. update() rewrites the counts that the tooltip reads from
 * the stack's custom data. Using the item as a class_3222 player opens a FishingBagMenu bound to
 * the held stack, its hand and the bag's container.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.shipping.SellPrices;

/** Stores up to twenty pages of caught fish in a single inventory slot. */
public final class FishingBagItem extends class_1792 {
    public FishingBagItem() {
        super(new class_1792.class_1793().method_7889(1));
    }

    /**
     * Accepts FishItem stacks and stacks in the class_3489.field_15527 tag; an empty stack is
     * always refused.
     */
    public static boolean accepts(class_1799 stack) {
        return !stack.method_7960() && (stack.method_7909() instanceof FishItem || stack.method_31573(class_3489.field_15527));
    }

    public static UUID id(class_1799 stack) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // A stack without an id gets a fresh random one written into it, so callers such as
        // carried() can change the stack just by asking for its id.
        if (tag.method_25928("FishingBagId")) return tag.method_25926("FishingBagId");
        UUID id = UUID.randomUUID();
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_25927("FishingBagId", id));
        return id;
    }

    public static List<class_1799> carried(class_3222 p) {
        List<class_1799> bags = new ArrayList<>();
        Set<UUID> seen = new HashSet<>();
        // The FishingBagSystems slot comes first and is skipped for contest participants, then the
        // main inventory, then the expanded rows of nine. collect() fills bags in this same order.
        if (!FishingContest.isContestant(p)) add(bags, seen, FishingBagSystems.get(p));
        for (int i = 0; i < p.method_31548().method_5439(); i++) add(bags, seen, p.method_31548().method_5438(i));
        for (int i = 0; i < ExpandedInventory.rows(p) * 9; i++)
            add(bags, seen, ExpandedInventory.get(p, i));
        return bags;
    }

    private static void add(List<class_1799> bags, Set<UUID> seen, class_1799 stack) {
        // The seen set drops any later stack with the same id, so within one call a bag's shared
        // container is counted or filled only once.
        if (stack.method_7909() instanceof FishingBagItem && seen.add(id(stack))) bags.add(stack);
    }

    public static int count(class_3222 p) {
        int count = 0;
        for (class_1799 bag : carried(p)) {
            class_1277 inventory = FishingBagData.get(p.method_5682()).bag(id(bag));
            for (int i = 0; i < FishingBagData.SIZE; i++) count += inventory.method_5438(i).method_7947();
        }
        return count;
    }

    public static void update(class_1799 bag, class_1263 inventory, MinecraftServer server) {
        int fish = 0, slots = 0; long value = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 item = inventory.method_5438(i);
            if (!item.method_7960()) {
                fish += item.method_7947(); slots++;
                // The total is kept as a long because price times count, summed over 1080 slots,
                // could exceed the int range.
                value += (long) SellPrices.value(server, item) * item.method_7947();
            }
        }
        int finalFish = fish; int finalSlots = slots; long finalValue = value;
        class_9279.method_57452(class_9334.field_49628, bag, nbt -> {
            nbt.method_10569("FishCount", finalFish);
            nbt.method_10569("FishSlots", finalSlots);
            nbt.method_10544("FishValueTotal", finalValue);
        });
    }

    /**
     * The fish stack is changed in place: whatever is left after all carried bags is the
     * remainder, and true means the whole stack was stored.
     */
    public static boolean collect(class_3222 p, class_1799 fish) {
        if (!accepts(fish)) return false;
        for (class_1799 bag : carried(p)) {
            class_1277 inventory = FishingBagData.get(p.method_5682()).bag(id(bag));
            for (int i = 0; i < FishingBagData.SIZE && !fish.method_7960(); i++) {
                class_1799 slotStack = inventory.method_5438(i);
                if (!slotStack.method_7960() && class_1799.method_31577(slotStack, fish)) {
                    // Example: if method_7914 reports 64, then 10 fish arriving at a matching slot
                    // that holds 60 move 4, and the remaining 6 go to the first empty slot in the
                    // second pass.
                    int amount = Math.min(fish.method_7947(), slotStack.method_7914() - slotStack.method_7947());
                    if (amount > 0) { slotStack.method_7933(amount); fish.method_7934(amount); inventory.method_5431(); }
                }
            }
            for (int i = 0; i < FishingBagData.SIZE && !fish.method_7960(); i++) if (inventory.method_5438(i).method_7960()) {
                // Each empty slot takes up to a full stack at a time from the remainder.
                inventory.method_5447(i, fish.method_7971(fish.method_7914())); }
            // Every bag visited gets its summary and display refreshed, even if nothing fit into
            // it.
            update(bag, inventory, p.method_5682());
            FishingBagSystems.refresh(p, bag);
            if (fish.method_7960()) return true;
        }
        return false;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Only a class_3222 player opens the menu, which is built around the held stack so the
        // menu can work on that bag.
        if (player instanceof class_3222 p) {
            class_1799 stack = p.method_5998(hand);
            class_1277 container = FishingBagData.get(p.method_5682()).bag(id(stack));
            p.method_17355(new class_747((id, playerInventory, owner) ->
                    new FishingBagMenu(id, playerInventory, stack, hand, container),
                    class_2561.method_43470("Fishing Bag")));
        }
        return class_1271.method_29237(player.method_5998(hand), level.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // FishSlots comes from the last update() call, so the count shown is only as current as
        // that call.
        tooltip.add(class_2561.method_43470(tag.method_10550("FishSlots") + " / 1 080 fish slots - 20 pages")
                .method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Fish only. Catches are collected automatically.")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click to open. Sell all fish includes this bag.")
                .method_27692(class_124.field_1080));
    }
}
