/*
 * Tests the companion pet on the host player: its quest screen, renaming, levels, magnet pickup,
 * backpack, stack upgrades and style purchases. start clears the inventory, unequips any pet and
 * closes any open menu, and it runs both at the start of each test and after it. Payloads sent
 * through ClientPlayNetworking are followed by one tick before their effect is checked. The level
 * command succeeds only with a pet in the companion slot, so tests equip the stack before raising
 * it.
 */
package se.obdeza.pet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.PetQuestScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

/** Job 16: pets. */
class PetTest {
    private static class_3222 start() {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        p.method_31548().method_5448();
        p.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
        if (p.field_7512 != p.field_7498) p.method_7346();
        return p;
    }

    /** An equipped magnet pet would pull every later drop. */
    @AfterEach
    void unequip() {
        start();
    }

    @Test
    void companionOpensQuestScreenRenamesLevelsAndOpensBackpack() {
        class_3222 p = start();
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.EMBER_MOUSE));
        HostLauncher.useItem();
        assertInstanceOf(PetQuestScreen.class, HostLauncher.client.field_1755);
        // The rename applies to the pet stack in hand, which is read back after the tick.
        ClientPlayNetworking.send(new PetRenamePayload("Rex"));
        HostLauncher.tick(1);
        class_1799 pet = p.method_6047();
        assertEquals("Rex", pet.method_7964().getString());
        assertEquals(1, PetProgress.read(pet).level());
        p.method_31548().method_5447(p.method_31548().field_7545, class_1799.field_8037);
        // The renamed stack moves from hand to the companion slot, since the level command needs
        // an equipped pet.
        p.setAttached(CompanionSystems.ITEM, pet);
        assertTrue(HostLauncher.command("/pet add level 2") > 0);
        // Level 1 plus 2 gives level 3.
        assertEquals(3, PetProgress.read(CompanionSystems.get(p)).level());
        // The screen is closed first, so a screen found afterwards was opened by using the
        // following pet.
        HostLauncher.client.method_1507(null);
        HostLauncher.tick(1);
        HostLauncher.useEntity(CompanionSystems.active(p));
        assertInstanceOf(PetQuestScreen.class, HostLauncher.client.field_1755, "using the pet that follows opens its screen");
        // At level 3 the pet's magnet pulls a dropped stack from 4 blocks away into the pet's pack.
        HostLauncher.overworld.method_8649(new class_1542(HostLauncher.overworld, p.method_23317() + 4, p.method_23318(), p.method_23321(), new class_1799(class_1802.field_20391, 7)));
        // After three ticks all 7 dropped items sit in pack slot 0.
        HostLauncher.tick(3);
        assertEquals(7, PetBackpack.inventory(p).method_5438(0).method_7947());
        ClientPlayNetworking.send(new PetBackpackPayload(false));
        HostLauncher.tick(1);
        assertInstanceOf(PetBackpack.Menu.class, p.field_7512);
    }

    @Test
    void stackUpgradesInOrderAndStyleNeedsCoinsAndFreshRevision() {
        class_3222 p = start();
        class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
        p.setAttached(CompanionSystems.ITEM, pet);
        HostLauncher.command("/pet add level 2");
        // Using upgrade index 1 before index 0 is refused: the level stays 0 and the item stays in
        // hand.
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.PET_STACK_UPGRADES.get(1)));
        HostLauncher.useItem();
        assertEquals(0, PetBackpack.upgrade(CompanionSystems.get(p)));
        assertEquals(1, p.method_6047().method_7947());
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.PET_STACK_UPGRADES.get(0)));
        HostLauncher.useItem();
        assertEquals(1, PetBackpack.upgrade(CompanionSystems.get(p)));
        assertTrue(p.method_6047().method_7960());

        // Spending the full balance leaves 0 coins, so the first style request is refused.
        Progression.trySpendCoins(p, Progression.get(p).coins());
        // The revision is read once and reused; after the purchase the third request with this old
        // value is refused, and the colour stays 3.
        int revision = PetStyle.get(p).revision();
        ClientPlayNetworking.send(new PetStylePayload(0, 3, revision));
        HostLauncher.tick(1);
        assertFalse(PetStyle.get(p).owns(0, 3));
        Progression.addCoins(p, 600_000);
        ClientPlayNetworking.send(new PetStylePayload(0, 3, revision));
        HostLauncher.tick(1);
        assertEquals(3, PetStyle.get(p).color());
        // 600,000 granted minus 100,000 left puts this style's price at 500,000.
        assertEquals(100_000, Progression.get(p).coins());
        ClientPlayNetworking.send(new PetStylePayload(0, 4, revision));
        HostLauncher.tick(1);
        assertEquals(3, PetStyle.get(p).color());
    }

    @Test
    void renameRefusesOverlongOrFormattedNamesAndLevelNeedsEquippedPet() {
        class_3222 p = start();
        // With no pet equipped the level command returns 0.
        assertEquals(0, HostLauncher.command("/pet add level 1"));
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.EMBER_MOUSE));
        // Each bad name, 33 characters or one starting with a section-sign formatting code, is
        // sent on a freshly opened screen, and the held stack never gains the component checked
        // below.
        for (String bad : new String[] {"x".repeat(33), "\u00A7cRed"}) {
            HostLauncher.useItem();
            ClientPlayNetworking.send(new PetRenamePayload(bad));
            HostLauncher.tick(1);
            assertFalse(p.method_6047().method_57826(net.minecraft.class_9334.field_49631), bad);
        }
    }
}
