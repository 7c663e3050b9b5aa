// Stand-in for JEI (Just Enough Items) API: a lookup of one type's visible recipes.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.stream.Stream;

public interface IRecipeLookup<R> {
    IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> focuses);
    Stream<R> get();
}
