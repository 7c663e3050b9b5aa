// Stand-in for Minecraft 1.21.1 (client/render/WorldRenderer): draws one frame of the client world into buffers
// that show nothing: the entities and block entities near the camera through their renderers, then Fabric's world
// render events.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_761 {
    private static final int FULL_LIGHT = 15728880;
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new HashMap<>();
    private class_5614.class_5615 blockEntityContext;

    public class_761() {}
    /** Draws a box outline: its twelve edges as line pairs. */
    public static void method_22980(class_4587 matrices, class_4588 vertices, double x1, double y1, double z1, double x2, double y2, double z2, float red, float green, float blue, float alpha) { // drawBox
        org.joml.Matrix4f m = matrices.method_23760().method_23761();
        double[][] corners = {{x1, y1, z1}, {x2, y1, z1}, {x2, y1, z2}, {x1, y1, z2}, {x1, y2, z1}, {x2, y2, z1}, {x2, y2, z2}, {x1, y2, z2}};
        int[] edges = {0, 1, 1, 2, 2, 3, 3, 0, 4, 5, 5, 6, 6, 7, 7, 4, 0, 4, 1, 5, 2, 6, 3, 7};
        for (int i : edges) vertices.method_22918(m, (float) corners[i][0], (float) corners[i][1], (float) corners[i][2]).method_22915(red, green, blue, alpha).method_22914(0, 1, 0);
    }

    /** Host: one frame: entities within 128 blocks (not the camera's own player in first person), block entities
     *  within their renderer's distance, then AFTER_ENTITIES, BEFORE_DEBUG_RENDER and LAST. */
    public void render(class_310 client, class_4184 camera, class_4597.class_4598 consumers) {
        class_638 world = client.field_1687;
        class_4587 matrices = new class_4587();
        class_243 eye = camera.method_19326();
        boolean firstPerson = client.field_1690.method_31044().method_31034();
        for (class_1297 entity : new ArrayList<>(world.entityList())) {
            if (entity == client.field_1724 && firstPerson || entity.method_19538().method_1025(eye) > 128 * 128) continue;
            client.method_1561().method_3954(entity, entity.method_23317() - eye.field_1352, entity.method_23318() - eye.field_1351, entity.method_23321() - eye.field_1350,
                    entity.method_36454(), 1.0F, matrices, consumers, FULL_LIGHT);
        }
        for (class_2586 be : new ArrayList<>(world.blockEntityMap().values())) {
            class_827<class_2586> renderer = renderer(client, be.method_11017());
            class_2338 pos = be.method_11016();
            if (renderer == null || be.method_11015() || class_243.method_24953(pos).method_1025(eye) > (double) renderer.method_33893() * renderer.method_33893()) continue;
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - eye.field_1352, pos.method_10264() - eye.field_1351, pos.method_10260() - eye.field_1350);
            renderer.method_3569(be, 1.0F, matrices, consumers, FULL_LIGHT, class_4608.field_21444);
            matrices.method_22909();
        }
        WorldRenderContext context = WorldRenderContext.of(world, consumers, camera, matrices);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        WorldRenderEvents.BEFORE_DEBUG_RENDER.invoker().beforeDebugRender(context);
        WorldRenderEvents.LAST.invoker().onLast(context);
    }
    /** The renderer for a block entity type, made once from its registered factory. */
    @SuppressWarnings("unchecked")
    private class_827<class_2586> renderer(class_310 client, class_2591<?> type) {
        if (blockEntityContext == null) blockEntityContext = new class_5614.class_5615(client.method_31974());
        return (class_827<class_2586>) blockEntityRenderers.computeIfAbsent(type, t -> {
            class_5614<?> factory = class_5616.get(t);
            return factory == null ? null : factory.create(blockEntityContext);
        });
    }
}
