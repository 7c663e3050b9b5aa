// Stand-in for Minecraft 1.21.1 (client/option/KeyBinding): a named key with a held flag and a count of
// presses not yet consumed; the host or a test presses it with press().
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }
    /** Host: one press of the key (counted for wasPressed). */
    public void press() { timesPressed++; }
    public String translationKey() { return translationKey; }
    public String category() { return category; }
    public boolean method_1417(int keyCode, int scanCode) { return keyCode != -1 && keyCode == code; } // matchesKey
    public boolean method_1434() { return pressed; } // isPressed
    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
    public void method_23481(boolean pressed) { this.pressed = pressed; } // setPressed
    @Override public String toString() { return translationKey; }
}
