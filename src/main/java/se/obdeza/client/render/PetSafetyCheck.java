/*
 * Checks that the pet held in the companion slot cannot be duplicated, and that it can be obtained
 * only from the shop. At tick 30 a server task clears the first player's inventory, cursor and
 * companion slot. It asserts that no ember_mouse recipe exists and that one pet costs 500,000. It
 * then moves a single pet between inventory index 9 and the companion slot through clicks, item
 * uses and creativeSlot calls, requiring count to stay at one throughout. At tick 65 the client
 * checks JEI's shop rows and shows them; tick 75 saves a screenshot and tick 85 calls method_1592.
 */
package se.obdeza.client.render;

import java.util.List;

import mezz.jei.api.runtime.IJeiRuntime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.client.compat.ObdezaAcquisitionJei;
import se.obdeza.client.compat.ObdezaJeiPlugin;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSlotContainer;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetProgress;
import se.obdeza.shop.ShopCatalog;
import se.obdeza.shop.ShopEntry;
import se.obdeza.shop.ShopNetworking;

/** Live dupe and acquisition QA for the equippable pet slot. */
@Environment(EnvType.CLIENT)
public final class PetSafetyCheck {
    /**
     * Counts calls to tick; each step keys on an exact value and the counter is never reset.
     */
    private static int tick;

    private static void check(boolean b, String m) {
        if (!b) throw new AssertionError(m);
    }

    /**
     * Adds pets in the inventory, one for any non-empty companion slot, and the cursor stack's
     * size if it is a pet. A copy that lands in any of these places raises the total above one.
     */
    private static int count(class_3222 p) {
        return p.method_31548().method_18861(ObdezaContent.EMBER_MOUSE)
                + (CompanionSystems.get(p).method_7960() ? 0 : 1)
                + (p.field_7498.method_34255().method_31574(ObdezaContent.EMBER_MOUSE) ? p.field_7498.method_34255().method_7947() : 0);
    }

    public static void tick(class_310 mc) {
        tick++;
        if (tick == 30) mc.method_1576().execute(() -> {
            class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
            class_3218 level = p.method_51469();
            // Empties every place count looks at, so the total afterwards is only the pet placed
            // below.
            p.method_31548().method_5448();
            p.field_7498.method_34254(class_1799.field_8037);
            p.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
            p.method_7336(class_1934.field_9215);
            check(level.method_8433().method_8130(Obdeza.id("ember_mouse")).isEmpty(), "Pet crafting recipe still exists");
            ShopEntry entry = ShopCatalog.get(p.field_13995, Obdeza.id("ember_mouse"));
            check(entry != null && entry.price() == 500_000 && entry.count() == 1, "Incorrect pet shop price");
            class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
            // Level 12 and progress 4,321 are written so later checks can show that moving the pet
            // around kept them.
            PetProgress.write(pet, new PetProgress.State(12, 0, 4_321));
            p.method_31548().method_5447(9, pet);
            // Finds the companion slot by its container type instead of by a fixed index;
            // orElseThrow fails if the menu has no such slot.
            class_1735 slot = p.field_7498.field_7761.stream()
                    .filter(s -> s.field_7871 instanceof CompanionSlotContainer).findFirst().orElseThrow();

            // Right clicks equip the pet; removal alternates between clicks and a shift-click move.
            // The pet count must stay at exactly one throughout.
            for (int i = 0; i < 100; i++) {
                p.field_7498.method_7593(9, 0, class_1713.field_7790, p);
                p.field_7498.method_7593(slot.field_7874, 1, class_1713.field_7790, p);
                check(count(p) == 1 && CompanionSystems.equipped(p), "Right click equip duplicated");
                if (i % 2 == 0) {
                    p.field_7498.method_7593(slot.field_7874, 1, class_1713.field_7790, p);
                    p.field_7498.method_7593(9, 0, class_1713.field_7790, p);
                } else p.field_7498.method_7601(p, slot.field_7874);
                // After each removal nothing may be equipped, yet count must still be one, so the
                // pet must land somewhere count looks.
                check(count(p) == 1 && !CompanionSystems.equipped(p), "Removal duplicated");
            }

            // Moves the pet from index 9 to index 0, the stack that method_6047 reads below.
            p.method_31548().method_5447(0, p.method_31548().method_5441(9));
            for (int i = 0; i < 8; i++) {
                // Eight uses alternate method_5660 between true and false, four of each.
                p.method_5660(i % 2 == 0);
                ObdezaContent.EMBER_MOUSE.method_7836(level, p, class_1268.field_5808);
                check(count(p) == 1, "Right click quest view duplicated");
            }
            p.method_5660(false);
            check(PetProgress.read(p.method_6047()).level() == 12
                    && PetProgress.read(p.method_6047()).progress() == 4_321, "Clicks lost progress");

            // Copies the pet before clearing the inventory, so the creativeSlot calls receive a
            // stack that is held nowhere.
            pet = p.method_6047().method_7972();
            p.method_31548().method_5448();
            p.method_7336(class_1934.field_9220);
            // Each creativeSlot call is made twice with identical arguments, and count must stay
            // at one for both equipping and clearing.
            CompanionSystems.creativeSlot(p, pet);
            CompanionSystems.creativeSlot(p, pet); // Replay the exact equip packet.
            check(count(p) == 1, "Repeated equip packet duplicated");
            CompanionSystems.creativeSlot(p, class_1799.field_8037);
            CompanionSystems.creativeSlot(p, class_1799.field_8037); // Replay the exact removal packet.
            check(count(p) == 1 && !CompanionSystems.equipped(p), "Repeated Creative removal duplicated");
            p.method_7336(class_1934.field_9215);
            // Under field_9215 the call must be refused: the count stays one and nothing is
            // equipped.
            CompanionSystems.creativeSlot(p, pet); // Forged Creative slot packet from a Survival player.
            check(count(p) == 1 && !CompanionSystems.equipped(p), "Survival accepted Creative packet");
            ShopNetworking.syncAll(p.field_13995);
            System.out.println("PET_SAFETY_QA: 100 right/shift click cycles, repeated quest use, Creative packet replay, Survival rejection, preserved level/progress and shop-only 500000 PASS");
        });
        if (tick == 65) {
            IJeiRuntime runtime = ObdezaJeiPlugin.runtime;
            check(runtime != null, "JEI missing");
            // Filters the JEI shop lookup to rows whose id is obdeza:ember_mouse; exactly one such
            // row, priced at 500,000, must exist.
            List<ObdezaAcquisitionJei.Purchase> rows = runtime.getRecipeManager().createRecipeLookup(ObdezaAcquisitionJei.SHOP)
                    .get().filter(r -> r.id().equals("obdeza:ember_mouse")).toList();
            check(rows.size() == 1 && rows.getFirst().price() == 500_000, "JEI pet purchase missing");
            runtime.getRecipesGui().showRecipes(runtime.getRecipeManager()
                    .getRecipeCategory(ObdezaAcquisitionJei.SHOP), rows, List.of());
            System.out.println("PET_SAFETY_QA: JEI shows one 500000 coin purchase PASS");
        }
        if (tick == 75) class_318.method_22690(mc.field_1697, "pet-shop-250.png", mc.method_1522(), result -> {});
        if (tick == 85) mc.method_1592();
    }
}
