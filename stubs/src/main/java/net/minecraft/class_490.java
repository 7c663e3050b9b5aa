// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/InventoryScreen): the player's own inventory menu,
// with the recipe-book button toggling the recipe book.
package net.minecraft;

public class class_490 extends class_485<class_1723> implements class_518 {
    private final class_507 recipeBook = new class_507();

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
    }
    @Override protected void method_25426() { // init
        super.method_25426();
        method_37063(new class_344(field_2776 + 104, field_22790 / 2 - 22, 20, 18, button -> recipeBook.toggleOpen()));
    }
    @Override public class_507 method_2659() { return recipeBook; } // getRecipeBookWidget
    public static void method_48472(class_332 graphics, float x, float y, float size, org.joml.Vector3f translation, org.joml.Quaternionf rotation, org.joml.Quaternionf cameraRotation, class_1309 entity) {  } // drawEntity
}
