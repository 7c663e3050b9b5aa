/*
 * Tests the pet magnet in one server task at count 30, then tests the client toggle paths. The
 * task equips a level 1 pet, spawns test items at set distances from the player and calls
 * PetMagnet.tick directly. It judges each result by reading the item's x position, its vector and
 * its stack size. It then re-attaches a saved copy of the pet and opens PetProgress, which the
 * count 50 step needs on screen. Later counts press the magnet button, check on the server that
 * the flag turned on, send PetMagnetPayload to turn it off, and check again before ending the run.
 */
package se.obdeza.client.render;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_4185;

import se.obdeza.client.screen.PetQuestScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetMagnetPayload;
import se.obdeza.pet.PetProgress;

/** Exercises real server collection plus the client GUI and hotkey packet paths. */
@Environment(EnvType.CLIENT)
public final class PetMagnetCheck {
    /**
     * Step counter shared by all the scheduled checks; it is incremented on each tick call and
     * never reset.
     */
    private static int ticks;

    private static void check(boolean value, String why) {
        if (!value) throw new AssertionError(why);
    }

    /**
     * Places count items distance blocks along +x from the player, so a pull toward the player
     * shows as a smaller x.
     */
    private static class_1542 drop(class_3222 p, double distance, int count) {
        var item = new class_1542(p.method_51469(), p.method_23317() + distance, p.method_23318(), p.method_23321(),
                new class_1799(class_1802.field_8477, count));
        item.method_5875(true);
        item.method_6975();
        item.method_18799(class_243.field_1353);
        p.method_51469().method_8649(item);
        return item;
    }

    public static void tick(class_310 mc) {
        ticks++;
        if (ticks == 30) mc.method_1576().execute(() -> {
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            p.method_31548().method_5448();
            class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
            PetProgress.write(pet, new PetProgress.State(1, 0, 123));
            p.setAttached(CompanionSystems.ITEM, pet);

            // At level 1, the item 4 blocks away must keep the vector drop gave it, showing the
            // magnet did not act.
            var near = drop(p, 4, 4); PetMagnet.tick(p);
            check(near.method_18798().equals(class_243.field_1353), "Level 1 pulled items");
            // Pressing the hotkey while locked must not change the flag, and the check expects it
            // enabled after the press.
            PetMagnet.hotkey(p);
            check(PetMagnet.enabled(CompanionSystems.get(p)), "Locked toggle changed state");
            // Writes level 2 into the stack that is already attached, and the next tick must move
            // the 4-block item to a smaller x.
            PetProgress.write(pet, new PetProgress.State(2, 0, 123));
            PetMagnet.tick(p); check(near.method_23317() < p.method_23317() + 4, "Level 2 did not pull items");

            // Sets up three items that must not be pulled: one at 5.1 blocks (beyond the 4 blocks
            // pulled at level 2), one given a delay of 40, and one with a random owner UUID.
            var far = drop(p, 5.1, 1); var delayed = drop(p, 3, 1); delayed.method_6982(40);
            var owned = drop(p, 2, 1); owned.method_48349(UUID.randomUUID());
            PetMagnet.tick(p);
            check(far.method_18798().equals(class_243.field_1353) && delayed.method_18798().equals(class_243.field_1353)
                            && owned.method_18798().equals(class_243.field_1353),
                    "Range/delay/ownership ignored");
            // Even with all 36 slots full, the near item must keep moving closer.
            for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, new class_1799(class_1802.field_20391, 64));
            double oldX = near.method_23317(); PetMagnet.tick(p);
            check(near.method_23317() < oldX, "Full inventory stopped attraction");
            // Slot 0 at 63 takes exactly 1 of the 4 items dropped 0.4 blocks away, leaving 3 on
            // the ground.
            p.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 63));
            var close = drop(p, 0.4, 4); PetMagnet.tick(p);
            check(p.method_31548().method_5438(0).method_7947() == 64 && close.method_6983().method_7947() == 3,
                    "Partial pickup lost/duplicated items");
            p.method_31548().method_5448();

            // The hotkey now turns the magnet off. Resetting near's vector means any pull on the
            // next tick would show up in the check.
            PetMagnet.hotkey(p); near.method_18799(class_243.field_1353);
            PetMagnet.tick(p); check(!PetMagnet.enabled(CompanionSystems.get(p))
                            && near.method_18798().equals(class_243.field_1353),
                    "Off magnet pulled item");
            // Round-trips the pet stack through its encoded form, and the copy must keep the off
            // flag and progress 123.
            var restored = class_1799.method_57359(p.method_56673(), (class_2487) CompanionSystems.get(p).method_57358(p.method_56673()));
            check(!PetMagnet.enabled(restored) && PetProgress.read(restored).progress() == 123,
                    "Toggle state or progress not saved");
            // With an empty stack attached, the tick must leave near's vector unchanged.
            p.setAttached(CompanionSystems.ITEM, class_1799.field_8037); PetMagnet.tick(p);
            check(near.method_18798().equals(class_243.field_1353), "Unequipped magnet active");
            for (var item : List.of(near, far, delayed, owned, close)) item.method_31472();
            // The re-attached copy is off, so the GUI button at count 50 is expected to turn the
            // magnet on.
            p.setAttached(CompanionSystems.ITEM, restored); PetProgress.open(p, restored);
            System.out.println("PET_MAGNET_QA: level gate, radius, delay, owner protection, full/partial inventory, toggle, unequip and serialization PASS");
        });
        if (ticks == 50) {
            check(mc.field_1755 instanceof PetQuestScreen, "Pet screen missing");
            var button = mc.field_1755.method_25396().stream()
                    .filter(c -> c instanceof class_4185 b && b.method_25369().getString().contains("magnet")).findFirst().orElseThrow();
            ((class_4185) button).method_25306();
        }
        // The check runs on the server executor because the flag is read from the server player's
        // pet.
        if (ticks == 60) mc.method_1576().execute(() -> {
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            check(PetMagnet.enabled(CompanionSystems.get(p)), "GUI toggle packet failed");
        });
        if (ticks == 65) {
            class_318.method_22690(mc.field_1697, "pet-magnet-262.png", mc.method_1522(), c -> {});
            // The hotkey payload is sent with false, and count 70 expects the magnet to be
            // disabled afterward.
            ClientPlayNetworking.send(new PetMagnetPayload(false));
        }
        if (ticks == 70) mc.method_1576().execute(() -> {
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            check(!PetMagnet.enabled(CompanionSystems.get(p)), "Hotkey packet failed");
            System.out.println("PET_MAGNET_QA: GUI and hotkey server packets PASS");
        });
        if (ticks == 75) mc.method_1592();
    }
}
