// Stand-in for JEI (Just Enough Items) API: a recipe category (drawing does nothing in the stand-in).
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public interface IRecipeCategory<T> {
    RecipeType<T> getRecipeType();
    class_2561 getTitle();
    IDrawable getIcon();
    @Deprecated default IDrawable getBackground() { return null; }
    default int getWidth() { IDrawable b = getBackground(); return b == null ? 0 : b.getWidth(); }
    default int getHeight() { IDrawable b = getBackground(); return b == null ? 0 : b.getHeight(); }
    void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses);
    default void draw(T recipe, IRecipeSlotsView recipeSlotsView, class_332 guiGraphics, double mouseX, double mouseY) {}
}
