/*
 * Makes and caches copies of horse skin textures with their baked-in eyes erased, so that the eye
 * layer can draw its own. withoutEyes maps an original id to a copy that is made and registered on
 * first request, and PREPARED records which ids are such copies, which lets isPrepared check a
 * skin id. A client resource reload listener, installed by registerReloadListener, destroys every
 * prepared texture and clears both collections, so copies are rebuilt from the new resources the
 * next time they are requested.
 */
package se.obdeza.client.render;

import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import se.obdeza.Obdeza;
import se.obdeza.horse.visual.HorseEyes;

@Environment(EnvType.CLIENT)
public final class HorseEyeTextures {
    /**
     * Maps each original skin id to the id to render; when preparation fails, the value is the
     * original itself.
     */
    private static final Map<class_2960, class_2960> SKINS = new HashMap<>();
    private static final Set<class_2960> PREPARED = new HashSet<>();

    private HorseEyeTextures() {}

    public static void registerReloadListener() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        return Obdeza.id("horse_eye_skins");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        class_1060 textures = class_310.method_1551().method_1531();
                        // Destroying before clearing frees the textures that prepare registered.
                        // Clearing SKINS afterwards makes withoutEyes rebuild them instead of
                        // handing out ids that no longer have a texture.
                        PREPARED.forEach(textures::method_4615);
                        PREPARED.clear();
                        SKINS.clear();
                    }
                });
    }

    public static boolean isPrepared(class_2960 skin) {
        return PREPARED.contains(skin);
    }

    public static class_2960 withoutEyes(class_2960 original) {
        // computeIfAbsent caches failures too: an original that could not be prepared maps to
        // itself until the next reload, so it is not retried on every call.
        return SKINS.computeIfAbsent(original, HorseEyeTextures::prepare);
    }

    /**
     * Reads the original from the resource manager, erases the eyes in place through width, height
     * and pixel get and set callbacks, and registers the result under a new id. For
     * minecraft:textures/entity/horse/horse_white.png, the new id, built by Obdeza.id, has the
     * path horse_eye_skins/minecraft/textures/entity/horse/horse_white.png.
     */
    private static class_2960 prepare(class_2960 original) {
        class_310 mc = class_310.method_1551();
        try {
            try (InputStream stream = mc.method_1478().open(original)) {
                class_1011 image = class_1011.method_4310(class_1011.class_1012.field_4997, stream);
                // The registered texture owns the image; close it only if registration fails.
                try {
                    HorseEyes.eraseBakedEyes(image.method_4307(), image.method_4323(),
                            image::method_4315, image::method_4305);
                    class_2960 id = Obdeza.id("horse_eye_skins/"
                            + original.method_12836() + "/" + original.method_12832());
                    mc.method_1531().method_4616(id, new class_1043(image));
                    // The id is added only after registration succeeds, so isPrepared answers true
                    // only for ids that have a registered texture.
                    PREPARED.add(id);
                    return id;
                } catch (Exception e) {
                    image.close();
                    throw e;
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().warn("Could not prepare horse eye skin {}", original, e);
            return original;
        }
    }
}
