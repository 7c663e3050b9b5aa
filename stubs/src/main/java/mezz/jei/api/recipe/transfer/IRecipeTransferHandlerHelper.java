// Stand-in for JEI (Just Enough Items) API: transfer error factory.
package mezz.jei.api.recipe.transfer;

import java.util.Collection;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import net.minecraft.class_2561;

public interface IRecipeTransferHandlerHelper {
    IRecipeTransferError createUserErrorForMissingSlots(class_2561 message, Collection<IRecipeSlotView> missingItemSlots);
}
