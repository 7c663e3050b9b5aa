// Stand-in for Minecraft 1.21.1 (client/texture/SpriteAtlasTexture): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1059 extends class_1044 {
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE
    public class_1059() {}
}
