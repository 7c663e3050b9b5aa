/*
 * Checks key bindings, the HUD and toasts on the client. press finds a registered binding by its
 * translation key, presses it and ticks twice so its payload can be sent and answered. The first
 * test opens the fishing bag screen by key and then, with no pet item and no bag, expects the pet
 * magnet and backpack unlock messages in chat. The second test breaks a crop for a skill XP toast
 * and then sets Farming to level 10 so a use harvests straight into the inventory for a pickup
 * toast. It also checks that the hotbar garden texture replaces the vanilla hotbar and still shows
 * the slot items.
 */
package se.obdeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2302;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.FishingBagScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingBagSystems;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 37: fishing bag, pet backpack and pet magnet keys send their payloads; HUD draws; skill XP and pickup toasts. */
class KeysHudToastsTest {
    private static void press(String key) {
        // orElseThrow fails the test when no binding has that translation key.
        KeyBindingHelper.getKeyBindings().stream().filter(k -> k.translationKey().equals(key)).findFirst().orElseThrow().press();
        HostLauncher.tick(2);
    }

    @Test
    void keysOpenBagAndAskForBackpackAndMagnet() {
        HostLauncher.start();
        HostLauncher.client.method_1507(null);
        // With an empty companion stack, the magnet and backpack keys are answered with their
        // unlock-level messages.
        HostLauncher.player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
        HostLauncher.player.setAttached(FishingBagSystems.ITEM, new class_1799(FishingExtras.BAG));
        HostLauncher.tick(1);
        press("key.obdeza.open_fishing_bag");
        assertInstanceOf(FishingBagScreen.class, HostLauncher.client.field_1755);
        HostLauncher.client.method_1507(null);
        // Clearing the bag and draining the output means the exact list compared below holds only
        // the two key replies, in press order.
        HostLauncher.player.setAttached(FishingBagSystems.ITEM, class_1799.field_8037);
        HostLauncher.output();
        press("key.obdeza.pet_magnet");
        press("key.obdeza.pet_backpack");
        assertEquals(java.util.List.of("[chat] The pet magnet unlocks at pet level 2", "[chat] The pet backpack unlocks at pet level 3"),
                HostLauncher.output());
    }

    @Test
    void skillXpAndPickupToastsShowUnderTheHud() {
        HostLauncher.start();
        // Both toast lists are cleared so toasts from earlier tests cannot satisfy the drawn
        // checks.
        SkillXpToast.clear();
        PickupToast.clear();
        // Column 81, 3 holds the crop at 1300, 50: 1300 >> 4 is 81 and 50 >> 4 is 3.
        HostLauncher.overworld.method_8497(81, 3);
        // The seven items put in slot 4 are what the final hotbar check expects drawn with the
        // count 7; the slot is emptied again at the end.
        HostLauncher.player.method_31548().method_5447(4, new class_1799(class_1802.field_20391, 7));
        class_2338 pos = new class_2338(1300, 64, 50);
        class_2302 lettuce = (class_2302) ObdezaContent.LETTUCE_CROP;
        HostLauncher.overworld.method_8652(pos, lettuce.method_9828(lettuce.method_9827()), 3);
        HostLauncher.breakBlock(pos);
        List<String> drawn = HostLauncher.client.method_22940().method_23000().guiDrawn();
        // Breaking the crop must draw the text "Farming +8 XP".
        assertTrue(drawn.contains("Farming +8 XP"), drawn.toString());
        // From Farming level 10 a ripe crop used with an empty hand puts its produce straight into the inventory.
        long levelTen = 0;
        // Adds xpForNextLevel for levels 1 through 9, the total XP needed to stand at level 10.
        for (int level = 1; level < 10; level++) levelTen += Progression.xpForNextLevel(level);
        PlayerProgress progress = Progression.get(HostLauncher.player);
        // The old progress is kept first, and a fresh one holding only that Farming XP replaces it
        // until the harvest is done.
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty().add(Skill.FARMING, levelTen, 0));
        HostLauncher.overworld.method_8652(pos, lettuce.method_9828(lettuce.method_9827()), 3);
        int before = HostLauncher.player.method_31548().method_18861(ObdezaContent.LETTUCE);
        HostLauncher.player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(pos);
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, progress); // later crops drop on the ground again
        // picked is the lettuce gained by the use; the toast must read the item's name, " +" and
        // that count, and picked must be above zero.
        int picked = HostLauncher.player.method_31548().method_18861(ObdezaContent.LETTUCE) - before;
        drawn = HostLauncher.client.method_22940().method_23000().guiDrawn();
        assertTrue(picked > 0 && drawn.contains(new class_1799(ObdezaContent.LETTUCE).method_7964().getString() + " +" + picked), drawn.toString());
        // The hotbar garden takes the vanilla hotbar's place and shows the player's hotbar items.
        assertTrue(drawn.contains("obdeza:textures/gui/hotbar_garden.png"), drawn.toString());
        assertFalse(drawn.contains("minecraft:hud/hotbar"), drawn.toString());
        assertTrue(drawn.contains("minecraft:stone") && drawn.contains("7"), drawn.toString());
        HostLauncher.player.method_31548().method_5447(4, class_1799.field_8037);
    }
}
