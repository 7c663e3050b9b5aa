/*
 * Runs the shared test host to check three food features. A recipe turns a food item and a sword
 * into two raw fries, and the sword stays in the crafting grid. An orchid dinner brings health to
 * its maximum, adds a named speed modifier that is gone after about two minutes, and returns a
 * container. A creative player eats without getting a container back. Both tests change the single
 * shared player, so they clear the grid and put survival mode back before they finish.
 */
package se.obdeza.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

/** Job 35: food — knife food recipe, orchid dinner speed, container food. */
class FoodTest {
    /** Clicks the stacks into the player's inventory crafting grid (menu slots 1 to 4); returns what its result slot shows. */
    private static class_1799 craft(class_1799... stacks) {
        var player = HostLauncher.player;
        var menu = player.field_7498;
        // Slots 1 to 4 are emptied first, so nothing left from an earlier craft joins the new
        // recipe.
        for (int slot = 1; slot <= 4; slot++) menu.method_7611(slot).method_7673(class_1799.field_8037);
        // Stack i goes to grid slot 1 + i. An empty stack passed in the middle leaves its slot
        // free, as the first test does with slot 2.
        for (int i = 0; i < stacks.length; i++) {
            menu.method_34254(stacks[i].method_7972());
            menu.method_7593(1 + i, 0, class_1713.field_7790, player);
        }
        // Slot 0 is only read, not clicked, so the grid stays as it is and the caller can still
        // click it to take the result.
        return menu.method_7611(0).method_7677();
    }

    @Test
    void knifeFoodRecipeCutsWithASwordAndKeepsIt() {
        HostLauncher.start();
        var player = HostLauncher.player;
        var menu = player.field_7498;
        class_1799 potato = new class_1799(class_1802.field_8567), sword = new class_1799(ObdezaContent.OBDEZA_SWORD);
        // The potato is in slot 1, slot 2 is empty and the sword is in slot 3. The gap still gives
        // the fries.
        class_1799 result = craft(potato, class_1799.field_8037, sword);
        assertSame(ObdezaContent.RAW_FRIES, result.method_7909());
        assertEquals(2, result.method_7947());
        // Taking the fries uses the potato; the sword stays in the grid.
        menu.method_7593(0, 0, class_1713.field_7790, player);
        assertEquals(2, menu.method_34255().method_7947());
        assertTrue(menu.method_7611(1).method_7677().method_7960());
        assertSame(ObdezaContent.OBDEZA_SWORD, menu.method_7611(3).method_7677().method_7909());
        // The carried fries are cleared so the next craft starts with an empty cursor.
        menu.method_34254(class_1799.field_8037);

        // Two ingredients, a non-food ingredient, or two swords: nothing is crafted.
        for (class_1799[] bad : List.of(new class_1799[] {potato, new class_1799(class_1802.field_8389), sword},
                new class_1799[] {new class_1799(class_1802.field_8428), sword}, new class_1799[] {potato, sword, sword}))
            assertTrue(craft(bad).method_7960());
        // Calling craft with no stacks empties the grid again, so the swords from the last bad set
        // don't stay in the shared player's menu.
        craft();
    }

    @Test
    void orchidDinnerHealsSpeedsUpForTwoMinutesAndGivesTheBowlBack() {
        HostLauncher.start();
        var player = HostLauncher.player;
        var inv = player.method_31548();
        // The inventory is cleared so the container count checked below starts at zero.
        inv.method_5448();
        player.method_7336(class_1934.field_9215);
        // Health is set low, so reaching the maximum after eating shows the dinner healed.
        player.method_6033(4);
        // Two dinners are given so that one remains afterwards, which shows exactly one was eaten.
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.ORCHID_DINNER, 2));
        HostLauncher.useItem();
        HostLauncher.tick(32); // eaten in 1.6 seconds
        assertEquals(1, player.method_6047().method_7947());
        assertEquals(player.method_6063(), player.method_6032());
        assertEquals(1, inv.method_18861(class_1802.field_8428));
        var speed = player.method_5996(class_5134.field_23719);
        assertNotNull(speed.method_6199(Obdeza.id("orchid_dinner_speed")));
        // 2400 ticks are two minutes at 20 ticks a second. The extra 20 ticks give the modifier
        // one second of slack to be removed.
        HostLauncher.tick(2400 + 20);
        assertNull(speed.method_6199(Obdeza.id("orchid_dinner_speed")));

        // Creative players eat without getting a container back.
        inv.method_5448();
        player.method_7336(class_1934.field_9220);
        // Sets the value that the "eaten" check below must rise above.
        player.method_7344().method_7580(10);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.SALAD));
        HostLauncher.useItem();
        HostLauncher.tick(32);
        assertTrue(player.method_7344().method_7586() > 10, "eaten");
        assertEquals(0, inv.method_18861(class_1802.field_8428));
        // Survival is restored for the later tests that share this player.
        player.method_7336(class_1934.field_9215);
    }
}
