// Stand-in for JEI (Just Enough Items) API: a looked-up ingredient in a role.
package mezz.jei.api.recipe;

import mezz.jei.api.ingredients.IIngredientType;

public interface IFocus<V> {
    RecipeIngredientRole getRole();
    IIngredientType<V> getType();
    V getValue();
}
