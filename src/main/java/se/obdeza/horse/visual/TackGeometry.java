/*
 * Builds two lists of tack boxes, one for adults and one for foals, once when the class loads;
 * boxes() hands back one of them. build() runs the gear methods in a fixed order. Each method
 * first calls Builder.part to set the current gear and bone, then adds boxes through box, shell or
 * ringX. Every box is tagged with whatever part was set last, so a box added before the next part
 * call belongs to the previous gear. The two lists differ only in leg height: foal leg gear sits
 * 5.5 units lower.
 */
package se.obdeza.horse.visual;

import java.util.ArrayList;
import java.util.List;

/**
 * Box data for the separate tack model. Positions are relative to the body, head and leg pivots.
 */
public final class TackGeometry {

    public enum Gear {
        PAD,
        BRIDLE,
        HALTER,
        GUARDS,
        SHOES,
        SADDLE,
        ARMOR,
        RARE
    }

    public enum Bone {
        BODY,
        HEAD,
        LEFT_FRONT,
        RIGHT_FRONT,
        LEFT_HIND,
        RIGHT_HIND
    }

    /**
     * Each constant pairs a (u, v) origin on a 64-unit grid with a dyed flag; SADDLE_SEAT carries
     * the same values as SADDLE_LEATHER.
     */
    public enum Material {
        QUILT(0, 0, true),
        LEATHER(64, 0, true),
        SADDLE_LEATHER(128, 0, false),
        FLEECE(192, 0, false),
        STEEL(0, 64, false),
        BRASS(64, 64, false),
        STITCH(128, 64, false),
        RUBBER(192, 64, false),
        ARMOR(0, 128, false),
        GOLD(64, 128, false),
        DIAMOND(128, 128, false),
        RARE(192, 128, false),
        WEBBING(0, 192, true),
        ENAMEL(64, 192, true),
        ARMOR_LEATHER(128, 192, true),
        PIPING(192, 192, false),
        SADDLE_SEAT(128, 0, false);

        public final int u;
        public final int v;
        public final boolean dyed;

        Material(int u, int v, boolean dyed) {
            this.u = u;
            this.v = v;
            this.dyed = dyed;
        }
    }

    public record Box(Gear gear, Bone bone, Material material, float x, float y, float z, float w, float h,
                      float d) {
        public Box {
            // Rejects zero or negative sizes. It also rejects any NaN or infinite coordinate,
            // because any such value makes the sum non-finite.
            if (w <= 0.0F || h <= 0.0F || d <= 0.0F || !Float.isFinite(x + y + z + w + h + d)) {
                throw new IllegalArgumentException("Invalid tack box");
            }
        }
    }

    /**
     * Both lists are built during static initialization and are shared by every caller of boxes().
     */
    private static final List<Box> ADULT = build(false);
    private static final List<Box> FOAL = build(true);

    public static List<Box> boxes(boolean baby) {
        return baby ? FOAL : ADULT;
    }

    /**
     * Boxes appear in the list in call order: pad, saddle, bridle, halter, armor, then each leg in
     * turn, then the head's rare boxes.
     */
    private static List<Box> build(boolean baby) {
        Builder b = new Builder();
        pad(b);
        saddle(b);
        headgear(b, false);
        headgear(b, true);
        armor(b);
        for (Bone leg : List.of(Bone.LEFT_FRONT, Bone.RIGHT_FRONT, Bone.LEFT_HIND, Bone.RIGHT_HIND)) {
            legs(b, leg, baby);
        }
        b.part(Gear.RARE, Bone.HEAD);
        for (int i = 0; i < 3; i++) {
            // Each later box steps 0.95 back, 0.35 up and 0.35 taller; for i = 2 that gives y
            // -13.8, z 3.1 and height 2.8.
            b.box(Material.RARE, -0.4F, -13.1F - i * 0.35F, 1.2F + i * 0.95F, 0.8F, 2.1F + i * 0.35F,
                    0.65F);
        }
        // The copy is unmodifiable, so no caller can alter the shared ADULT or FOAL list.
        return List.copyOf(b.list);
    }

    private static void pad(Builder b) {
        b.part(Gear.PAD, Bone.BODY);
        b.box(Material.QUILT, -5.27F, -8.42F, -10.8F, 10.54F, 0.28F, 13.6F);
        for (int side : new int[] {-1, 1}) {
            // Boxes grow toward +x from x. With width 0.3, the right panel spans 5.12 to 5.42 and
            // the left spans -5.42 to -5.12, mirroring each other.
            float x = side > 0 ? 5.12F : -5.42F;
            b.box(Material.QUILT, x, -8.1F, -10.8F, 0.3F, 7.6F, 13.6F);
            b.box(Material.QUILT, x, -0.5F, -9.6F, 0.3F, 0.65F, 11.2F);
            float piping = side > 0 ? 5.44F : -5.58F;
            b.box(Material.PIPING, piping, -8.1F, -10.85F, 0.14F, 7.6F, 0.18F);
            b.box(Material.PIPING, piping, -8.1F, 2.67F, 0.14F, 7.6F, 0.18F);
            b.box(Material.PIPING, piping, -0.57F, -9.65F, 0.14F, 0.18F, 11.35F);
            // Steps by 0.7 while z stays below 2.3, which makes 18 stitches per side: the last is
            // at 1.7, and the next value, 2.4, stops the loop.
            for (float z = -10.2F; z < 2.3F; z += 0.7F) {
                b.box(Material.STITCH, side > 0 ? 5.5F : -5.58F, -1.0F, z, 0.08F, 0.1F, 0.34F);
            }
            b.box(Material.SADDLE_LEATHER, side > 0 ? 5.44F : -5.61F, -4.6F, 1.05F, 0.17F, 1.5F, 1.15F);
            b.box(Material.BRASS, side > 0 ? 5.63F : -5.72F, -4.13F, 1.4F, 0.09F, 0.5F, 0.5F);
        }
    }

    private static void saddle(Builder b) {
        b.part(Gear.SADDLE, Bone.BODY);
        for (int side : new int[] {-1, 1}) {
            float outside = side > 0 ? 5.61F : -5.96F;
            float band = side > 0 ? 5.43F : -5.69F;
            // The right pad spans 2.6 to 4.8 and the left spans -4.8 to -2.6.
            b.box(Material.FLEECE, side > 0 ? 2.6F : -4.8F, -8.78F, -8.8F, 2.2F, 0.42F, 8.5F);

            // Side panels, stepping down in height and length.
            b.box(Material.SADDLE_LEATHER, outside, -8.0F, -8.4F, 0.35F, 3.4F, 7.8F);
            b.box(Material.SADDLE_LEATHER, outside, -4.6F, -7.7F, 0.35F, 1.6F, 5.9F);
            b.box(Material.SADDLE_LEATHER, outside, -3.0F, -6.8F, 0.35F, 0.7F, 4.2F);

            b.box(Material.SADDLE_LEATHER, band, -7.6F, -7.0F, 0.26F, 9.71F, 1.8F);
            b.box(Material.SADDLE_LEATHER, side > 0 ? 6.03F : -6.25F, -7.0F, -5.1F, 0.22F, 8.35F,
                    0.65F);
            b.ringX(Material.STEEL, side > 0 ? 6.03F : -6.29F, 1.35F, -5.55F, 0.26F, 2.6F, 2.0F, 0.25F);
            b.box(Material.RUBBER, side > 0 ? 5.83F : -6.43F, 3.66F, -5.6F, 0.6F, 0.25F, 2.1F);
            b.box(Material.BRASS, side > 0 ? 5.99F : -6.13F, -6.6F, -7.8F, 0.14F, 0.6F, 0.7F);
            // Makes 11 stitches per side, from -7.0 to -1.0 in 0.6 steps.
            for (float z = -7.0F; z < -0.9F; z += 0.6F) {
                b.box(Material.STITCH, side > 0 ? 5.98F : -6.06F, -4.9F, z, 0.08F, 0.11F, 0.3F);
            }
        }
        // This strap spans from -5.5 to 5.5 across both sides, so it is added once, outside the
        // side loop.
        b.box(Material.SADDLE_LEATHER, -5.5F, 2.11F, -7.0F, 11.0F, 0.23F, 1.8F);
    }

    /**
     * Called twice. The halter flag switches the gear tag, the strap material and every dimension
     * below.
     */
    private static void headgear(Builder b, boolean halter) {
        b.part(halter ? Gear.HALTER : Gear.BRIDLE, Bone.HEAD);
        Material strap = halter ? Material.WEBBING : Material.LEATHER;
        float nose = halter ? -3.85F : -5.65F;
        float top = halter ? 4.65F : 3.65F;
        float topY = halter ? -6.38F : -7.62F;
        float thickness = halter ? 0.23F : 0.18F;
        float d = halter ? 0.64F : 0.47F;
        float jaw = halter ? 3.35F : 3.07F;

        b.box(strap, -2.26F, -11.28F, nose, 4.52F, thickness, d);
        b.box(strap, -2.26F, -5.94F, nose, 4.52F, thickness, d);
        for (int side : new int[] {-1, 1}) {
            // Starts one thickness below the upper band, and its height of 5.34 minus thickness
            // ends it at -5.94, where the lower band sits.
            b.box(strap, side > 0 ? 2.08F : -2.26F, -11.28F + thickness, nose, 0.18F,
                    5.34F - thickness, d);
            // A depth of -2.15 - nose makes the strap end at z -2.15 whatever the nose is: 3.5 for
            // the bridle, 1.7 for the halter.
            b.box(strap, side > 0 ? 2.28F : -2.46F, topY, nose, 0.18F, d, -2.15F - nose);
            // The width runs the strap from 2.28 out to jaw + 0.18: 0.97 for the bridle, 1.25 for
            // the halter.
            b.box(strap, side > 0 ? 2.28F : -jaw - 0.18F, topY, -2.14F, jaw + 0.18F - 2.28F, d, 0.2F);
            b.box(strap, side > 0 ? jaw : -jaw - 0.18F, topY, -1.93F, 0.18F, d, top + 1.93F + d);
            // A height of topY + 11.15 runs the strap from -11.15 down to topY, which is 3.53 for
            // the bridle.
            b.box(strap, side > 0 ? jaw : -jaw - 0.18F, -11.15F, top, 0.18F, topY + 11.15F, d);

            b.ringX(Material.BRASS, side > 0 ? jaw + 0.2F : -jaw - 0.34F, topY - 0.14F, top - 0.1F,
                    0.14F, d + 0.28F, d + 0.2F, 0.13F);
            if (!halter) {
                // Bit ring and stitching, bridle only.
                b.ringX(Material.STEEL, side > 0 ? 2.48F : -2.64F, -7.7F, -6.72F, 0.16F, 1.2F, 1.05F,
                        0.19F);
                for (float z = -1.5F; z < top; z += 0.7F) {
                    b.box(Material.STITCH, side > 0 ? 3.28F : -3.36F, topY + 0.15F, z, 0.08F, 0.1F, 0.27F);
                }
            }
        }
        // Its width of 2 * (jaw + 0.18) spans from the outer face of one cheek strap to the other,
        // and it sits one thickness above their tops.
        b.box(strap, -jaw - 0.18F, -11.15F - thickness, top, 2.0F * (jaw + 0.18F), thickness, d);

        if (!halter) {
            b.box(Material.LEATHER, -3.24F, -11.35F, 0.5F, 6.48F, 0.18F, 0.45F);
            b.box(Material.BRASS, -0.34F, -11.54F, 0.57F, 0.68F, 0.17F, 0.31F);
        } else {
            b.ringX(Material.STEEL, -0.13F, -5.68F, nose, 0.26F, 1.15F, 0.9F, 0.18F);
        }
    }

    private static void legs(Builder b, Bone bone, boolean baby) {
        boolean left = bone == Bone.LEFT_FRONT || bone == Bone.LEFT_HIND;
        boolean front = bone == Bone.LEFT_FRONT || bone == Bone.RIGHT_FRONT;
        float cx = left ? -1.0F : 1.0F;
        float cz = front ? 0.1F : 1.0F;
        // Adding this to every y value lowers all foal leg gear together.
        float offset = baby ? 5.5F : 0.0F;

        // Leg guards with two straps each.
        b.part(Gear.GUARDS, bone);
        // A square wall around (cx, cz), 3.9 tall; the two thin fleece rings at 3.04 and 7.23
        // frame it.
        b.shell(Material.LEATHER, cx, 3.3F + offset, cz, 2.13F, 3.9F, 0.2F);
        b.shell(Material.FLEECE, cx, 3.04F + offset, cz, 2.15F, 0.22F, 0.18F);
        b.shell(Material.FLEECE, cx, 7.23F + offset, cz, 2.15F, 0.22F, 0.18F);
        for (float y : new float[] {3.9F, 5.9F}) {
            b.shell(Material.WEBBING, cx, y + offset, cz, 2.36F, 0.46F, 0.12F);
            // The buckle sits just past the webbing edge at cx ± 2.36, on +x for left legs and on
            // -x for right legs.
            b.box(Material.STEEL, cx + (left ? 2.52F : -2.65F), y - 0.07F + offset, cz - 0.38F, 0.13F,
                    0.6F,
                    0.76F);
            b.box(Material.RUBBER, cx + (left ? 2.67F : -2.75F), y + 0.06F + offset, cz - 0.23F, 0.08F,
                    0.32F, 0.46F);
        }

        b.part(Gear.SHOES, bone);
        float y = 9.56F + offset;
        b.box(Material.STEEL, cx - 2.15F, y, cz - 2.16F, 4.3F, 0.44F, 0.42F);
        for (int side : new int[] {-1, 1}) {
            b.box(Material.STEEL, cx + (side > 0 ? 1.78F : -2.15F), y, cz - 1.74F, 0.37F, 0.44F, 3.52F);
            // Three rubber studs along each branch of the shoe.
            for (float z : new float[] {-0.9F, 0.2F, 1.25F}) {
                b.box(Material.RUBBER, cx + (side > 0 ? 2.16F : -2.22F), y + 0.12F, cz + z, 0.06F, 0.12F,
                        0.17F);
            }
        }
        // Toe band.
        b.box(Material.ENAMEL, cx - 0.6F, y + 0.13F, cz - 2.23F, 1.2F, 0.16F, 0.06F);

        b.part(Gear.RARE, bone);
        for (int i = 0; i < 3; i++) {
            // The middle box (i == 1) is taller than the other two.
            b.box(Material.RARE, cx - 1.8F + i * 1.3F, 7.95F + offset, cz + 2.14F, 1.0F,
                    i == 1 ? 1.4F : 1.24F, 0.45F);
        }
    }

    private static void armor(Builder b) {
        b.part(Gear.ARMOR, Bone.BODY);
        for (int side : new int[] {-1, 1}) {
            // Two 10.4-long panels that abut: the first runs from -15.8 to -5.4, the second from
            // -5.4 to 5.0.
            for (float[] panel : new float[][] {{-15.8F, 10.4F}, {-5.4F, 10.4F}}) {
                b.box(Material.SADDLE_LEATHER, side > 0 ? 5.71F : -6.0F, 0.4F, panel[0], 0.29F, 0.72F,
                        panel[1]);
            }
            // Each of the four brass strips gets three steel rivets, nudged 0.06 forward.
            for (float z : new float[] {-15.6F, -12.1F, 3.45F, 4.9F}) {
                b.box(Material.BRASS, side > 0 ? 5.65F : -5.86F, -7.45F, z, 0.21F, 8.3F, 0.18F);
                for (float y : new float[] {-6.7F, -2.0F, 0.48F}) {
                    b.box(Material.STEEL, side > 0 ? 5.82F : -6.06F, y, z - 0.06F, 0.24F, 0.32F, 0.32F);
                }
            }
        }
        b.box(Material.BRASS, -0.9F, -5.25F, -17.62F, 1.8F, 2.1F, 0.16F);
        b.box(Material.STEEL, -0.43F, -4.78F, -17.76F, 0.86F, 1.16F, 0.16F);

        // Head armor.
        b.part(Gear.ARMOR, Bone.HEAD);
        b.box(Material.ARMOR, -0.75F, -11.56F, -2.7F, 1.5F, 0.22F, 2.95F);
        b.box(Material.BRASS, -0.15F, -11.72F, -2.4F, 0.3F, 0.13F, 2.35F);
        for (int side : new int[] {-1, 1}) {
            b.box(Material.ARMOR, side > 0 ? 2.1F : -2.32F, -4.5F, 1.0F, 0.22F, 7.8F, 3.7F);
        }
    }

    /**
     * Holds mutable state shared across all calls in one build: the list and the current gear and
     * bone that part sets.
     */
    private static final class Builder {
        final List<Box> list = new ArrayList<>();
        Gear gear;
        Bone bone;

        void part(Gear gear, Bone bone) {
            this.gear = gear;
            this.bone = bone;
        }

        void box(Material material, float x, float y, float z, float w, float h, float d) {
            list.add(new Box(gear, bone, material, x, y, z, w, h, d));
        }

        /**
         * The front and back walls span the full 2 * radius. The side walls are inset by t with
         * depth 2 * (radius - t), so corners are not doubled. With radius 2.13 and t 0.2, the
         * sides span cz - 1.93 to cz + 1.93.
         */
        void shell(Material material, float cx, float y, float cz, float radius, float h, float t) {
            box(material, cx - radius, y, cz - radius, 2.0F * radius, h, t);
            box(material, cx - radius, y, cz + radius - t, 2.0F * radius, h, t);
            box(material, cx - radius, y, cz - radius + t, t, h, 2.0F * (radius - t));
            box(material, cx + radius - t, y, cz - radius + t, t, h, 2.0F * (radius - t));
        }

        /**
         * Makes a rectangular frame in the y-z plane, t thick along x. Full-depth bars sit at the
         * top and bottom, and uprights h - 2 * bar tall fill between them; the stirrup's h of 2.6
         * and bar of 0.25 give 2.1-tall uprights.
         */
        void ringX(Material material, float x, float y, float z, float t, float h, float d, float bar) {
            box(material, x, y, z, t, bar, d);
            box(material, x, y + h - bar, z, t, bar, d);
            box(material, x, y + bar, z, t, h - 2.0F * bar, bar);
            box(material, x, y + bar, z + d - bar, t, h - 2.0F * bar, bar);
        }
    }

    private TackGeometry() {
    }
}
