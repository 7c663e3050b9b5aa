// Stand-in for JEI (Just Enough Items) API: runtime recipe access.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeManager {
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
    <T> void hideRecipes(RecipeType<T> type, Collection<T> recipes);
    <T> void unhideRecipes(RecipeType<T> type, Collection<T> recipes);
    <R> IRecipeLookup<R> createRecipeLookup(RecipeType<R> type);
    IRecipeCategoriesLookup createRecipeCategoryLookup();
    <T> IRecipeCategory<T> getRecipeCategory(RecipeType<T> type);
}
