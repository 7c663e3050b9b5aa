package se.obdeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** Job 41: every compiled mixin class is listed in obdeza.mixins.json, client-only ones under "client"; read as
 *  files, since a class of the mixin package can't be loaded under Mixin. */
class MixinConfigTest {
    private static Set<String> names(JsonObject config, String key) {
        Set<String> out = new TreeSet<>();
        for (var e : (JsonArray) config.get(key)) out.add(e.getAsString());
        return out;
    }

    @Test
    void everyMixinClassIsListedOnItsSide() throws Exception {
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
                MixinConfigTest.class.getResourceAsStream("/obdeza.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("se.obdeza.mixin", config.get("package").getAsString());
        Set<String> common = new TreeSet<>(), client = new TreeSet<>();
        Path dir = Path.of(Obdeza.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("se/obdeza/mixin");
        try (var files = Files.list(dir)) {
            for (Path file : files.toList()) {
                String name = file.getFileName().toString();
                if (name.contains("$")) continue;
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (!bytes.contains("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                (bytes.contains("Lnet/fabricmc/api/Environment;") ? client : common).add(name.replace(".class", ""));
            }
        }
        assertTrue(common.size() + client.size() >= 67);
        assertEquals(common, names(config, "mixins"));
        assertEquals(client, names(config, "client"));
    }
}
