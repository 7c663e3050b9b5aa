package se.obdeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2302;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.FishingBagScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingBagSystems;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.gameplay.DirectPickupPayload;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.progression.Skill;

/** Job 37: fishing bag, pet backpack and pet magnet keys send their payloads; HUD draws; skill XP and pickup toasts. */
class KeysHudToastsTest {
    private static void press(String key) {
        KeyBindingHelper.getKeyBindings().stream().filter(k -> k.translationKey().equals(key)).findFirst().orElseThrow().press();
        HostLauncher.tick(2);
    }

    @Test
    void keysOpenBagAndAskForBackpackAndMagnet() {
        HostLauncher.start();
        HostLauncher.client.method_1507(null);
        HostLauncher.player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
        HostLauncher.player.setAttached(FishingBagSystems.ITEM, new class_1799(FishingExtras.BAG));
        HostLauncher.tick(1);
        press("key.obdeza.open_fishing_bag");
        assertInstanceOf(FishingBagScreen.class, HostLauncher.client.field_1755);
        HostLauncher.client.method_1507(null);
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
        SkillXpToast.clear();
        PickupToast.clear();
        HostLauncher.overworld.method_8497(81, 3);
        class_2338 pos = new class_2338(1300, 64, 50);
        class_2302 lettuce = (class_2302) ObdezaContent.LETTUCE_CROP;
        HostLauncher.overworld.method_8652(pos, lettuce.method_9828(lettuce.method_9827()), 3);
        HostLauncher.breakBlock(pos);
        assertEquals(8, SkillXpToast.visibleXp(Skill.FARMING));
        ServerPlayNetworking.send(HostLauncher.player, new DirectPickupPayload(new class_1799(class_1802.field_8179), 3));
        assertEquals(3, PickupToast.visibleCount(new class_1799(class_1802.field_8179)));
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(HostLauncher.client, null), null);
        assertEquals(1, SkillXpToast.visibleRows());
    }
}
