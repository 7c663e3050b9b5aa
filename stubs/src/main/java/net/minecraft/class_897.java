// Stand-in for Minecraft 1.21.1 (client/render/entity/EntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Draws one entity type into the vertex consumers, which show nothing. Keeps the context it was made with. */
public abstract class class_897<T extends class_1297> {
    public float field_4673; // shadowRadius
    protected final class_5617.class_5618 context;

    protected class_897(class_5617.class_5618 context) { this.context = context; }

    public abstract class_2960 method_3931(T entity); // getTexture
    /** Draws the entity; here the leash to its holder, for a leashed mob. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        if (entity instanceof class_1308 mob && mob.method_60952() != null) method_61049(entity, tickDelta, matrices, vertexConsumers, mob.method_60952());
    }
    /** Draws the leash from the entity's leash point to the holder's hand, as 24 segments on each side. */
    protected void method_61049(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, class_1297 leashHolder) { // renderLeash
        class_243 offset = entity.method_45321(tickDelta);
        double turn = Math.toRadians(-entity.method_36454());
        double ox = offset.field_1352 * Math.cos(turn) + offset.field_1350 * Math.sin(turn), oz = offset.field_1350 * Math.cos(turn) - offset.field_1352 * Math.sin(turn);
        class_243 start = entity.method_19538().method_1031(ox, offset.field_1351, oz);
        class_243 end = leashHolder.method_19538().method_1031(0, leashHolder.method_5751() * 0.7, 0);
        float dx = (float) (end.field_1352 - start.field_1352), dy = (float) (end.field_1351 - start.field_1351), dz = (float) (end.field_1350 - start.field_1350);
        matrices.method_22903();
        matrices.method_22904(ox, offset.field_1351, oz);
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23587());
        org.joml.Matrix4f matrix = matrices.method_23760().method_23761();
        float across = (float) (0.0125 / Math.max(1e-4, Math.sqrt(dx * dx + dz * dz)));
        for (int i = 0; i <= 24; i++) method_61050(vertices, matrix, dx, dy, dz, 15, 15, 15, 15, 0.025F, 0.025F, dz * across, dx * across, i, false);
        for (int i = 24; i >= 0; i--) method_61050(vertices, matrix, dx, dy, dz, 15, 15, 15, 15, 0.025F, 0.0F, dz * across, dx * across, i, true);
        matrices.method_22909();
    }
    /** One point pair of the leash, sagging below the straight line, in the leash's brown, darker every other segment. */
    private static void method_61050(class_4588 vertices, org.joml.Matrix4f matrix, float dx, float dy, float dz, int blockLight1, int blockLight2, int skyLight1, int skyLight2, float y, float width, float offsetX, float offsetZ, int segment, boolean backside) { // renderLeashSegment
        float t = segment / 24.0F;
        int light = Math.round(blockLight1 + (blockLight2 - blockLight1) * t) << 4 | Math.round(skyLight1 + (skyLight2 - skyLight1) * t) << 20;
        float shade = segment % 2 == (backside ? 1 : 0) ? 0.7F : 1.0F;
        float red = 0.5F * shade, green = 0.4F * shade, blue = 0.3F * shade;
        float x = dx * t, z = dz * t, h = dy > 0 ? dy * t * t : dy - dy * (1 - t) * (1 - t);
        vertices.method_22918(matrix, x - offsetX, h + y, z + offsetZ).method_22915(red, green, blue, 1.0F).method_60803(light);
        vertices.method_22918(matrix, x + offsetX, h + y - width, z - offsetZ).method_22915(red, green, blue, 1.0F).method_60803(light);
    }
}
