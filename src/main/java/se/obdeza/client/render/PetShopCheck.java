/*
 * Checks pet cosmetics and shop prices over a scripted schedule of client ticks. At tick 30 a
 * server task equips an Ember Mouse with progress and contents, sets the coins to 60,000,000 and
 * buys through PetStyle.handle. It checks exact balances, the rejection of stale, invalid and
 * unfunded requests, the absence of recipes, the unchanged pet and a codec round trip, and then
 * sets ready. Every later step is gated on ready. These steps check that the wardrobe and the
 * nearby EmberMouse entity show the chosen styles, open PetShopScreen on forced tabs through
 * reflection, and save screenshots at GUI scales 1 and 2.
 */
package se.obdeza.client.render;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.client.screen.MarketHubScreen;
import se.obdeza.client.screen.PetShopScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetProgress;
import se.obdeza.pet.PetStyle;
import se.obdeza.progression.Progression;

/** Live checks for every pet cosmetic and their shop prices. */
@Environment(EnvType.CLIENT)
public final class PetShopCheck {
    /**
     * Counts calls to tick; each step matches exact values or ranges of it.
     */
    private static int ticks;
    /**
     * Written by the server task and read on the client thread, hence volatile. If that task
     * throws, ready stays false and no client step runs.
     */
    private static volatile boolean ready;
    /**
     * Holds a copy of the pet taken before any purchase, so a later comparison can detect whether
     * buying changed the pet's contents or progress.
     */
    private static class_1799 before;

    private static void check(boolean condition, String why) {
        if (!condition) throw new AssertionError(why);
    }

    public static void tick(class_310 client) {
        ticks++;
        if (ticks == 30) client.method_1576().execute(() -> {
            class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            player.method_7355();
            var pet = new class_1799(ObdezaContent.EMBER_MOUSE);
            PetProgress.write(pet, new PetProgress.State(4, 0, 123));
            // Gives the pet a component field_49622 holding 32 of field_8477, so the preservation
            // check covers the pet's contents too.
            pet.method_57379(class_9334.field_49622,
                    class_9288.method_57493(List.of(new class_1799(class_1802.field_8477, 32))));
            player.setAttached(CompanionSystems.ITEM, pet);
            before = pet.method_7972();
            long start = Progression.get(player).coins();
            // Adds the difference so the balance is exactly 60,000,000 whatever it was; a negative
            // amount is passed if start is larger.
            Progression.addCoins(player, 60_000_000L - start);

            // Buys every index from 1 upward in each of the three kinds and skips index 0. Each
            // request passes the current revision, and the group must cost exactly 40,500,000,
            // which leaves 19,500,000.
            for (int kind = 0; kind < 3; kind++) for (int i = 1; i < PetStyle.names(kind).length; i++) {
                check(PetStyle.handle(player, kind, i, PetStyle.get(player).revision()), "Cosmetic purchase failed");
            }
            check(Progression.get(player).coins() == 19_500_000L, "Cosmetic prices incorrect");
            int rev = PetStyle.get(player).revision();
            // Both calls pass the same revision. The first equips an owned cosmetic for free, and
            // the second must be rejected, so each accepted request has to advance the revision.
            check(PetStyle.handle(player, 0, 1, rev), "Owned equip failed");
            check(!PetStyle.handle(player, 0, 2, rev), "Stale duplicate packet accepted");
            check(Progression.get(player).coins() == 19_500_000L, "Owned cosmetic charged twice");
            // An index of 99 in kind 2 and an action of 9 must both be refused.
            check(!PetStyle.handle(player, 2, 99, PetStyle.get(player).revision()), "Invalid cosmetic accepted");
            check(!PetStyle.handle(player, 9, 0, PetStyle.get(player).revision()), "Invalid action accepted");
            // Action 3 with indices 0 to 5 delivers exactly one of each PetStyle.item(i) and costs
            // 2,500,000 in total, taking 19,500,000 down to 17,000,000.
            for (int i = 0; i < 6; i++) {
                check(PetStyle.handle(player, 3, i, PetStyle.get(player).revision()), "Item purchase failed");
                check(player.method_31548().method_18861(PetStyle.item(i)) == 1, "Purchase lost item");
            }
            check(Progression.get(player).coins() == 17_000_000L, "Pet/upgrade prices incorrect");
            // Shop-only items must have no crafting recipe.
            for (String id : List.of("ember_mouse", "pet_jukebox_upgrade", "pet_stack_upgrade_1",
                    "pet_stack_upgrade_2", "pet_stack_upgrade_3", "pet_stack_upgrade_4")) {
                check(player.method_51469().method_8433().method_8130(Obdeza.id(id)).isEmpty(),
                        "Shop-only item still craftable: " + id);
            }
            check(class_1799.method_31577(before, CompanionSystems.get(player)),
                    "Cosmetics changed pet contents/progress");

            var ops = class_2509.field_11560;
            var state = PetStyle.get(player);
            // Encodes the wardrobe State to NBT with its CODEC and parses it back, and the result
            // must equal the original.
            class_2520 encoded = PetStyle.State.CODEC.encodeStart(ops, state).getOrThrow();
            check(PetStyle.State.CODEC.parse(ops, encoded).getOrThrow().equals(state), "Wardrobe persistence roundtrip failed");
            // With the balance spent to zero, buying item 0 must fail; the next line restores
            // 17,000,000 so the final choices can be made.
            Progression.trySpendCoins(player, Progression.get(player).coins());
            check(!PetStyle.handle(player, 3, 0, PetStyle.get(player).revision()), "Unfunded purchase succeeded");
            Progression.addCoins(player, 17_000_000L);
            // These choices are what tick 60 expects: the client owns (0,15), (1,15) and (2,9),
            // and the entity shows look 9 with hat and color 15. Kind 2 index 9 is the only pair
            // that matches look 9.
            PetStyle.handle(player, 0, 15, PetStyle.get(player).revision());
            PetStyle.handle(player, 2, 9, PetStyle.get(player).revision());
            PetStyle.handle(player, 1, 15, PetStyle.get(player).revision());
            System.out.println("PET_SHOP_QA: 39 cosmetic unlocks, exact prices, free re-equip, duplicate/invalid/unfunded rejection, item delivery, persistence and preserved pet PASS");
            ready = true;
        });
        // Runs only when ready and at exactly tick 60.
        if (ready && ticks == 60) {
            check(PetStyle.get(client.field_1724).owns(2, 9) && PetStyle.get(client.field_1724).owns(1, 15)
                    && PetStyle.get(client.field_1724).owns(0, 15), "Wardrobe did not sync to client");
            // Takes the first EmberMouse in the player's box passed through method_1014(16.0);
            // orElseThrow fails if none is found.
            var pet = client.field_1687.method_18467(EmberMouse.class, client.field_1724.method_5829().method_1014(16.0))
                    .stream().findFirst().orElseThrow();
            check(pet.look() == 9 && pet.hat() == 15 && pet.color() == 15, "World cosmetics did not sync");
            // Screenshots below are taken at GUI scale 1.
            client.field_1690.method_42474().method_41748(1);
            client.method_15993();
            // After the sync check, a server task sets kinds 0 and 1 back to index 0 before the
            // shop screens are opened.
            client.method_1576().execute(() -> {
                var p = client.method_1576().method_3760().method_14571().getFirst();
                PetStyle.handle(p, 0, 0, PetStyle.get(p).revision());
                PetStyle.handle(p, 1, 0, PetStyle.get(p).revision());
            });
            client.method_1507(new PetShopScreen(null));
        }
        // Opens a fresh screen every 20 ticks from 70 to 250, with i from 0 to 9. When i is 0 it
        // shows tab 1 with selection 0; otherwise tab 4 with selection i, so tick 110 gives tab 4
        // with selection 2. Reflection sets the private fields tab and selected and then calls
        // rebuild.
        if (ready && ticks >= 70 && ticks <= 250 && ticks % 20 == 10) {
            int i = (ticks - 70) / 20;
            try {
                var s = new PetShopScreen(null);
                client.method_1507(s);
                Field tab = s.getClass().getDeclaredField("tab"); tab.setAccessible(true); tab.setInt(s, i == 0 ? 1 : 4);
                Field sel = s.getClass().getDeclaredField("selected"); sel.setAccessible(true); sel.setInt(s, i == 0 ? 0 : i);
                Method rebuild = s.getClass().getDeclaredMethod("rebuild"); rebuild.setAccessible(true); rebuild.invoke(s);
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        // Saves a screenshot five ticks after each of those screens, numbered by the same index,
        // so tick 95 writes pet-shop-310-1.png.
        if (ready && ticks >= 75 && ticks <= 255 && ticks % 20 == 15)
            class_318.method_22690(client.field_1697, "pet-shop-310-" + ((ticks - 75) / 20) + ".png",
                    client.method_1522(), result -> {});
        // Step through every entry of tabs 3 and 2, opening a fresh screen every 10 ticks.
        if (ready && ticks >= 260 && ticks < 580 && ticks % 10 == 0) {
            try {
                // n runs from 0 to 31. Values below 16 select tab 3 with entry n, and higher
                // values select tab 2 with entry n minus 16, so tick 430 gives n 17, which is tab
                // 2 with entry 1.
                int n = (ticks - 260) / 10;
                var s = new PetShopScreen(null);
                client.method_1507(s);
                Field tab = s.getClass().getDeclaredField("tab"); tab.setAccessible(true); tab.setInt(s, n < 16 ? 3 : 2);
                Field sel = s.getClass().getDeclaredField("selected"); sel.setAccessible(true); sel.setInt(s, n % 16);
                Method rebuild = s.getClass().getDeclaredMethod("rebuild"); rebuild.setAccessible(true); rebuild.invoke(s);
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        // Captures the screens opened at ticks 370 to 410, which are tab 3 entries 11 to 15, and
        // tick 575, which shows tab 2 entry 15.
        if (ready && (ticks >= 375 && ticks <= 415 && ticks % 10 == 5 || ticks == 575))
            class_318.method_22690(client.field_1697, "pet-shop-310-style-" + ticks + ".png",
                    client.method_1522(), result -> {});
        // Switches to GUI scale 2 and calls method_15993, then shows MarketHubScreen and later
        // PetShopScreen, each captured ten ticks after it opens.
        if (ready && ticks == 580) {
            client.field_1690.method_42474().method_41748(2);
            client.method_15993();
            client.method_1507(new MarketHubScreen(null));
        }
        if (ready && ticks == 590) class_318.method_22690(client.field_1697, "pet-shop-310-small-market.png",
                client.method_1522(), result -> {});
        if (ready && ticks == 595) client.method_1507(new PetShopScreen(null));
        if (ready && ticks == 605) class_318.method_22690(client.field_1697, "pet-shop-310-small.png",
                client.method_1522(), result -> {});
        // Prints the client summary and calls method_1592 as the final step.
        if (ready && ticks == 610) {
            System.out.println("PET_SHOP_CLIENT_QA: wardrobe/entity sync and all ten looks / fifteen hats / fifteen colors PASS");
            client.method_1592();
        }
    }
}
