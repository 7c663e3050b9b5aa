// Stand-in for JEI (Just Enough Items) API: an ingredient kind.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
