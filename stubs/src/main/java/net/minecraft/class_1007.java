// Stand-in for Minecraft 1.21.1 (client/render/entity/PlayerEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(class_572.bipedData(new class_5605(0)).method_32111().bake(64, 64), slim), 0.5F);
        addFeature(new class_970<>(this, new class_8136<>(class_8136.method_49032(new class_5605(0.5F)).method_32111().bake(64, 32)),
                new class_8136<>(class_8136.method_49032(new class_5605(1.0F)).method_32111().bake(64, 32))));
    }

    /**
     * Always the wide default skin here; the game returns each player's own skin texture.
     */
    @Override public class_2960 method_3931(class_742 player) { return TEXTURE; }
    /** Draws the name tag: nothing in the stand-in. */
    protected void method_4213(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {}
}
