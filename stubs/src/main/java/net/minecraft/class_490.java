// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/InventoryScreen): the player's own inventory menu,
// with the recipe-book button toggling the recipe book and the player drawn beside the armour slots.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_490 extends class_485<class_1723> implements class_518 {
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/container/inventory.png");
    private final class_507 recipeBook = new class_507();
    private float mouseX, mouseY;

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
    }
    @Override protected void method_25426() { // init
        super.method_25426();
        method_37063(new class_344(field_2776 + 104, field_22790 / 2 - 22, 20, 18, button -> recipeBook.toggleOpen()));
    }
    /** Keeps the mouse position the player preview turns to, then draws as a handled screen. */
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { // render
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        super.method_25394(graphics, mouseX, mouseY, delta);
    }
    /** The panel, and the player turned towards the mouse. */
    @Override protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) { // drawBackground
        graphics.method_25302(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779);
        float yaw = (float) Math.atan((field_2776 + 51 - this.mouseX) / 40.0F), pitch = (float) Math.atan((field_2800 + 45 - this.mouseY) / 40.0F);
        method_48472(graphics, field_2776 + 51, field_2800 + 75, 30, new Vector3f(0, 0.0625F, 0),
                new Quaternionf().rotateZ((float) Math.PI).rotateX(pitch * 20 * (float) Math.PI / 180), new Quaternionf().rotateY(yaw), field_22787.field_1724);
    }
    /** A click left of the panel is inside while the recipe book is open there. */
    @Override protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) { // isClickOutsideBounds
        boolean outside = super.method_2381(mouseX, mouseY, left, top, button);
        return outside && !(recipeBook.method_2605() && mouseX >= left - 147 && mouseX < left && mouseY >= top && mouseY < top + field_2779);
    }
    @Override public class_507 method_2659() { return recipeBook; } // getRecipeBookWidget
    /** Draws the entity at x, y of the screen through its renderer, scaled by size, in full light. */
    public static void method_48472(class_332 graphics, float x, float y, float size, Vector3f translation, Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) { // drawEntity
        if (entity == null) return;
        class_4587 matrices = graphics.method_51448();
        matrices.method_22903();
        matrices.method_22904(x, y, 50);
        matrices.method_22905(size, size, -size);
        matrices.method_46416(translation.x, translation.y, translation.z);
        matrices.method_22907(rotation);
        class_310.method_1551().method_1561().method_3954(entity, 0, 0, 0, 0, 1, matrices, graphics.method_51450(), 15728880);
        graphics.method_51452();
        matrices.method_22909();
    }
}
