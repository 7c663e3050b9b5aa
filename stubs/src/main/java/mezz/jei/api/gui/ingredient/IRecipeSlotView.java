// Stand-in for JEI (Just Enough Items) API: a read-only view of one recipe slot.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.class_1799;

public interface IRecipeSlotView {
    Stream<class_1799> getItemStacks();
    RecipeIngredientRole getRole();
}
