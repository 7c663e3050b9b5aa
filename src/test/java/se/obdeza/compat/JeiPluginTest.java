/*
 * Queries the JEI runtime built by the host for the plugin's machine categories, recipes and
 * catalysts. It then drives the storage monitor's crafting transfer with the vanilla torch recipe
 * twice: with one ingredient in the inventory it must report one missing slot, and with both it
 * must return no error.
 */
package se.obdeza.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.JeiHost;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_8786;
import org.junit.jupiter.api.Test;
import se.obdeza.client.compat.ObdezaJeiPlugin;
import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.StorageMonitorMenu;

/** Job 39: the JEI plugin's machine categories, recipes and catalysts, and the storage monitor transfer handler. */
class JeiPluginTest {
    @Test
    void machineRecipesFoundByOutputAndMonitorTransferChecksIngredients() {
        HostLauncher.start();
        // An OUTPUT focus on red diamond limits the crucible lookup to recipes that produce it;
        // exactly one exists, and its first input is checked.
        var focus = JeiHost.FOCUS_FACTORY.createFocus(RecipeIngredientRole.OUTPUT, null, new class_1799(ObdezaContent.RED_DIAMOND));
        List<ObdezaJeiPlugin.MachineRecipe> found = JeiHost.RECIPE_MANAGER.createRecipeLookup(ObdezaJeiPlugin.CRUCIBLE).limitFocus(List.of(focus)).get().toList();
        assertEquals(1, found.size());
        assertEquals(class_1802.field_8477, found.get(0).first().method_7909());
        // The imprinter category must list 8 recipes; adding or removing one changes this count.
        assertEquals(8, JeiHost.recipes(ObdezaJeiPlugin.IMPRINTER).size());
        assertEquals(ObdezaContent.SUN_PRESS.method_8389(), JeiHost.catalysts(ObdezaJeiPlugin.PRESS).get(0).method_7909());

        var player = HostLauncher.client.field_1724;
        // Clearing the inventory first makes the ingredient set exact, so the missing-slot count
        // depends only on the stacks set below.
        player.method_31548().method_5448();
        // The menu is made with sync id 7 over the player's own inventory, so transfers search
        // that inventory for ingredients.
        var menu = (StorageMonitorMenu) ObdezaContent.STORAGE_MONITOR_MENU.method_17390(7, player.method_31548());
        @SuppressWarnings("unchecked")
        var recipe = (class_8786<net.minecraft.class_3955>) HostLauncher.server.method_3772().method_8130(class_2960.method_60656("torch")).orElseThrow();
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8713));
        // With only slot 0 filled, the transfer must return a UserError that lists one missing
        // slot.
        var error = (JeiHost.UserError) JeiHost.transfer(menu, RecipeTypes.CRAFTING, recipe, player, false, false);
        assertEquals(1, error.missingSlots().size());
        player.method_31548().method_5447(1, new class_1799(class_1802.field_8600));
        // Null means the transfer found every ingredient.
        assertNull(JeiHost.transfer(menu, RecipeTypes.CRAFTING, recipe, player, false, false));
        // The inventory is emptied again so the shared player starts clean in later tests.
        player.method_31548().method_5448();
    }
}
