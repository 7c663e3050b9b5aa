// Stand-in for Minecraft 1.21.1 (client/texture/NativeImage): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image held as one int per pixel (0xAARRGGBB as read). */
public class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height) { this.width = width; this.height = height; this.pixels = new int[width * height]; }

    public void method_4305(int x, int y, int color) { pixels[index(x, y)] = color; } // setColor
    public int method_4307() { return width; } // getWidth
    public int method_4315(int x, int y) { return pixels[index(x, y)]; } // getColor
    public int method_4323() { return height; } // getHeight

    /** Decodes a PNG (or any format javax.imageio reads). */
    public static class_1011 method_4310(class_1011.class_1012 format, InputStream stream) throws IOException { // read
        BufferedImage decoded = ImageIO.read(stream);
        if (decoded == null) throw new IOException("Not a readable image");
        class_1011 image = new class_1011(decoded.getWidth(), decoded.getHeight());
        decoded.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        return y * width + x;
    }

    @Override public void close() {}

    public enum class_1012 {
        field_4997; // RGBA
    }
}
