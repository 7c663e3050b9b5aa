// Stand-in for JEI (Just Enough Items) API: the live JEI runtime.
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
    IRecipesGui getRecipesGui();
    IJeiHelpers getJeiHelpers();
}
