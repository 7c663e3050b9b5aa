// Stand-in for Minecraft 1.21.1 (client/gui/screen/recipebook/RecipeBookWidget): an open flag its button toggles.
package net.minecraft;

public class class_507 {
    private boolean open;
    public class_507() {}
    public boolean method_2605() { return open; } // isOpen
    /** Host: opens or closes the book (its button). */
    public void toggleOpen() { open = !open; }
}
