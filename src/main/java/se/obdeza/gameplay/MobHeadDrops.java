/*
 * Builds a head stack for an entity type. Types outside the "minecraft" namespace yield
 * class_1799.field_8037, and six types map straight to fixed class_1802 items. Every other type is
 * looked up by its id path in a texture table that is read once from the JSON resource. A found
 * hash becomes a Base64 "textures" property on a GameProfile attached to a class_1802.field_8575
 * stack. A type with no entry or a blank hash also yields field_8037, which MobSkullItem tests
 * with method_7960 before it swaps anything.
 */
package se.obdeza.gameplay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public final class MobHeadDrops {
    /**
     * Filled during class initialisation, so any failure there shows up as an
     * ExceptionInInitializerError on first use of the class, not as a null map.
     */
    private static final Map<String, String> TEXTURES = loadTextures();

    private MobHeadDrops() {
    }

    private static Map<String, String> loadTextures() {
        try (InputStream stream = MobHeadDrops.class
                .getResourceAsStream("/assets/obdeza/mob_head_textures.json")) {
            // This exception is thrown inside the try, so the catch below rewraps it under the
            // generic message with this one as its cause.
            if (stream == null) throw new IllegalStateException("Missing mob head textures");
            return new Gson().fromJson(
                    new InputStreamReader(stream, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load mob head textures", exception);
        }
    }

    public static class_1799 forEntity(class_1299<?> type) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        // Types from other namespaces stop here, even when the table has a key equal to their
        // path.
        if (!"minecraft".equals(id.method_12836())) return class_1799.field_8037;
        String mob = id.method_12832();
        var vanilla = switch (mob) {
            case "skeleton" -> class_1802.field_8398;
            case "wither_skeleton" -> class_1802.field_8791;
            case "zombie" -> class_1802.field_8470;
            case "creeper" -> class_1802.field_8681;
            case "piglin" -> class_1802.field_41304;
            case "ender_dragon" -> class_1802.field_8712;
            default -> null;
        };
        if (vanilla != null) return new class_1799(vanilla);
        String hash = TEXTURES.get(mob);
        if (hash == null || hash.isBlank()) return class_1799.field_8037;
        class_1799 head = new class_1799(class_1802.field_8575);
        // The UUID is derived from the mob's name, so the same mob path always produces the same
        // profile id.
        UUID uuid = UUID.nameUUIDFromBytes(("obdeza:mob_head:" + mob).getBytes(StandardCharsets.UTF_8));
        // Paths of up to 16 characters keep their name: "skeleton_horse" (14) is kept, while any
        // path of 17 or more characters is passed as null.
        GameProfile profile = new GameProfile(uuid, mob.length() <= 16 ? mob : null);
        // The hash is appended to a fixed texture URL inside a small JSON object, and that JSON is
        // Base64-encoded to form the property value.
        String skin = "{\"textures\":{\"SKIN\":{\"url\":\"https://textures.minecraft.net/texture/"
                + hash + "\"}}}";
        profile.getProperties().put("textures", new Property("textures",
                Base64.getEncoder().encodeToString(skin.getBytes(StandardCharsets.UTF_8))));
        head.method_57379(class_9334.field_49617, new class_9296(profile));
        // The display name is the entity type's name text with " Head" appended.
        head.method_57379(class_9334.field_49631, type.method_5897().method_27661().method_27693(" Head"));
        return head;
    }
}
