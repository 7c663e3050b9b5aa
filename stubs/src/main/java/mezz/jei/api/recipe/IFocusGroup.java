// Stand-in for JEI (Just Enough Items) API: the focuses a recipe is shown with.
package mezz.jei.api.recipe;

import java.util.List;

public interface IFocusGroup {
    List<IFocus<?>> getAllFocuses();
}
