/*
 * Drives one client session through a scripted backpack test keyed to a tick counter. At count 30,
 * a task on the integrated server builds a floor, equips an EMBER_MOUSE pet and asserts the level
 * gate, the slot count, the refusal of nested storage, menu clicks, saving and re-equipping,
 * magnet pickup into a full or partly full pack, and that a stale container cannot write into a
 * swapped pet. It ends by calling PetProgress.open, which the client step at count 50 expects to
 * find as a PetQuestScreen. Later counts press the Backpack button, send PetBackpackPayload, check
 * that a container is open each time, then pose the pet and capture screenshots. Any failed check
 * throws AssertionError and stops the script.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_9334;

import se.obdeza.client.screen.PetQuestScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetBackpackPayload;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetProgress;

/** Real-client QA for the protected pet backpack and its GUI and hotkey packet paths. */
@Environment(EnvType.CLIENT)
public final class PetBackpackCheck {
    /**
     * Shared step counter, advanced once per tick call and never reset.
     */
    private static int ticks;

    /**
     * Throws rather than logging so the run stops at the step that broke, with the reason as the
     * message.
     */
    private static void check(boolean value, String why) {
        if (!value) throw new AssertionError(why);
    }

    /**
     * Spawns count items 0.4 blocks along x from the player at the player's height, so every test
     * drop starts right beside the player.
     */
    private static class_1542 drop(class_3222 p, int count) {
        var item = new class_1542(p.method_51469(), p.method_23317() + 0.4, p.method_23318(), p.method_23321(),
                new class_1799(class_1802.field_8477, count));
        item.method_5875(true);
        item.method_6975();
        item.method_18799(class_243.field_1353);
        p.method_51469().method_8649(item);
        return item;
    }

    public static void tick(class_310 mc) {
        ticks++;
        // The server-side checks run as a task on the server's executor because they change the
        // server player, its inventory and its world.
        if (ticks == 30) mc.method_1576().execute(() -> {
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            p.method_31549().field_7478 = true;
            p.method_31549().field_7479 = true;
            p.method_7355();
            p.method_14251(p.method_51469(), 40.5, 11, 38.8, 0, 44);
            for (int x = 37; x < 44; x++) for (int z = 36; z < 44; z++)
                p.method_51469().method_8501(new class_2338(x, 10, z), class_2246.field_10161.method_9564());
            p.method_31548().method_5448();

            class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
            // At level 2 the check expects inventory to return null, meaning no backpack yet.
            PetProgress.write(pet, new PetProgress.State(2, 0, 123));
            p.setAttached(CompanionSystems.ITEM, pet);
            check(PetBackpack.inventory(p) == null, "Level 2 backpack available");
            // The same stack object is raised to level 3 without being attached again, and the
            // checks that follow expect a PetBackpack.Menu to open.
            PetProgress.write(pet, new PetProgress.State(3, 0, 123));
            PetBackpack.open(p);
            check(p.field_7512 instanceof PetBackpack.Menu, "Menu missing");
            var menu = p.field_7512;
            var pack = PetBackpack.inventory(p);
            // The shift click on menu slot 54 below is expected to move player slot 9 into pack
            // slot 0, so menu indexes 0 to 53 address the 54 pack slots.
            check(pack.method_5439() == 54, "Not 54 slots");
            // Slot 0 must refuse both another pet stack and a second item kind, so storage cannot
            // be nested.
            check(!menu.method_7611(0).method_7680(pet) && !menu.method_7611(0).method_7680(new class_1799(class_1802.field_8545)),
                    "Nested storage allowed");

            p.method_31548().method_5447(9, new class_1799(class_1802.field_8477, 12));
            // Traces 12 items through three clicks. A shift click moves them from player slot 9
            // into pack slot 0, a plain click on slot 0 puts all 12 on the cursor, and a plain
            // click on slot 1 drops them there, leaving the cursor empty.
            menu.method_7593(54, 0, class_1713.field_7794, p);
            check(pack.method_5438(0).method_7947() == 12 && p.method_31548().method_5438(9).method_7960(), "Shift insert failed");
            menu.method_7593(0, 0, class_1713.field_7790, p);
            check(menu.method_34255().method_7947() == 12 && pack.method_5438(0).method_7960(), "Pickup failed");
            menu.method_7593(1, 0, class_1713.field_7790, p);
            check(pack.method_5438(1).method_7947() == 12 && menu.method_34255().method_7960(), "Put back failed");

            // The hotkey turns the magnet off before pack slot 2 is written. The check then proves
            // that saving the pack kept both that flag and the quest progress of 123 stored on the
            // same pet.
            PetMagnet.hotkey(p);
            pack.method_5447(2, new class_1799(class_1802.field_8695, 7));
            check(!PetMagnet.enabled(CompanionSystems.get(p)) && PetProgress.read(CompanionSystems.get(p)).progress() == 123,
                    "Saving pack overwrote other state");
            // Turns the magnet back on for the pickup tests below.
            PetMagnet.hotkey(p);
            p.method_7346();
            // Round-trips the pet stack through its encoded form. After the copy is re-equipped,
            // pack slots 1 and 2 must still hold 12 and 7.
            class_1799 saved = class_1799.method_57359(p.method_56673(), (class_2487) CompanionSystems.get(p).method_57358(p.method_56673()));
            p.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
            // With no pet attached, the old container must report itself no longer valid.
            check(!pack.method_5443(p), "Unequipped container valid");
            p.setAttached(CompanionSystems.ITEM, saved);
            pack = PetBackpack.inventory(p);
            check(pack.method_5438(1).method_7947() == 12 && pack.method_5438(2).method_7947() == 7, "Contents lost on serialization/reequip");

            // Magnet/full/partial inventory edge cases through the server tick.
            pack.method_5448();
            // Fills all 36 player slots with 64 of another item, then sets slot 0 to 63. Of the 4
            // dropped items, exactly 1 fits in slot 0, the other 3 must go to pack slot 0, and the
            // drop entity must be gone.
            for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, new class_1799(class_1802.field_20391, 64));
            p.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 63));
            var item = drop(p, 4); PetMagnet.tick(p);
            check(p.method_31548().method_5438(0).method_7947() == 64 && !item.method_5805()
                            && PetBackpack.inventory(p).method_5438(0).method_7947() == 3,
                    "Magnet overflow duplicated/lost items");
            pack = PetBackpack.inventory(p);
            // The pack is now full except slot 53, which holds 63. Of 4 dropped items only 1 fits,
            // so the entity survives with 3 and slot 53 reaches 64.
            for (int i = 0; i < 54; i++) pack.method_5447(i, new class_1799(class_1802.field_8477, 64));
            pack.method_5447(53, new class_1799(class_1802.field_8477, 63));
            item = drop(p, 4); PetMagnet.tick(p);
            check(item.method_5805() && item.method_6983().method_7947() == 3 && PetBackpack.inventory(p).method_5438(53).method_7947() == 64,
                    "Partial backpack pickup failed");
            // A second tick with everything full must leave the 3 items on the ground rather than
            // destroying them.
            PetMagnet.tick(p);
            check(item.method_6983().method_7947() == 3, "Full pack destroyed items");
            item.method_31472();

            // A stale open handler captured a specific item instance. After a pet swap the
            // menu must be invalid and the old container must not write into the new pet.
            PetBackpack.open(p);
            var old = PetBackpack.inventory(p);
            class_1799 other = new class_1799(ObdezaContent.EMBER_MOUSE);
            PetProgress.write(other, new PetProgress.State(3, 0, 0));
            // Keeps the tested pet so it can be restored after the swap.
            class_1799 original = CompanionSystems.get(p);
            p.setAttached(CompanionSystems.ITEM, other);
            check(!p.field_7512.method_7597(p), "Swapped pet keeps menu valid");
            // Writes through the container obtained before the swap. The new pet must still lack
            // the component checked below, which proves the write did not reach it.
            old.method_5447(0, new class_1799(class_1802.field_8831));
            check(!CompanionSystems.get(p).method_57826(class_9334.field_49622), "Stale container wrote into different pet");
            p.method_7346();
            // Restores the original pet, clears both inventories and puts 24 items in the pack for
            // the GUI steps and screenshots that follow.
            p.setAttached(CompanionSystems.ITEM, original);
            p.method_31548().method_5448();
            PetBackpack.inventory(p).method_5448();
            PetBackpack.inventory(p).insert(new class_1799(class_1802.field_8477, 24));
            PetProgress.open(p, CompanionSystems.get(p));
            System.out.println("PET_BACKPACK_QA: level gate, slots, nested storage, menu clicks, persistence, magnet overflow, full/partial pack and identity safety PASS");
        });
        if (ticks == 50) {
            // The quest screen opened by the server task must be showing. The button labelled
            // exactly "Backpack (54 slots)" is pressed, and orElseThrow fails the run if no such
            // button exists.
            check(mc.field_1755 instanceof PetQuestScreen, "Quest screen missing");
            class_318.method_22690(mc.field_1697, "pet-backpack-button-263.png", mc.method_1522(), c -> {});
            var b = mc.field_1755.method_25396().stream().filter(c -> c instanceof class_4185 v && v.method_25369().getString().equals("Backpack (54 slots)")).findFirst().orElseThrow();
            ((class_4185) b).method_25306();
        }
        if (ticks == 65) {
            // The button must have opened a container through the GUI packet. The screen is then
            // closed and the hotkey payload is sent, so count 80 can check that second path.
            check(mc.field_1724.field_7512 instanceof class_1707, "GUI packet did not open backpack");
            class_318.method_22690(mc.field_1697, "pet-backpack-inventory-263.png", mc.method_1522(), c -> {});
            mc.field_1724.method_7346();
            ClientPlayNetworking.send(new PetBackpackPayload(false));
        }
        if (ticks == 80) {
            check(mc.field_1724.field_7512 instanceof class_1707, "Hotkey packet failed");
            mc.field_1724.method_7346();
            // Back on the server, the active pet must report its level 3 backpack. The pet and the
            // player are then placed at fixed points on the floor built at count 30, ready for the
            // model screenshot.
            mc.method_1576().execute(() -> {
                class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
                EmberMouse mouse = CompanionSystems.active(p);
                check(mouse != null && mouse.hasBackpack(), "Level 3 visual not enabled");
                p.method_31549().field_7478 = true; p.method_31549().field_7479 = true; p.method_7355();
                mouse.method_5977(true); mouse.method_5875(true); mouse.method_18799(class_243.field_1353);
                mouse.method_5808(40.5, 11, 40.5, 150, 0);
                p.method_14251(p.method_51469(), 40.5, 11, 38.8, 0, 44);
                System.out.println("PET_BACKPACK_QA: GUI/hotkey packets and synced visual PASS");
            });
        }
        // Counts 95 to 110 set an option to 30 and a flag on the options, capture the model
        // screenshot, then end the run.
        if (ticks == 95) {
            mc.field_1690.method_41808().method_41748(30);
            mc.field_1690.field_1842 = true;
        }
        if (ticks == 105) class_318.method_22690(mc.field_1697, "pet-backpack-model-263.png", mc.method_1522(), c -> {});
        if (ticks == 110) mc.method_1592();
    }
}
