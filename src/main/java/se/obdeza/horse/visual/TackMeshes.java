/*
 * Generates four fixed triangle meshes once, when the class loads: a saddle with seat and skirts,
 * a tube of binding around the seat edge, a breastplate and a croup piece. all() returns them as
 * an unmodifiable list. Each mesh method builds rings or profiles of points and hands consecutive
 * points to a fresh Builder. Builder splits every quad into two triangles and assigns texture
 * coordinates. The saddle and the binding both read SADDLE_SECTIONS, so the binding follows the
 * seat edge, and every mesh is attached to the BODY bone.
 */
package se.obdeza.horse.visual;

import java.util.ArrayList;
import java.util.List;

public final class TackMeshes {
    public record Point(float x, float y, float z) {
        /**
         * Straight-line distance; Builder.quad uses it to size the texture span of a quad.
         */
        public float distance(Point p) {
            float a = x - p.x;
            float b = y - p.y;
            float c = z - p.z;
            return (float) Math.sqrt(a * a + b * b + c * c);
        }
    }

    /**
     * u and v are in the same units as positions, so texture density follows the world size of a
     * surface.
     */
    public record Vertex(Point p, float u, float v) {}
    public record Triangle(TackGeometry.Material material, Vertex a, Vertex b, Vertex c) {}
    public record Mesh(String name, TackGeometry.Gear gear, TackGeometry.Bone bone, List<Triangle> triangles) {}

    // Each section: z position, skirt half-width, seat half-width, seat height.
    private static final float[][] SADDLE_SECTIONS = {
            {-9.05F, 4.90F, 2.50F, -10.20F}, {-8.45F, 5.90F, 3.00F, -10.70F},
            {-7.40F, 6.00F, 3.35F, -10.10F}, {-5.70F, 6.00F, 3.55F, -9.55F},
            {-3.65F, 6.00F, 3.90F, -9.50F}, {-2.00F, 6.00F, 4.00F, -9.90F},
            {-0.75F, 5.85F, 3.80F, -11.05F}, {-0.20F, 5.20F, 3.30F, -11.20F}
    };

    /**
     * Static fields initialise in textual order, so SADDLE_SECTIONS must stay declared above this
     * line; otherwise saddle() would read a null array.
     */
    private static final List<Mesh> ALL = List.of(saddle(), binding(), shoulders(), croup());

    public static List<Mesh> all() {
        return ALL;
    }

    private static Mesh saddle() {
        Point[][] rings = new Point[SADDLE_SECTIONS.length][];
        for (int i = 0; i < SADDLE_SECTIONS.length; i++) {
            float z = SADDLE_SECTIONS[i][0], w = SADDLE_SECTIONS[i][1], s = SADDLE_SECTIONS[i][2], y = SADDLE_SECTIONS[i][3];
            // The 14-point ring runs from the left skirt edge over the seat to the right skirt
            // edge (indices 0–6), then returns along a lower row (7–13) to close the loop; for
            // section 0, point 1 is (-2.50, -10.32, -9.05) and the crown point 3 is (0, -10.10,
            // -9.05).
            rings[i] = new Point[]{p(-w, -8.08F, z), p(-s, y - 0.12F, z), p(-s * .7F, y, z), p(0, y + .10F, z), p(s * .7F, y, z), p(s, y - .12F, z), p(w, -8.08F, z), p(w, -7.76F, z), p(w * .8F, -8.64F, z), p(w * .3F, -8.70F, z), p(0, -8.94F, z), p(-w * .3F, -8.70F, z), p(-w * .8F, -8.64F, z), p(-w, -7.76F, z)};
        }
        Builder b = new Builder();
        // 7 gaps between 8 sections times 14 edges gives 98 quads.
        for (int i = 0; i < rings.length - 1; i++) {
            for (int j = 0; j < rings[i].length; j++) {
                // Wrapping 13 back to 0 closes each ring.
                int next = (j + 1) % rings[i].length;
                // Edges 0–5 span the top surface and take planar texture coordinates, so the
                // texture runs unbroken across the seat; only edges 1–4 are seat material, and the
                // outer slopes 0 and 5 are leather.
                if (j <= 5) b.topQuad(j >= 1 && j <= 4 ? TackGeometry.Material.SADDLE_SEAT : TackGeometry.Material.SADDLE_LEATHER, rings[i][j], rings[i][next], rings[i + 1][next], rings[i + 1][j]);
                else b.quad(TackGeometry.Material.SADDLE_LEATHER, rings[i][j], rings[i][next], rings[i + 1][next], rings[i + 1][j]);
            }
        }
        // The front and rear fans wind in opposite directions because they face opposite ways
        // along z.
        b.cap(TackGeometry.Material.SADDLE_LEATHER, rings[0], p(0, -9.60F, SADDLE_SECTIONS[0][0]), true);
        b.cap(TackGeometry.Material.SADDLE_LEATHER, rings[rings.length - 1], p(0, -10.00F, SADDLE_SECTIONS[SADDLE_SECTIONS.length - 1][0]), false);
        return b.mesh("Continuous saddle seat and skirts", TackGeometry.Gear.SADDLE);
    }

    private static Mesh binding() {
        List<Point> path = new ArrayList<>();
        // The closed path runs along the left seat edge front to rear, 0.155 below seat height,
        // crosses the rear in three points, returns along the right edge and crosses the front: 8
        // + 3 + 8 + 3 = 22 points.
        for (float[] s : SADDLE_SECTIONS) path.add(p(-s[2], s[3] - .155F, s[0]));
        float[] rear = SADDLE_SECTIONS[SADDLE_SECTIONS.length - 1];
        path.add(p(-rear[2] * .7F, rear[3] - .035F, rear[0])); path.add(p(0, rear[3] + .065F, rear[0])); path.add(p(rear[2] * .7F, rear[3] - .035F, rear[0]));
        for (int i = SADDLE_SECTIONS.length - 1; i >= 0; i--) path.add(p(SADDLE_SECTIONS[i][2], SADDLE_SECTIONS[i][3] - .155F, SADDLE_SECTIONS[i][0]));
        float[] front = SADDLE_SECTIONS[0];
        path.add(p(front[2] * .7F, front[3] - .035F, front[0])); path.add(p(0, front[3] + .065F, front[0])); path.add(p(-front[2] * .7F, front[3] - .035F, front[0]));
        Point[][] rings = new Point[path.size()][4];
        final float radius = .065F;
        for (int i = 0; i < path.size(); i++) {
            // Neighbours wrap around the ends, so the tube follows a closed loop.
            Point before = path.get((i + path.size() - 1) % path.size()), after = path.get((i + 1) % path.size()), at = path.get(i);
            // (nx, nz) is the horizontal perpendicular to the before-to-after direction, scaled to
            // the radius, which makes a square tube 0.13 across.
            float dx = after.x - before.x, dz = after.z - before.z, length = (float) Math.sqrt(dx * dx + dz * dz), nx = -dz / length * radius, nz = dx / length * radius;
            rings[i] = new Point[]{p(at.x + nx, at.y - radius, at.z + nz), p(at.x - nx, at.y - radius, at.z - nz), p(at.x - nx, at.y + radius, at.z - nz), p(at.x + nx, at.y + radius, at.z + nz)};
        }
        Builder b = new Builder();
        // 22 rings times 4 sides gives 88 quads; n wraps the last ring to the first, so the tube
        // needs no end caps.
        for (int i = 0; i < rings.length; i++) for (int j = 0; j < 4; j++) {
            int n = (i + 1) % rings.length, k = (j + 1) % 4;
            b.quad(TackGeometry.Material.PIPING, rings[i][j], rings[i][k], rings[n][k], rings[n][j]);
        }
        return b.mesh("Seat leather binding", TackGeometry.Gear.SADDLE);
    }

    private static Mesh shoulders() {
        // The U-shaped outlines lie in the xz plane, and the inner one is inset by about 0.6; top
        // holds the upper y for each outline point, and the bottom is fixed at 0.76.
        float[][] outer = {{-5.68F,-11.52F},{-5.68F,-16.30F},{-4.70F,-17.48F},{4.70F,-17.48F},{5.68F,-16.30F},{5.68F,-11.52F}};
        float[][] inner = {{-5.08F,-11.52F},{-5.08F,-16.12F},{-4.46F,-17.06F},{4.46F,-17.06F},{5.08F,-16.12F},{5.08F,-11.52F}};
        float[] top = {-7.75F,-7.75F,-6.85F,-6.85F,-7.75F,-7.75F};
        Builder b = new Builder();
        for (int i = 0; i < outer.length - 1; i++) {
            b.quad(TackGeometry.Material.ARMOR, xz(outer[i], top[i]), xz(outer[i], .76F), xz(outer[i+1], .76F), xz(outer[i+1], top[i+1]));
            // The inner wall lists its points in reverse so that it faces the opposite way to the
            // outer wall.
            b.quad(TackGeometry.Material.ARMOR, xz(inner[i+1], top[i+1]), xz(inner[i+1], .76F), xz(inner[i], .76F), xz(inner[i], top[i]));
            b.quad(TackGeometry.Material.ARMOR, xz(inner[i], top[i]), xz(outer[i], top[i]), xz(outer[i+1], top[i+1]), xz(inner[i+1], top[i+1]));
            b.quad(TackGeometry.Material.ARMOR, xz(outer[i], .76F), xz(inner[i], .76F), xz(inner[i+1], .76F), xz(outer[i+1], .76F));
        }
        int end = outer.length - 1;
        // With 5 segments of 4 quads each, these two quads close the open ends of the U, for 22
        // quads in total.
        b.quad(TackGeometry.Material.ARMOR, xz(inner[0], top[0]), xz(inner[0], .76F), xz(outer[0], .76F), xz(outer[0], top[0]));
        b.quad(TackGeometry.Material.ARMOR, xz(outer[end], top[end]), xz(outer[end], .76F), xz(inner[end], .76F), xz(inner[end], top[end]));
        return b.mesh("Wrapped breastplate", TackGeometry.Gear.ARMOR);
    }

    private static Mesh croup() {
        // Points 0–5 trace the outer arch and points 6–11 trace the inner arch backwards, so the
        // 12 points form a closed band that is extruded along z from 3.05 to 5.43.
        float[][] profile = {{-5.68F,.76F},{-5.68F,-7.65F},{-4.72F,-8.52F},{4.72F,-8.52F},{5.68F,-7.65F},{5.68F,.76F},{5.08F,.76F},{5.08F,-7.40F},{4.51F,-8.08F},{-4.51F,-8.08F},{-5.08F,-7.40F},{-5.08F,.76F}};
        Builder b = new Builder();
        for (int i = 0; i < profile.length; i++) {
            int n = (i + 1) % profile.length;
            b.quad(TackGeometry.Material.ARMOR, xy(profile[i], 3.05F), xy(profile[n], 3.05F), xy(profile[n], 5.43F), xy(profile[i], 5.43F));
        }
        // Pairs outer point i with inner point 11 − i (for example 0 with 11, both at y 0.76) to
        // fill the band on the front and back faces with 5 quads each, wound in opposite
        // directions.
        for (int i = 0; i < 5; i++) {
            int n = i + 1, a = 11 - i, c = 11 - n;
            b.quad(TackGeometry.Material.ARMOR, xy(profile[n], 3.05F), xy(profile[i], 3.05F), xy(profile[a], 3.05F), xy(profile[c], 3.05F));
            b.quad(TackGeometry.Material.ARMOR, xy(profile[i], 5.43F), xy(profile[n], 5.43F), xy(profile[c], 5.43F), xy(profile[a], 5.43F));
        }
        return b.mesh("Joined croup cap", TackGeometry.Gear.ARMOR);
    }

    private static Point p(float x, float y, float z) { return new Point(x, y, z); }
    /**
     * xz puts a 2D pair on x and z at height y; xy puts it on x and y at depth z.
     */
    private static Point xz(float[] p, float y) { return p(p[0], y, p[1]); }
    private static Point xy(float[] p, float z) { return p(p[0], p[1], z); }

    private static final class Builder {
        final List<Triangle> triangles = new ArrayList<>();
        void quad(TackGeometry.Material material, Point a, Point b, Point c, Point d) {
            // u spans the longer of the two opposite edges ab and dc, and v the longer of ad and
            // bc, so a 2 × 1 rectangle maps to u 0–2 and v 0–1.
            float w = Math.max(a.distance(b), c.distance(d)), h = Math.max(a.distance(d), b.distance(c));
            Vertex A = new Vertex(a, 0, 0), B = new Vertex(b, w, 0), C = new Vertex(c, w, h), D = new Vertex(d, 0, h);
            // Splitting along the a–c diagonal with the order kept preserves the winding of the
            // quad.
            triangles.add(new Triangle(material, A, B, C)); triangles.add(new Triangle(material, A, C, D));
        }
        void topQuad(TackGeometry.Material material, Point a, Point b, Point c, Point d) { Vertex A=topVertex(a), B=topVertex(b), C=topVertex(c), D=topVertex(d); triangles.add(new Triangle(material,A,B,C)); triangles.add(new Triangle(material,A,C,D)); }
        /**
         * Projects onto x and z with fixed offsets: a point at x = -2.5, z = -9.05 gets u 3.6 and
         * v 0.05.
         */
        Vertex topVertex(Point p) { return new Vertex(p, p.x + 6.10F, p.z + 9.10F); }
        /**
         * Fans one triangle per ring edge from the centre, wrapping the last point to the first.
         */
        void cap(TackGeometry.Material material, Point[] ring, Point center, boolean reverse) {
            Vertex c = capVertex(center);
            for (int i = 0; i < ring.length; i++) {
                Vertex a = capVertex(ring[i]), b = capVertex(ring[(i + 1) % ring.length]);
                triangles.add(reverse ? new Triangle(material, c, b, a) : new Triangle(material, c, a, b));
            }
        }
        Vertex capVertex(Point p) { return new Vertex(p, p.x + 6.10F, p.y + 11.50F); }
        /**
         * List.copyOf freezes the triangles collected so far.
         */
        Mesh mesh(String name, TackGeometry.Gear gear) { return new Mesh(name, gear, TackGeometry.Bone.BODY, List.copyOf(triangles)); }
    }

    private TackMeshes() {}
}
