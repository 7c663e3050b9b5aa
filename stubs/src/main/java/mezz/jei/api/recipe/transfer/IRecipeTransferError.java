// Stand-in for JEI (Just Enough Items) API: the result of a refused transfer.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
    enum Type { INTERNAL, USER_FACING, COSMETIC }

    Type getType();
}
