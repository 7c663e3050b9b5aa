package se.obdeza.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_3956;
import net.minecraft.class_5134;
import net.minecraft.class_9694;
import net.minecraft.class_9695;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

/** Job 35: food — knife food recipe, orchid dinner speed, container food. */
class FoodTest {
    private static class_9694 grid(class_1799... stacks) { return class_9694.method_59986(stacks.length, 1, List.of(stacks)); }

    @Test
    void knifeFoodRecipeCutsWithASwordAndKeepsIt() {
        HostLauncher.start();
        var recipes = HostLauncher.server.method_3772();
        class_1799 sword = new class_1799(ObdezaContent.OBDEZA_SWORD);
        class_9694 input = grid(new class_1799(class_1802.field_8567), class_1799.field_8037, sword);
        var recipe = recipes.method_8132(class_3956.field_17545, input, HostLauncher.overworld).orElseThrow();
        assertEquals(Obdeza.id("knife_food"), recipe.comp_1932());
        class_1799 result = recipe.comp_1933().method_8116(input, HostLauncher.overworld.method_30349());
        assertSame(ObdezaContent.RAW_FRIES, result.method_7909());
        assertEquals(2, result.method_7947());
        var left = recipe.comp_1933().method_8111((class_9695) input);
        assertTrue(left.get(0).method_7960());
        assertSame(ObdezaContent.OBDEZA_SWORD, left.get(2).method_7909());

        // Two ingredients, a non-food ingredient, or no second item: nothing is crafted.
        for (class_9694 bad : List.of(grid(new class_1799(class_1802.field_8567), new class_1799(class_1802.field_8389), sword),
                grid(new class_1799(class_1802.field_8428), sword), grid(new class_1799(class_1802.field_8567), sword.method_7972(), sword)))
            assertTrue(recipes.method_8132(class_3956.field_17545, bad, HostLauncher.overworld).isEmpty());
    }

    @Test
    void orchidDinnerHealsSpeedsUpForTwoMinutesAndGivesTheBowlBack() {
        HostLauncher.start();
        var player = HostLauncher.player;
        var inv = player.method_31548();
        inv.method_5448();
        player.method_7336(class_1934.field_9215);
        player.method_6033(4);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.ORCHID_DINNER, 2));
        HostLauncher.useItem();
        HostLauncher.tick(32); // eaten in 1.6 seconds
        assertEquals(1, player.method_6047().method_7947());
        assertEquals(player.method_6063(), player.method_6032());
        assertEquals(1, inv.method_18861(class_1802.field_8428));
        var speed = player.method_5996(class_5134.field_23719);
        assertNotNull(speed.method_6199(Obdeza.id("orchid_dinner_speed")));
        HostLauncher.tick(2400 + 20);
        assertNull(speed.method_6199(Obdeza.id("orchid_dinner_speed")));

        // Creative players eat without getting a container back.
        inv.method_5448();
        player.method_7336(class_1934.field_9220);
        player.method_7344().method_7580(10);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.SALAD));
        HostLauncher.useItem();
        HostLauncher.tick(32);
        assertTrue(player.method_7344().method_7586() > 10, "eaten");
        assertEquals(0, inv.method_18861(class_1802.field_8428));
        player.method_7336(class_1934.field_9215);
    }
}
