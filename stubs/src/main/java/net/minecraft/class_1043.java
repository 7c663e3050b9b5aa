// Stand-in for Minecraft 1.21.1 (client/texture/NativeImageBackedTexture): only what obdeza calls, plain behaviour.
package net.minecraft;

/** A texture that owns an image; closing it closes the image. */
public class class_1043 extends class_1044 {
    private final class_1011 image;
    public class_1043(class_1011 image) { this.image = image; }
    public class_1011 method_4525() { return image; } // getImage
    @Override public void close() { image.close(); }
}
