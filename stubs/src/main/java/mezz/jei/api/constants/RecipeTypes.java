// Stand-in for JEI (Just Enough Items) API: vanilla recipe types.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RecipeType<class_8786<class_3955>> CRAFTING = RecipeType.create("minecraft", "crafting", (Class) class_8786.class);

    private RecipeTypes() {}
}
