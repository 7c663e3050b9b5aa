// Stand-in for Minecraft 1.21.1 (client/gui/DrawContext): draws into its vertex consumers, which show nothing but
// keep the names of the textures, items and texts drawn; text draws return the end x like the game; the size is the
// client's scaled window size.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_332 {
    private final class_310 client;
    private final class_4597.class_4598 vertexConsumers;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    public int method_51421() { return client.method_22683().method_4486(); } // getScaledWindowWidth
    public int method_51443() { return client.method_22683().method_4502(); } // getScaledWindowHeight
    public class_4587 method_51448() { return matrices; } // getMatrices
    public class_4597.class_4598 method_51450() { return vertexConsumers; } // getVertexConsumers
    public void method_51452() { if (vertexConsumers != null) vertexConsumers.method_22993(); } // draw
    private void drawn(String what) { if (vertexConsumers != null) vertexConsumers.guiDrawn(what); }
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) { drawn(texture.toString()); } // drawTexture
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) { drawn(texture.toString()); } // drawTexture
    public void method_52706(class_2960 texture, int x, int y, int width, int height) { drawn(texture.toString()); } // drawGuiTexture
    /**
     * Fills, gradients and borders draw and record nothing here, unlike the game, which paints the
     * rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {  } // fill
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {  } // fillGradient
    public void method_49601(int x, int y, int width, int height, int color) {  } // drawBorder
    /**
     * Scissor calls are ignored, so later draws are never clipped, unlike the game's scissor
     * stack.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {  } // enableScissor
    public void method_44380() {  } // disableScissor
    public void method_51427(class_1799 stack, int x, int y) { if (!stack.method_7960()) drawn(class_7923.field_41178.method_10221(stack.method_7909()).toString()); } // drawItem
    /**
     * Only a count above one is recorded; the game also draws the durability bar and cooldown
     * overlay here.
     */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) { if (stack.method_7947() > 1) drawn(Integer.toString(stack.method_7947())); } // drawItemInSlot: the count
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { drawn(text); return x + textRenderer.method_1727(text) + (shadow ? 1 : 0); } // drawText
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { drawn(text.getString()); return x + textRenderer.method_27525(text) + (shadow ? 1 : 0); } // drawText
    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) { if (text instanceof class_327.Line line) drawn(line.text()); return x + textRenderer.method_30880(text) + (shadow ? 1 : 0); } // drawText
    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) { drawn(text.getString()); } // drawTextWrapped
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) { drawn(text.getString()); } // drawTooltip
    public void method_51437(class_327 textRenderer, List<class_2561> text, Optional<?> data, int x, int y) { for (class_2561 line : text) drawn(line.getString()); } // drawTooltip
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) { drawn(stack.method_7964().getString()); } // drawItemTooltip
    public void method_51447(class_327 textRenderer, List<? extends class_5481> text, int x, int y) { for (class_5481 line : text) if (line instanceof class_327.Line l) drawn(l.text()); } // drawOrderedTooltip
}
