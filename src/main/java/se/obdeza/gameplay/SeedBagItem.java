/*
 * Defines a single-stack bag item whose contents live in SeedBagData, keyed by a UUID stored on
 * each bag stack. Pickup goes through collect, which walks each distinct bag the player carries
 * and pushes the picked-up stack into bags that are collecting and allow that item.
 * deliverToInventory turns collect off while a Runnable runs. Using the bag in the air opens
 * SeedBagMenu on the same contents. Using it on the top face of a class_2246.field_10362 block
 * plants the active slot's seed in a square around that block.
 */
package se.obdeza.gameplay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2513;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.farming.OrchidBushBlock;

public final class SeedBagItem extends class_1792 {
    // While set, items given to the player are not picked up into seed bags.
    private static final ThreadLocal<Boolean> SHOP_DELIVERY = ThreadLocal.withInitial(() -> false);

    public SeedBagItem() {
        super(new class_1792.class_1793().method_7889(1));
    }

    /**
     * The previous flag is restored in finally instead of being reset to false, so a nested call
     * or an exception thrown by delivery leaves the outer state as it was. collect returns false
     * whenever the flag is true.
     */
    public static void deliverToInventory(Runnable delivery) {
        boolean previous = SHOP_DELIVERY.get();
        SHOP_DELIVERY.set(true);
        try {
            delivery.run();
        } finally {
            SHOP_DELIVERY.set(previous);
        }
    }

    /**
     * Both pickup and planting use this one test: a non-empty stack whose item is a class_1747
     * whose block is a class_2302, class_2513 or OrchidBushBlock.
     */
    public static boolean accepts(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() instanceof class_1747 seed
            && (seed.method_7711() instanceof class_2302 || seed.method_7711() instanceof class_2513 || seed.method_7711() instanceof OrchidBushBlock);
    }

    /**
     * Reads SeedBagId from the stack's custom data. When it is absent, a random UUID is written
     * back into the stack, so the first call changes the stack and later calls return the same id.
     */
    public static UUID id(class_1799 stack) {
        class_2487 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (data.method_25928("SeedBagId")) {
            return data.method_25926("SeedBagId");
        }
        UUID id = UUID.randomUUID();
        class_9279.method_57452(class_9334.field_49628, stack, value -> value.method_25927("SeedBagId", id));
        return id;
    }

    /**
     * Regular inventory slots are scanned before the ExpandedInventory rows, nine slots per row,
     * so bags found earlier get first chance in collect.
     */
    private static List<class_1799> carried(class_3222 player) {
        List<class_1799> bags = new ArrayList<>();
        Set<UUID> seen = new HashSet<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            add(bags, seen, player.method_31548().method_5438(i));
        }
        for (int i = 0; i < ExpandedInventory.rows(player) * 9; i++) {
            add(bags, seen, ExpandedInventory.get(player, i));
        }
        return bags;
    }

    /**
     * seen.add returns false for an id already listed, so two stacks with the same SeedBagId count
     * as one bag and are filled once. Calling id here also gives an id to a bag that had none.
     */
    private static void add(List<class_1799> bags, Set<UUID> seen, class_1799 stack) {
        if (stack.method_7909() instanceof SeedBagItem && seen.add(id(stack))) {
            bags.add(stack);
        }
    }

    /**
     * Returns true only when the whole stack was absorbed. A partial fill shrinks the stack in
     * place and returns false, so the caller keeps the remainder. A bag is skipped when collecting
     * is off, the item is not allowed, or it has neither a slot already holding this type nor an
     * empty slot.
     */
    public static boolean collect(class_3222 player, class_1799 stack) {
        if (SHOP_DELIVERY.get() || !accepts(stack)) {
            return false;
        }
        for (class_1799 bag : carried(player)) {
            SeedBagData.Contents contents = SeedBagData.get(player.method_5682()).bag(id(bag));
            if (!contents.collecting() || !contents.allowed(stack.method_7909())) {
                continue;
            }
            int slot = contents.find(stack);
            if (slot < 0) {
                slot = contents.empty();
            }
            if (slot < 0) {
                continue;
            }
            // The amount taken is subtracted from the stack itself, so the next bag only sees what
            // is left.
            int added = (int) contents.insert(slot, stack, stack.method_7947());
            stack.method_7934(added);
            if (stack.method_7960()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Only the server opens the menu. The menu gets the held stack object and its hand, and
        // SeedBagMenu.method_7597 later compares that hand's stack to this exact object.
        if (player instanceof class_3222 serverPlayer) {
            class_1799 bag = serverPlayer.method_5998(hand);
            SeedBagData.Contents contents = SeedBagData.get(serverPlayer.method_5682()).bag(id(bag));
            serverPlayer.method_17355(new class_747((menuId, inv, menuPlayer) -> new SeedBagMenu(menuId, inv, bag, hand, contents),
                class_2561.method_43470("Seed Bag")));
        }
        return class_1271.method_29237(player.method_5998(hand), level.method_8608());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 center = context.method_8037();
        // Any face other than field_11036, or any other block, returns field_5811 without touching
        // the bag.
        if (context.method_8038() != class_2350.field_11036 || !level.method_8320(center).method_27852(class_2246.field_10362)) {
            return class_1269.field_5811;
        }
        // The client stops here, so all planting and seed removal happen on the server.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(context.method_8036() instanceof class_3222 player)) {
            return class_1269.field_5811;
        }
        SeedBagData.Contents contents = SeedBagData.get(player.method_5682()).bag(id(context.method_8041()));
        // Planting always uses the active slot. An unsupported type or an empty slot stops with a
        // message, and nothing is placed.
        int active = contents.active();
        class_1799 seed = contents.type(active);
        if (!accepts(seed) || contents.count(active) == 0L) {
            player.method_7353(class_2561.method_43470("Select a seed in the bag first.").method_27692(class_124.field_1054), true);
            return class_1269.field_21466;
        }
        int planted = 0;
        // size / 2 gives the half-width of the square. With size 5, radius is 2, so x and z run
        // from -2 to 2, covering 25 spots centred on the clicked block. Both loops also stop once
        // the active slot is empty.
        int radius = contents.size() / 2;
        for (int z = -radius; z <= radius && contents.count(active) > 0L; z++) {
            for (int x = -radius; x <= radius && contents.count(active) > 0L; x++) {
                class_2338 soil = center.method_10069(x, 0, z);
                class_2338 crop = soil.method_10084();
                // A spot is skipped unless its soil is the same block type as the centre, the
                // block above passes method_45474, and both player checks at that position pass.
                if (!level.method_8320(soil).method_27852(class_2246.field_10362) || !level.method_8320(crop).method_45474()
                    || !level.method_8505(player, crop) || !player.method_7343(crop, class_2350.field_11036, seed)) {
                    continue;
                }
                // The seed's block is placed in its default state. One seed is removed only after
                // both method_26184 and method_8652 succeed, so spots that fail cost no seed.
                class_2680 plant = ((class_1747) seed.method_7909()).method_7711().method_9564();
                if (plant.method_26184(level, crop) && level.method_8652(crop, plant, 3)) {
                    contents.remove(active, 1L);
                    planted++;
                }
            }
        }
        // planted is zero only when no spot in the square took a seed, even though the slot had
        // some.
        if (planted == 0) {
            player.method_7353(class_2561.method_43470("No empty farmland in range.").method_27692(class_124.field_1080), true);
        }
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("20 seed types, unlimited seeds per slot").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470("Right-click to choose seed and 1/3/5/7/9 area").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click farmland to plant; configure pickup/filter in the bag").method_27692(class_124.field_1080));
    }
}
