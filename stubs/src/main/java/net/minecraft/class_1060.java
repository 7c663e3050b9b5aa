// Stand-in for Minecraft 1.21.1 (client/texture/TextureManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Textures by id. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    public class_1060() {}
    public synchronized void method_4615(class_2960 id) { class_1044 old = textures.remove(id); if (old != null) old.close(); } // destroyTexture
    public synchronized void method_4616(class_2960 id, class_1044 texture) { class_1044 old = textures.put(id, texture); if (old != null && old != texture) old.close(); } // registerTexture
    public synchronized class_1044 method_4619(class_2960 id) { return textures.get(id); } // getTexture
}
