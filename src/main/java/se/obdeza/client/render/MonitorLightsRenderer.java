/*
 * Reads the storage_monitor_lights block model JSON once, in the constructor, turning every face
 * of every element into a Face record with its texture path, four corner positions, UV rectangle,
 * normal and a phase number. Each frame the render method rotates the model about the block centre
 * according to the FACING property, scales model units to block units, and emits every stored face
 * as a quad. Each quad's colour comes from ChassisLightsRenderer.color, given the entity's light
 * mode, the world time and that face's phase. The faces list is written only in the constructor
 * and only read while rendering.
 */
package se.obdeza.client.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorBlockEntity;

/** Renders the lights model's quads at full brightness, tinted by the monitor's light mode. */
@Environment(EnvType.CLIENT)
public final class MonitorLightsRenderer implements class_827<StorageMonitorBlockEntity> {
    /**
     * Filled only while the system property obdeza.monitorRgbQA is true, and nothing here removes
     * entries. It keeps the last light mode rendered at each position for MonitorRgbCheck to
     * compare against.
     */
    public static final Map<class_2338, Integer> QA_MODES = new HashMap<>();
    /**
     * Vertices hold twelve floats, x, y and z for each of four corners in model units (0 to 16 per
     * block); uv holds u1, v1, u2, v2 already divided by 16; phase is passed on to the colour
     * function.
     */
    @Environment(EnvType.CLIENT)
    private record Face(class_2960 texture, float[] vertices, float[] uv, float nx, float ny, float nz, int phase) {}
    /**
     * Filled once by the constructor and then read on every frame.
     */
    private final List<Face> faces = new ArrayList<>();

    /**
     * The resource manager must be ready when this constructor runs, because the model is read
     * right here; a missing resource makes orElseThrow throw NoSuchElementException, which is not
     * caught, while read errors are wrapped in IllegalStateException.
     */
    public MonitorLightsRenderer(class_5614.class_5615 context) {
        class_2960 modelId = class_2960.method_60655("obdeza", "models/block/storage_monitor_lights.json");
        try (BufferedReader reader = class_310.method_1551().method_1478().method_14486(modelId).orElseThrow().method_43039()) {
            JsonObject model = JsonParser.parseReader(reader).getAsJsonObject();
            JsonObject textures = model.getAsJsonObject("textures");
            for (JsonElement element : model.getAsJsonArray("elements")) {
                JsonObject object = element.getAsJsonObject();
                JsonArray f = object.getAsJsonArray("from");
                JsonArray t = object.getAsJsonArray("to");
                float x1 = f.get(0).getAsFloat(), y1 = f.get(1).getAsFloat(), z1 = f.get(2).getAsFloat();
                float x2 = t.get(0).getAsFloat(), y2 = t.get(1).getAsFloat(), z2 = t.get(2).getAsFloat();
                for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("faces").entrySet()) {
                    JsonObject face = entry.getValue().getAsJsonObject();
                    // The face's texture reference loses its first character (the '#' of a
                    // reference such as "#lights"), and the rest is looked up in the model's
                    // textures object.
                    String textureName = textures.get(face.get("texture").getAsString().substring(1)).getAsString();
                    class_2960 id = class_2960.method_60654(textureName);
                    // A texture id namespace:path becomes namespace:textures/path.png, so
                    // obdeza:block/x maps to obdeza:textures/block/x.png.
                    class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/" + id.method_12832() + ".png");
                    // Each case lists the face's four corners taken from the element's from/to
                    // box; the default branch serves "down" and also any key it does not
                    // recognise.
                    float[] vertices = switch (entry.getKey()) {
                        case "north" -> new float[] {x2,y1,z1, x2,y2,z1, x1,y2,z1, x1,y1,z1};
                        case "south" -> new float[] {x1,y1,z2, x1,y2,z2, x2,y2,z2, x2,y1,z2};
                        case "west" -> new float[] {x1,y1,z1, x1,y2,z1, x1,y2,z2, x1,y1,z2};
                        case "east" -> new float[] {x2,y1,z2, x2,y2,z2, x2,y2,z1, x2,y1,z1};
                        case "up" -> new float[] {x1,y2,z2, x1,y2,z1, x2,y2,z1, x2,y2,z2};
                        default -> new float[] {x1,y1,z1, x1,y1,z2, x2,y1,z2, x2,y1,z1};
                    };
                    // Unit normal pointing out of the face; a key that matches none of the six
                    // names gets a zero normal.
                    float nx = entry.getKey().equals("west") ? -1 : entry.getKey().equals("east") ? 1 : 0;
                    float ny = entry.getKey().equals("down") ? -1 : entry.getKey().equals("up") ? 1 : 0;
                    float nz = entry.getKey().equals("north") ? -1 : entry.getKey().equals("south") ? 1 : 0;
                    JsonArray uvArray = face.getAsJsonArray("uv");
                    float[] uv = new float[4];
                    // Model UVs run from 0 to 16, so dividing by 16 gives texture coordinates from
                    // 0 to 1 (8 becomes 0.5); a face without a uv array fails here.
                    for (int i = 0; i < 4; i++) uv[i] = uvArray.get(i).getAsFloat() / 16f;
                    // Phase is the element's x and y bounds summed, divided by 8 and rounded: from
                    // (2,4,z) to (6,8,z) gives 20/8 = 2.5, which rounds to 3; z plays no part, so
                    // elements that differ only along z share a phase.
                    faces.add(new Face(texture, vertices, uv, nx, ny, nz,
                            Math.round((x1 + x2 + y1 + y2) / 8f)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to load monitor lights", e);
        }
    }

    @Override
    public void method_3569(StorageMonitorBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 buffers, int light, int overlay) {
        if (Boolean.getBoolean("obdeza.monitorRgbQA")) QA_MODES.put(entity.method_11016(), entity.lightMode());
        // Animation time is the world time plus the partial tick; with no world it is 0.
        double time = entity.method_10997() == null ? 0 : (double) entity.method_10997().method_8510() + tickDelta;
        matrices.method_22903();
        // Translating to the centre, rotating and translating back makes the turn happen about the
        // block centre; the scale comes last so model units of 0 to 16 map onto one block.
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(switch (entity.method_11010().method_11654(StorageMonitorBlock.FACING)) {
            case field_11035 -> 180; case field_11034 -> -90; case field_11039 -> 90; default -> 0;
        }));
        matrices.method_22904(-0.5, 0, -0.5);
        matrices.method_22905(0.0625f, 0.0625f, 0.0625f);
        // Each face asks for a buffer for its own texture.
        for (Face face : faces) {
            class_4588 buffer = buffers.getBuffer(class_1921.method_23578(face.texture));
            int color = ChassisLightsRenderer.color(entity.lightMode(), time, face.phase, true);
            // Corners go out from the array's last to its first; corner 3 gets (u2, v2), corner 2
            // gets (u2, v1), corner 1 gets (u1, v1) and corner 0 gets (u1, v2).
            for (int vertex = 3; vertex >= 0; vertex--) {
                buffer.method_22918(matrices.method_23760().method_23761(), face.vertices[vertex * 3],
                        face.vertices[vertex * 3 + 1], face.vertices[vertex * 3 + 2]).method_39415(color)
                        .method_22913(face.uv[vertex < 2 ? 0 : 2], face.uv[vertex == 0 || vertex == 3 ? 3 : 1])
                        .method_22922(class_4608.field_21444).method_60803(15728880)
                        .method_60831(matrices.method_23760(), face.nx, face.ny, face.nz);
            }
        }
        // Pops the entry pushed at the start, so none of the transforms above leak to later
        // rendering.
        matrices.method_22909();
    }

    @Override public boolean method_3563(StorageMonitorBlockEntity entity) { return true; }
}
