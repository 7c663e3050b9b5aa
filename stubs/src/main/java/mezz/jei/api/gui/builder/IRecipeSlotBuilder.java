// Stand-in for JEI (Just Enough Items) API: one slot being built.
package mezz.jei.api.gui.builder;

import net.minecraft.class_1799;
import net.minecraft.class_1856;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(class_1799 stack);
    IRecipeSlotBuilder addIngredients(class_1856 ingredient);
}
