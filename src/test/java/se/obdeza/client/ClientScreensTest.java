/*
 * Checks the client side of the mod's screens. Using a seed bag opens its screen, and every menu
 * type registered under the obdeza namespace opens a handled screen bound to that same type. A
 * fishing payload opens the fishing page, and a second payload refreshes that same screen object.
 * The tab row over the inventory opens four screens in a fixed order. The guide's private chapter
 * map is read by reflection to check that the admin chapter shows at permission level 4 and not at
 * 0.
 */
package se.obdeza.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.CasinoHubScreen;
import se.obdeza.client.screen.FishingScreen;
import se.obdeza.client.screen.GuideScreen;
import se.obdeza.client.screen.SeedBagScreen;
import se.obdeza.client.screen.SkillsScreen;
import se.obdeza.fishing.FishingScreenActionPayload;
import se.obdeza.gameplay.SeedBagRegistry;

/** Job 36: menus open their registered screens, server payloads open and refresh screens, the inventory tab row opens its screens. */
class ClientScreensTest {
    @Test
    void everyMenuOpensItsScreenAndSeedBagUseShowsIt() {
        HostLauncher.start();
        class_310 client = HostLauncher.client;
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(SeedBagRegistry.BAG));
        HostLauncher.useItem();
        assertInstanceOf(SeedBagScreen.class, client.field_1755);
        // The screen is cleared before the loop so each menu type starts from no open screen.
        client.method_1507(null);
        int menus = 0;
        for (var type : class_7923.field_41187) {
            // Only menu types whose registry id has the obdeza namespace are opened; all others
            // are skipped.
            if (!class_7923.field_41187.method_10221(type).method_12836().equals("obdeza")) continue;
            class_3929.method_17541(type, client, 90, class_2561.method_43470("t"));
            // The type's id is the failure message, so a menu whose screen is not a handled screen
            // is named in the failure.
            class_465<?> screen = assertInstanceOf(class_465.class, client.field_1755, class_7923.field_41187.method_10221(type).toString());
            // The screen's handler must report the very type that was opened, which catches a
            // screen registered for the wrong menu.
            assertSame(type, screen.method_17577().method_17358());
            client.method_1507(null);
            menus++;
        }
        // At least 18 mod menus must have been opened, so a registry that lost types fails even if
        // the remaining ones work.
        assertTrue(menus >= 18);
    }

    @Test
    void fishingPagePayloadOpensThenRefreshesTheSameScreen() {
        HostLauncher.start();
        HostLauncher.client.method_1507(null);
        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.OPEN));
        HostLauncher.tick(1);
        class_437 page = assertInstanceOf(FishingScreen.class, HostLauncher.client.field_1755);
        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_ALL));
        HostLauncher.tick(1);
        // SELL_ALL must refresh the page opened by OPEN; the check is by identity, so opening a
        // new FishingScreen fails.
        assertSame(page, HostLauncher.client.field_1755);
    }

    @Test
    void inventoryTabsOpenSkillsFishingGuideAndCasino() throws ReflectiveOperationException {
        HostLauncher.start();
        class_310 client = HostLauncher.client;
        List<Class<?>> expected = List.of(SkillsScreen.class, FishingScreen.class, GuideScreen.class, CasinoHubScreen.class);
        for (int i = 0; i < expected.size(); i++) {
            // A new inventory screen is made each round, since the tab clicked before replaced the
            // last one.
            class_490 inventory = new class_490(client.field_1724);
            client.method_1507(inventory);
            HostLauncher.tick(1);
            // The tab row lies just above the panel, 28 pixels a tab, once a frame is drawn.
            assertTrue(inventory.method_25402(inventory.field_2776 + i * 28 + 14, inventory.field_2800 - 12, 0));
            HostLauncher.tick(1);
            assertInstanceOf(expected.get(i), client.field_1755);
            if (i == 2) assertTrue(guideChapters().containsKey("OP Administration"), "an operator's guide tab shows the admin chapter");
        }
        // At permission level 0 the guide opened through tab 2 must lack the admin chapter; the
        // finally block restores level 4 and closes the screen even if the assert fails.
        HostLauncher.player.permissionLevel = 0;
        try {
            class_490 inventory = new class_490(client.field_1724);
            client.method_1507(inventory);
            HostLauncher.tick(1);
            inventory.method_25402(inventory.field_2776 + 2 * 28 + 14, inventory.field_2800 - 12, 0);
            assertFalse(guideChapters().containsKey("OP Administration"));
        } finally {
            HostLauncher.player.permissionLevel = 4;
            client.method_1507(null);
        }
    }

    /**
     * Reads GuideScreen's private chapters field from the current screen, and fails first if that
     * screen is not a GuideScreen.
     */
    private static java.util.Map<?, ?> guideChapters() throws ReflectiveOperationException {
        var field = GuideScreen.class.getDeclaredField("chapters");
        field.setAccessible(true);
        return (java.util.Map<?, ?>) field.get(assertInstanceOf(GuideScreen.class, HostLauncher.client.field_1755));
    }
}
