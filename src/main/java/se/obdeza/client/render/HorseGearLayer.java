/*
 * Draws a horse's tack from one texture atlas as boxes and triangle meshes fixed to the horse
 * model's bones. The render method reads the horse's equipment attachments and builds two parallel
 * arrays, an on/off flag and a colour per gear, both indexed by TackGeometry.Gear ordinal. It then
 * visits each bone, applies that bone's transform, and emits the boxes and mesh triangles of every
 * enabled gear on it through cuboid or triangle, then face or meshVertex, then vertex. When a
 * halter is shown it also stores a per-horse leash point that leashPoint reads back, and when the
 * horse is saddled it draws two curved reins after the bone loop.
 */
package se.obdeza.client.render;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_549;
import net.minecraft.class_630;
import net.minecraft.class_9282;

import org.joml.Vector3f;

import se.obdeza.Obdeza;
import se.obdeza.horse.HorseEquipment;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.visual.TackGeometry;
import se.obdeza.horse.visual.TackMeshes;
import se.obdeza.mixin.HorseModelAccess;

@Environment(EnvType.CLIENT)
public final class HorseGearLayer
        extends class_3887<class_1498, class_549<class_1498>> {
    /**
     * Every UV in this file is an atlas pixel position divided by 256.
     */
    private static final class_2960 ATLAS =
            Obdeza.id("textures/entity/horse/tack_atlas.png");
    /**
     * Cached once because values() returns a new array on each call, and the render loop iterates
     * it every frame.
     */
    private static final TackGeometry.Bone[] BONES = TackGeometry.Bone.values();
    /**
     * Fallback colour that dye() passes to method_57470.
     */
    private static final int DEFAULT_DYE = 15_227_559;
    /**
     * Written on every render and keyed weakly by horse, so each entry holds the last frame's
     * point and drops out once its horse is collected.
     */
    private static final Map<class_1498, class_243> LEASH_POINTS = new WeakHashMap<>();

    /**
     * Returns null when the horse's method_5767 check is true, or when the last render stored no
     * point because the halter was hidden. The point is relative to the horse and already
     * multiplied by its method_55693 scale.
     */
    public static class_243 leashPoint(class_1498 horse) {
        return horse.method_5767() ? null : LEASH_POINTS.get(horse);
    }

    public HorseGearLayer(class_3883<class_1498, class_549<class_1498>> parent) {
        super(parent);
    }

    /**
     * Items matching field_18138, field_8560 or field_8807 get their own armor material when
     * drawn. An item matching field_8578 passes this check but keeps the plain ARMOR material.
     */
    public static boolean hasSupportedArmor(class_1799 stack) {
        return stack.method_31574(class_1802.field_18138)
                || stack.method_31574(class_1802.field_8578)
                || stack.method_31574(class_1802.field_8560)
                || stack.method_31574(class_1802.field_8807);
    }

    @Override
    public void method_4199(class_4587 poses, class_4597 buffers, int light,
                            class_1498 horse, float swing, float amount,
                            float tick, float age, float yaw, float pitch) {
        // Missing attachments fall back to empty equipment, halter colour -1 (no halter) and no
        // rare flag.
        HorseEquipment equipment = horse.getAttachedOrElse(
                HorseSystems.EQUIPMENT, HorseEquipment.empty());
        int halter = horse.getAttachedOrElse(
                HorseSystems.HALTER_COLOR, -1);
        class_1799 visibleArmor = horse.method_56676();
        boolean pad = !equipment.saddlePad().method_7960();
        // The bridle is also drawn on any saddled horse without a bridle item, using the fallback
        // bridle colour chosen below.
        boolean bridle = !equipment.bridle().method_7960() || horse.method_6725();
        // A halter is drawn only when a colour is attached and method_60953 is true.
        boolean halterShown = halter != -1 && horse.method_60953();
        boolean guards = !equipment.legGuards().method_7960();
        boolean shoes = !equipment.horseShoes().method_7960();
        boolean saddled = horse.method_6725();
        boolean armor = hasSupportedArmor(visibleArmor);
        boolean rareGlint = horse.getAttachedOrElse(
                HorseSystems.RARE_OBDEZA, false);
        // The order must match TackGeometry.Gear's declaration order, because both this array and
        // colors are read by gear ordinal.
        boolean[] parts = {pad, bridle, halterShown, guards, shoes,
                saddled, armor, rareGlint};
        // The saddle and rare slots hold 0xffffff, but a colour from this array is used only for a
        // material whose dyed flag is set. The halter entry is the raw attached value.
        int[] colors = {
                dye(equipment.saddlePad()),
                equipment.bridle().method_7960()
                        ? 0x6c412a : dye(equipment.bridle()),
                halter,
                dye(equipment.legGuards()),
                class_9282.method_57470(
                        equipment.horseShoes(), 0xbfc7d5),
                0xffffff,
                class_9282.method_57470(
                        visibleArmor, 0xa06540),
                0xffffff};
        // The accessor exposes the model's bone parts, which the model type does not otherwise
        // reach here.
        var access =
                (HorseModelAccess) method_17165();
        // The baby flag picks baby leg parts, baby box geometry and the extra scaling applied
        // before each bone transform.
        boolean baby =
                method_17165().field_3448;
        // One buffer serves all tack because every box, mesh and rein samples the same atlas.
        class_4588 vertices = buffers.getBuffer(
                class_1921.method_23578(ATLAS));
        // The leash point is a fixed spot on the head bone, taken into horse space: y is flipped
        // around 1.501, z is negated and all three are scaled. For example, attachment y 0.5 at
        // method_55693 1.0 gives (1.501 - 0.5) × 1.1 = 1.1011.
        if (parts[TackGeometry.Gear.HALTER.ordinal()]) {
            Vector3f attachment = attachment(
                    access, TackGeometry.Bone.HEAD, baby,
                    0, -5.18F, -3.4F);
            float scale = 1.1F * horse.method_55693();
            LEASH_POINTS.put(horse, new class_243(
                    attachment.x * scale,
                    (1.501F - attachment.y) * scale,
                    -attachment.z * scale));
        } else {
            // Clearing the entry keeps leashPoint from returning the point of a halter that is no
            // longer shown.
            LEASH_POINTS.remove(horse);
        }
        for (var bone : BONES) {
            var part = bone(access, bone, baby);
            // A part whose field_3665 flag is false is skipped together with all tack fixed to it.
            if (!part.field_3665) continue;
            // The pose pushed here is popped after the bone's tack, so one bone's scaling and
            // transform never reach the next bone or the reins.
            poses.method_22903();
            // This baby scaling must stay identical to the copy in attachment(), or leash points
            // and reins will drift away from the drawn tack.
            if (baby) {
                if (bone == TackGeometry.Bone.HEAD) {
                    float scale = 0.5500147F;
                    poses.method_22905(scale, scale, scale);
                    poses.method_46416(0, 1.0125F,
                            0.085F);
                } else {
                    poses.method_22905(0.5F, 0.5F, 0.5F);
                    poses.method_46416(0F, 1.25F, 0F);
                }
            }
            // After this transform, box and mesh coordinates are in the bone's own space, in
            // sixteenths of a block.
            part.method_22703(poses);
            // The full box list is scanned once per bone, and only boxes on this bone whose gear
            // is enabled are drawn.
            for (var box : TackGeometry.boxes(baby)) {
                if (box.bone() != bone
                        || !parts[box.gear().ordinal()])
                    continue;
                TackGeometry.Material material =
                        box.material();
                // ARMOR becomes a per-item material for the three recognised items; for any other
                // item it stays ARMOR.
                if (material == TackGeometry.Material
                        .ARMOR) {
                    if (visibleArmor.method_31574(
                            class_1802.field_18138)) {
                        material =
                                TackGeometry.Material
                                        .ARMOR_LEATHER;
                    } else if (visibleArmor.method_31574(
                            class_1802.field_8560)) {
                        material =
                                TackGeometry.Material.GOLD;
                    } else if (visibleArmor.method_31574(
                            class_1802.field_8807)) {
                        material =
                                TackGeometry.Material
                                        .DIAMOND;
                    }
                }
                // A dyed material gets its gear's colour clamped by readableDye; otherwise -1 sets
                // every ARGB channel to full, which leaves the texture untinted.
                cuboid(poses.method_23760(), vertices, box,
                        material, material.dyed
                                ? readableDye(
                                colors[box.gear()
                                        .ordinal()])
                                : -1,
                        light);
            }
            for (var mesh : TackMeshes.all()) {
                if (mesh.bone() != bone
                        || !parts[mesh.gear().ordinal()])
                    continue;
                for (var triangle : mesh.triangles()) {
                    TackGeometry.Material material =
                            triangle.material();
                    // The same substitution as for boxes, so the two chains must be changed
                    // together.
                    if (material == TackGeometry.Material
                            .ARMOR) {
                        if (visibleArmor.method_31574(
                                class_1802.field_18138)) {
                            material =
                                    TackGeometry.Material
                                            .ARMOR_LEATHER;
                        } else if (visibleArmor.method_31574(
                                class_1802.field_8560)) {
                            material =
                                    TackGeometry.Material.GOLD;
                        } else if (visibleArmor.method_31574(
                                class_1802.field_8807)) {
                            material =
                                    TackGeometry.Material
                                            .DIAMOND;
                        }
                    }
                    // The undyed SADDLE_SEAT material is the only one given a fixed tint; other
                    // undyed materials get -1.
                    int color = material.dyed
                            ? readableDye(colors[
                            mesh.gear().ordinal()])
                            : material
                            == TackGeometry.Material
                            .SADDLE_SEAT
                            ? 0xff968474 : -1;
                    triangle(poses.method_23760(),
                            vertices, triangle, material,
                            color, light);
                }
            }
            poses.method_22909();
        }
        // Reins are drawn outside every bone transform, because attachment() already returns
        // positions in the layer's incoming space. With no bridle item their colour is the
        // fallback bridle colour.
        if (saddled) reins(poses.method_23760(), vertices, access, baby,
                colors[TackGeometry.Gear.BRIDLE.ordinal()], light);
    }

    /**
     * Returns where a point given in sixteenths on a bone lands after that bone's transform, using
     * a fresh pose stack so the caller's current pose is neither read nor changed. It repeats the
     * baby scaling from the render loop before the bone transform.
     */
    private static Vector3f attachment(
            HorseModelAccess a, TackGeometry.Bone bone,
            boolean baby, float x, float y, float z) {
        class_4587 p = new class_4587();
        if (baby) {
            if (bone == TackGeometry.Bone.HEAD) {
                float s = 0.5500147F;
                p.method_22905(s, s, s);
                p.method_46416(0, 1.0125F, 0.085F);
            } else {
                p.method_22905(0.5F, 0.5F, 0.5F);
                p.method_46416(0, 1.25F, 0);
            }
        }
        bone(a, bone, baby).method_22703(p);
        return p.method_23760().method_23761()
                .transformPosition(new Vector3f(
                        x / 16, y / 16, z / 16));
    }

    /**
     * Draws one rein per side, with side -1 and 1 mirroring x. Each rein is a quadratic Bezier
     * from a head point to a body point in 16 straight segments. The control point sits at a fixed
     * x, above the higher endpoint by 0.23 (0.10 for a baby), at the midpoint z.
     */
    private static void reins(
            class_4587.class_4665 pose,
            class_4588 vertices,
            HorseModelAccess access,
            boolean baby, int color, int light) {
        for (int side : new int[]{-1, 1}) {
            Vector3f start = attachment(access,
                    TackGeometry.Bone.HEAD, baby,
                    2.58F * side, -7.15F, -6.15F);
            Vector3f end = attachment(access,
                    TackGeometry.Bone.BODY, baby,
                    3.00F * side, -10.80F, -8.10F);
            float midX = side * (baby ? 0.34F : 0.65F);
            Vector3f middle = new Vector3f(midX,
                    Math.max(start.y, end.y) +
                            (baby ? 0.10F : 0.23F),
                    (start.z + end.z) * 0.5F);
            Vector3f previous = start;
            float thickness = baby ? 0.0035F : 0.0065F;
            // At step 8, t = q = 0.5, so the point is 0.25 × start + 0.5 × middle + 0.25 × end.
            for (int step = 1; step <= 16; step++) {
                float t = step / 16F;
                float q = 1F - t;
                // Quadratic Bezier point between the head and body attachments
                Vector3f current = new Vector3f(start)
                        .mul(q * q)
                        .fma(2F * q * t, middle)
                        .fma(t * t, end);
                // Two crossed quads per segment give the strap some width when seen from any side.
                // This one spans ±thickness vertically with a sideways normal, and the next spans
                // ±thickness horizontally with an upward normal.
                face(pose, vertices,
                        TackGeometry.Material.LEATHER,
                        readableDye(color), light,
                        side, 0, 0, 0.20F, 1F,
                        previous.x, previous.y - thickness,
                        previous.z, current.x,
                        current.y - thickness, current.z,
                        current.x, current.y + thickness,
                        current.z, previous.x,
                        previous.y + thickness, previous.z);
                face(pose, vertices,
                        TackGeometry.Material.LEATHER,
                        readableDye(color), light,
                        0, 1, 0, 0.20F, 1F,
                        previous.x - thickness, previous.y,
                        previous.z, current.x - thickness,
                        current.y, current.z,
                        current.x + thickness, current.y,
                        current.z, previous.x + thickness,
                        previous.y, previous.z);
                // Each segment starts where the previous one ended, so the strap has no gaps.
                previous = current;
            }
        }
    }

    /**
     * Uses the stack's dye colour when it has one, and DEFAULT_DYE when it does not.
     */
    private static int dye(class_1799 stack) {
        return class_9282.method_57470(
                stack, DEFAULT_DYE);
    }

    /**
     * Raises each channel to at least 34 and forces full alpha. For example, 0x101080 becomes
     * 0xff222280, since red and green go from 16 up to 34 (0x22) and blue 128 is kept.
     */
    private static int readableDye(int color) {
        int red = Math.max(34, color >> 16 & 255);
        int green = Math.max(34, color >> 8 & 255);
        int blue = Math.max(34, color & 255);
        return 0xff000000 | red << 16 | green << 8 | blue;
    }

    /**
     * Head and body parts are shared by adults and babies, while each leg has a separate baby
     * part.
     */
    public static class_630 bone(
            HorseModelAccess a, TackGeometry.Bone b,
            boolean baby) {
        return switch (b) {
            case HEAD -> a.obdeza$head();
            case BODY -> a.obdeza$body();
            case LEFT_FRONT -> baby
                    ? a.obdeza$leftFrontBaby()
                    : a.obdeza$leftFront();
            case RIGHT_FRONT -> baby
                    ? a.obdeza$rightFrontBaby()
                    : a.obdeza$rightFront();
            case LEFT_HIND -> baby
                    ? a.obdeza$leftHindBaby()
                    : a.obdeza$leftHind();
            case RIGHT_HIND -> baby
                    ? a.obdeza$rightHindBaby()
                    : a.obdeza$rightHind();
        };
    }

    /**
     * Box position and size are in sixteenths of a block, so a box at the origin with w 4, h 2 and
     * d 3 ends at (0.25, 0.125, 0.1875). Each of the six faces passes its two edge lengths as UV
     * spans; for example, the top and bottom faces use w × d.
     */
    private static void cuboid(
            class_4587.class_4665 p,
            class_4588 c,
            TackGeometry.Box b,
            TackGeometry.Material m,
            int color,
            int light) {
        float x1 = b.x() / 16F;
        float y1 = b.y() / 16F;
        float z1 = b.z() / 16F;
        float x2 = (b.x() + b.w()) / 16F;
        float y2 = (b.y() + b.h()) / 16F;
        float z2 = (b.z() + b.d()) / 16F;

        face(p, c, m, color, light, 0, -1, 0, b.w(),
                b.d(), x1, y1, z1, x1, y1, z2, x2, y1, z2,
                x2, y1, z1);
        face(p, c, m, color, light, 0, 1, 0, b.w(),
                b.d(), x1, y2, z2, x1, y2, z1, x2, y2, z1,
                x2, y2, z2);
        face(p, c, m, color, light, -1, 0, 0, b.d(),
                b.h(), x1, y1, z1, x1, y2, z1, x1, y2, z2,
                x1, y1, z2);
        face(p, c, m, color, light, 1, 0, 0, b.d(),
                b.h(), x2, y1, z2, x2, y2, z2, x2, y2, z1,
                x2, y1, z1);
        face(p, c, m, color, light, 0, 0, -1, b.w(),
                b.h(), x2, y1, z1, x2, y2, z1, x1, y2, z1,
                x1, y1, z1);
        face(p, c, m, color, light, 0, 0, 1, b.w(),
                b.h(), x1, y1, z2, x1, y2, z2, x2, y2, z2,
                x2, y1, z2);
    }

    /**
     * The flat normal is (b − a) × (c − a), so the triangle's winding decides which way it faces.
     */
    private static void triangle(
            class_4587.class_4665 pose,
            class_4588 vertices,
            TackMeshes.Triangle triangle,
            TackGeometry.Material material,
            int color, int light) {
        TackMeshes.Point a = triangle.a().p();
        TackMeshes.Point b = triangle.b().p();
        TackMeshes.Point c = triangle.c().p();
        Vector3f normal = new Vector3f(
                b.x() - a.x(), b.y() - a.y(), b.z() - a.z())
                .cross(c.x() - a.x(), c.y() - a.y(),
                        c.z() - a.z())
                .normalize();
        meshVertex(pose, vertices, triangle.a(), material,
                color, light, normal);
        meshVertex(pose, vertices, triangle.b(), material,
                color, light, normal);
        meshVertex(pose, vertices, triangle.c(), material,
                color, light, normal);
        // The buffer takes quads, so the last corner is repeated
        meshVertex(pose, vertices, triangle.c(), material,
                color, light, normal);
    }

    /**
     * Mesh UVs are in units of 4 atlas pixels, offset by half a pixel from the material's origin,
     * the same scale face() uses for boxes.
     */
    private static void meshVertex(
            class_4587.class_4665 pose,
            class_4588 vertices,
            TackMeshes.Vertex vertex,
            TackGeometry.Material material,
            int color, int light, Vector3f normal) {
        TackMeshes.Point p = vertex.p();
        vertex(pose, vertices, p.x() / 16F, p.y() / 16F,
                p.z() / 16F, (material.u + 0.5F +
                                vertex.u() * 4F) / 256F,
                (material.v + 0.5F +
                        vertex.v() * 4F) / 256F,
                color, light, normal.x, normal.y, normal.z);
    }

    /**
     * The corners take UVs in the order (u0,v0), (u0,v1), (u1,v1), (u1,v0). Each unit of span
     * covers 4 atlas pixels, and the 0.5 offset moves the start to a pixel centre. For material u
     * 16 and uSpan 2, u0 = 16.5/256 and u1 = 24.5/256.
     */
    private static void face(
            class_4587.class_4665 pose,
            class_4588 vertices,
            TackGeometry.Material m,
            int color,
            int light,
            float normalX,
            float normalY,
            float normalZ,
            float uSpan,
            float vSpan,
            float x1,
            float y1,
            float z1,
            float x2,
            float y2,
            float z2,
            float x3,
            float y3,
            float z3,
            float x4,
            float y4,
            float z4) {
        float u0 = (m.u + 0.5F) / 256F;
        float v0 = (m.v + 0.5F) / 256F;
        float u1 = (m.u + 0.5F + uSpan * 4F) / 256F;
        float v1 = (m.v + 0.5F + vSpan * 4F) / 256F;
        vertex(pose, vertices, x1, y1, z1, u0, v0, color,
                light, normalX, normalY, normalZ);
        vertex(pose, vertices, x2, y2, z2, u0, v1, color,
                light, normalX, normalY, normalZ);
        vertex(pose, vertices, x3, y3, z3, u1, v1, color,
                light, normalX, normalY, normalZ);
        vertex(pose, vertices, x4, y4, z4, u1, v0, color,
                light, normalX, normalY, normalZ);
    }

    /**
     * Position and normal both go through the given pose, colour and light come from the caller,
     * and the overlay is always the fixed class_4608.field_21444.
     */
    private static void vertex(
            class_4587.class_4665 pose,
            class_4588 vertices,
            float x,
            float y,
            float z,
            float u,
            float v,
            int color,
            int light,
            float normalX,
            float normalY,
            float normalZ) {
        vertices.method_56824(pose, x, y, z)
                .method_39415(color)
                .method_22913(u, v)
                .method_22922(
                        class_4608.field_21444)
                .method_60803(light)
                .method_60831(
                        pose,
                        normalX, normalY, normalZ);
    }
}
