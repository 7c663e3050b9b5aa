// Stand-in for JEI (Just Enough Items) API: a lookup of recipe categories.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.stream.Stream;

import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeCategoriesLookup {
    IRecipeCategoriesLookup limitFocus(Collection<? extends IFocus<?>> focuses);
    Stream<IRecipeCategory<?>> get();
}
