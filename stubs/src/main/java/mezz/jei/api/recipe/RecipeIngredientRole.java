// Stand-in for JEI (Just Enough Items) API: slot roles.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST, RENDER_ONLY }
