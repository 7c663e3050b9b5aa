// Stand-in for Minecraft 1.21.1 (client/gui/widget/TexturedButtonWidget): a button drawn from textures (not drawn here).
package net.minecraft;

public class class_344 extends class_4185 {
    public class_344(int x, int y, int width, int height, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43470(""), onPress);
    }
}
