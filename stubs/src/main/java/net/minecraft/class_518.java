// Stand-in for Minecraft 1.21.1 (client/gui/screen/recipebook/RecipeBookProvider): only what obdeza calls.
package net.minecraft;

public interface class_518 {
    class_507 method_2659(); // getRecipeBookWidget
}
