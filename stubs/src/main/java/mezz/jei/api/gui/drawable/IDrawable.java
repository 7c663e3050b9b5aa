// Stand-in for JEI (Just Enough Items) API: something drawable with a size (drawing does nothing in the stand-in).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();
    int getHeight();
}
