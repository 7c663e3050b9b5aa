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
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.fabricmc.loader.impl.launch.HostLauncher;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/** Job 41: every compiled mixin class is listed in obdeza.mixins.json, client-only ones under "client", and every
 *  target loads with the mixins applied. The mixin classes are read as
 *  files, since a class of the mixin package can't be loaded under Mixin. */
class MixinConfigTest {
    private static Set<String> names(JsonObject config, String key) {
        Set<String> out = new TreeSet<>();
        for (var e : (JsonArray) config.get(key)) out.add(e.getAsString());
        return out;
    }

    private static JsonObject config() {
        return JsonParser.parseReader(new InputStreamReader(
                MixinConfigTest.class.getResourceAsStream("/obdeza.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void everyMixinClassIsListedOnItsSide() throws Exception {
        JsonObject config = config();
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

    @Test
    void everyTargetLoadsWithAllItsInjectorsMatched() throws Exception {
        HostLauncher.start();
        // The tests run inside the game class loader, as the program does.
        ClassLoader game = MixinConfigTest.class.getClassLoader();
        JsonObject config = config();
        Set<String> targets = new TreeSet<>(), mixins = names(config, "mixins");
        mixins.addAll(names(config, "client"));
        for (String mixin : mixins) {
            ClassNode node = new ClassNode();
            try (var in = game.getResourceAsStream("se/obdeza/mixin/" + mixin + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // The four @Pseudo mixins on other mods have no target in a game without those mods.
            if (node.invisibleAnnotations.stream().anyMatch(a -> a.desc.endsWith("/Pseudo;"))) continue;
            for (AnnotationNode a : node.invisibleAnnotations) {
                if (!a.desc.endsWith("/Mixin;")) continue;
                for (int i = 0; i < a.values.size(); i += 2)
                    if (a.values.get(i + 1) instanceof List<?> list) for (Object t : list)
                        targets.add(t instanceof Type type ? type.getClassName() : ((String) t).replace('/', '.'));
            }
        }
        assertTrue(targets.size() >= 40, targets.toString());
        // "defaultRequire": 1 — a missing target member or injection point fails the class's load here.
        for (String target : targets) Class.forName(target, true, game);
    }
}
