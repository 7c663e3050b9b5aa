// Stand-in for JEI (Just Enough Items) API: the recipes screen (the stand-in records what was asked to be shown).
package mezz.jei.api.runtime;

import java.util.List;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipesGui {
    void show(List<IFocus<?>> focuses);
    void showTypes(List<RecipeType<?>> recipeTypes);
    <T> void showRecipes(IRecipeCategory<T> recipeCategory, List<T> recipes, List<IFocus<?>> focuses);
}
