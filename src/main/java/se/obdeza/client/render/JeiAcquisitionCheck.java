/*
 * Drives a fixed, tick-timed sequence of checks against the JEI runtime that ObdezaJeiPlugin
 * exposes, throwing AssertionError at the first mismatch. A static counter advances once per
 * tick(mc) call, and each stage fires on exactly one counter value, so stages run once and in
 * ascending order. Changes to ShopData are queued with execute on mc.method_1576() and followed by
 * ShopNetworking.syncAll, and the lookup that checks each change runs at a later tick. The
 * sequence ends at tick 135 with mc.method_1592().
 */
package se.obdeza.client.render;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_7923;

import se.obdeza.client.compat.ObdezaAcquisitionJei;
import se.obdeza.client.compat.ObdezaJeiPlugin;
import se.obdeza.content.ObdezaContent;
import se.obdeza.shop.ShopData;
import se.obdeza.shop.ShopEntry;
import se.obdeza.shop.ShopNetworking;

@Environment(EnvType.CLIENT)
public final class JeiAcquisitionCheck {
    /**
     * Never reset, so each == comparison below matches at most once.
     */
    private static int tick;
    /**
     * Target entry for the shop stages at ticks 75 to 125. Rows are matched by comparing their
     * id() to SHOP_ITEM.toString().
     */
    private static final class_2960 SHOP_ITEM = class_2960.method_60654("obdeza:flight_ring");

    public static void tick(class_310 mc) {
        tick++;
        // Queues a full shop sync on the method_1576() executor well before the first shop lookup
        // at tick 90.
        if (tick == 35) mc.method_1576().execute(() -> ShopNetworking.syncAll(mc.method_1576()));
        if (tick == 70) {
            var runtime = ObdezaJeiPlugin.runtime;
            // Later stages read ObdezaJeiPlugin.runtime without a null check, so this is the only
            // guard.
            if (runtime == null) throw new AssertionError("JEI runtime missing");
            var manager = runtime.getRecipeManager();
            var factory = runtime.getJeiHelpers().getFocusFactory();
            var missing = new ArrayList<String>();
            int count = 0;
            // An item counts as missing when no recipe category, limited to an OUTPUT focus on one
            // stack of it, yields at least one recipe under that same focus. Every failing id is
            // collected first, so the AssertionError lists all of them instead of stopping at the
            // first.
            for (class_1792 item : class_7923.field_41178) {
                class_2960 id = class_7923.field_41178.method_10221(item);
                // Only items in the "obdeza" and "obdeza_fishing" namespaces are audited; all
                // others are skipped and not counted.
                if (!id.method_12836().equals("obdeza") && !id.method_12836().equals("obdeza_fishing")) continue;
                count++;
                var focus = factory.createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, new class_1799(item));
                if (manager.createRecipeCategoryLookup().limitFocus(List.of(focus)).get().noneMatch(c ->
                        manager.createRecipeLookup(c.getRecipeType()).limitFocus(List.of(focus)).get().findAny().isPresent()))
                    missing.add(id.toString());
            }
            System.out.println("JEI_ACQUISITION_AUDIT: " + count + " items, missing=" + missing);
            if (!missing.isEmpty()) throw new AssertionError("Missing JEI acquisition: " + missing);
            // Exactly one crucible recipe may produce RED_DIAMOND, and its first() and second()
            // must match class_1802.field_8477 and class_1802.field_8725 respectively. The same
            // focus is reused below to open the recipes GUI.
            var focus = factory.createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK,
                    new class_1799(ObdezaContent.RED_DIAMOND));
            var red = manager.<ObdezaJeiPlugin.MachineRecipe>createRecipeLookup(ObdezaJeiPlugin.CRUCIBLE)
                    .limitFocus(List.of(focus)).get().toList();
            if (red.size() != 1 || !red.getFirst().first().method_31574(class_1802.field_8477) || !red.getFirst().second().method_31574(class_1802.field_8725))
                throw new AssertionError("Red Diamond focused recipe missing");
            // Each guide's wrapped description must fit inside the category's height.
            for (var recipe : ObdezaAcquisitionJei.guides())
                if (48 + mc.field_1772.method_1728(class_2561.method_43470(recipe.description()), 172).size() * 11 > 136)
                    throw new AssertionError("Guide text overflows: " + recipe.output());
            runtime.getRecipesGui().show(List.of(focus));
            System.out.println("JEI_ACQUISITION_QA: every registered item has an output-focused recipe, Red Diamond ingredients and guide layout PASS");
        }
        if (tick == 75) {
            // Passes jei-red-diamond-qa.png to class_318.method_22690 while the GUI opened at tick
            // 70 is showing. It then queues a ShopEntry that gives SHOP_ITEM price 12345 and syncs
            // it.
            class_318.method_22690(mc.field_1697, "jei-red-diamond-qa.png", mc.method_1522(), c -> {});
            mc.method_1576().execute(() -> { var d = ShopData.get(mc.method_1576()); d.set(new ShopEntry(SHOP_ITEM, 1, 12345)); ShopNetworking.syncAll(mc.method_1576()); });
        }
        if (tick == 90) {
            // Exactly one SHOP row for SHOP_ITEM must carry 12345. A second row fails the size
            // check, and so does a missing one.
            var runtime = ObdezaJeiPlugin.runtime; var rows = runtime.getRecipeManager().<ObdezaAcquisitionJei.Purchase>createRecipeLookup(ObdezaAcquisitionJei.SHOP).get().filter(r -> r.id().equals(SHOP_ITEM.toString())).toList();
            if (rows.size() != 1 || rows.getFirst().price() != 12345) throw new AssertionError("Live server price missing or duplicated: " + rows);
            runtime.getRecipesGui().showRecipes(runtime.getRecipeManager().getRecipeCategory(ObdezaAcquisitionJei.SHOP), rows, List.of());
        }
        if (tick == 95) {
            class_318.method_22690(mc.field_1697, "jei-shop-qa.png", mc.method_1522(), c -> {});
            // Removes SHOP_ITEM from ShopData and syncs, so the lookup at tick 110 must find no
            // row for it.
            mc.method_1576().execute(() -> { var d = ShopData.get(mc.method_1576()); d.remove(SHOP_ITEM); ShopNetworking.syncAll(mc.method_1576()); });
        }
        if (tick == 110) {
            var runtime = ObdezaJeiPlugin.runtime; if (runtime.getRecipeManager().<ObdezaAcquisitionJei.Purchase>createRecipeLookup(ObdezaAcquisitionJei.SHOP).get().anyMatch(r -> r.id().equals(SHOP_ITEM.toString()))) throw new AssertionError("Removed shop item still offered");
            // Only after removal is confirmed is reset(SHOP_ITEM) queued and synced; tick 125 then
            // expects exactly one row again.
            mc.method_1576().execute(() -> { var d = ShopData.get(mc.method_1576()); d.reset(SHOP_ITEM); ShopNetworking.syncAll(mc.method_1576()); });
        }
        if (tick == 125) {
            var runtime = ObdezaJeiPlugin.runtime; var rows = runtime.getRecipeManager().<ObdezaAcquisitionJei.Purchase>createRecipeLookup(ObdezaAcquisitionJei.SHOP).get().filter(r -> r.id().equals(SHOP_ITEM.toString())).toList();
            // The restored row must appear once and carry 1000000, the price this check expects
            // after reset.
            if (rows.size() != 1 || rows.getFirst().price() != 1000000) throw new AssertionError("Restored price duplicated/missing");
            // Opens the OBTAIN category with only the guides whose output matches FURNACE_MK5's
            // item, ready for the jei-furnace-upgrade-qa.png call at tick 130.
            runtime.getRecipesGui().showRecipes(runtime.getRecipeManager().getRecipeCategory(ObdezaAcquisitionJei.OBTAIN), ObdezaAcquisitionJei.guides().stream().filter(r -> r.output().method_31574(ObdezaContent.FURNACE_MK5.method_8389())).toList(), List.of());
            System.out.println("JEI_ACQUISITION_QA: synced shop price override, removal and restoration without duplicates PASS");
        }
        if (tick == 130) class_318.method_22690(mc.field_1697, "jei-furnace-upgrade-qa.png", mc.method_1522(), c -> {});
        if (tick == 135) mc.method_1592();
    }
}
