package se.obdeza.shop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import se.obdeza.fishing.FishingFloats;
import se.obdeza.pet.PetStyle;

/**
 * The Obdeza Shop: the default offers merged with the server's ShopData overrides, in shop order.
 */
public final class ShopCatalog {
    /**
     * Default offers in their default order. Elytra comes first; `shop order reset` brings it back
     * to the top.
     */
    private static final List<ShopEntry> DEFAULTS = defaults();

    private ShopCatalog() {
    }

    private static List<ShopEntry> defaults() {
        List<ShopEntry> out = new ArrayList<>();
        add(out, "minecraft:elytra", 1, 30_000);
        add(out, "minecraft:name_tag", 1, 1_500);
        add(out, "minecraft:nautilus_shell", 1, 1_000);
        add(out, "minecraft:heart_of_the_sea", 1, 8_000);
        add(out, "minecraft:sponge", 1, 3_000);
        add(out, "obdeza:inventory_row_upgrade", 1, 200_000);
        add(out, "obdeza:flight_ring", 1, 1_000_000);
        add(out, "obdeza:seed_bag", 1, 150_000);
        add(out, "obdeza:orchid_seed", 1, 10_000);
        add(out, "obdeza:orchid_nutrient", 1, 2_000);
        // Pet Shop items: index 0 is the mouse, 1-4 the stack upgrades, 5 jukebox and 6 feeding.
        String[] pets = {"ember_mouse", "pet_stack_upgrade_1", "pet_stack_upgrade_2", "pet_stack_upgrade_3",
                "pet_stack_upgrade_4", "pet_jukebox_upgrade", "pet_feeding_upgrade"};
        for (int i = 0; i < pets.length; i++) add(out, "obdeza:" + pets[i], 1, PetStyle.itemPrice(i));
        // Fishing Shop items.
        add(out, "obdeza_fishing:worm_bait", 1, 20);
        for (int i = 0; i < FishingFloats.IDS.length; i++) add(out, "obdeza_fishing:" + FishingFloats.IDS[i], 1, FishingFloats.PRICES[i]);
        add(out, "obdeza_fishing:fishing_bag", 1, 100_000);
        add(out, "obdeza_fishing:fish_trophy", 1, 500);
        add(out, "obdeza_fishing:fishing_xp_potion", 1, 50_000);
        for (String hook : List.of("chest_hook", "twin_hook", "spooky_hook", "krokus_maximus", "return_hook", "party_hook"))
            add(out, "obdeza_fishing:" + hook, 1, 250_000);
        return List.copyOf(out);
    }

    private static void add(List<ShopEntry> out, String id, int count, int price) {
        out.add(new ShopEntry(class_2960.method_60654(id), count, price));
    }

    /**
     * Null when the id is not on sale.
     */
    public static ShopEntry get(MinecraftServer server, class_2960 id) {
        return all(server).get(id);
    }

    /**
     * Defaults, then overrides replace or add entries, then removed ids drop out. A stored order
     * puts its ids first; ids it does not mention follow in their default order.
     */
    public static Map<class_2960, ShopEntry> all(MinecraftServer server) {
        ShopData data = ShopData.get(server);
        Map<class_2960, ShopEntry> merged = new LinkedHashMap<>();
        for (ShopEntry entry : DEFAULTS) merged.put(entry.itemId(), entry);
        merged.putAll(data.overrides());
        data.removed().forEach(merged::remove);
        Map<class_2960, ShopEntry> ordered = new LinkedHashMap<>();
        for (class_2960 id : data.order()) if (merged.containsKey(id)) ordered.put(id, merged.get(id));
        merged.forEach(ordered::putIfAbsent);
        return ordered;
    }
}
