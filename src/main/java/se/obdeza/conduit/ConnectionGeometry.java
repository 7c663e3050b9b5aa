/*
 * Decides which conduit cells link and builds the boxes that draw them. neighbors checks adjacent
 * and edge-diagonal cells, keeping those route finds a path to or that the world reports as
 * terminals. route tries, in order, a refusal through a shared middle node, a step over a block
 * edge, an outside-corner wrap, a surface-hugging elbow, then the shortest clear axis-aligned
 * path. geometry turns a node's routes into padded boxes plus cut planes, each node drawing its
 * half of a shared route up to a seam. Blocks are reached only through the World callbacks.
 */
package se.obdeza.conduit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conduit connections and shapes, independent of Minecraft. Positions are block
 * cells; centres, paths and boxes are in 1/32 block units.
 */
public final class ConnectionGeometry {
    /**
     * This is the tube half-width used by the clearance test; geometry takes its own radius but
     * still uses this value to keep seams off bends.
     */
    public static final int RADIUS = 3;

    public record Point(int x, int y, int z) {
        public Point add(Point p) { return new Point(x + p.x, y + p.y, z + p.z); }
        public Point scale(int n) { return new Point(x * n, y * n, z * n); }
        public int axis(int a) { return a == 0 ? x : a == 1 ? y : z; }
        public Point with(int a, int v) {
            return a == 0 ? new Point(v, y, z) : a == 1 ? new Point(x, v, z) : new Point(x, y, v);
        }
        public int distance(Point p) { return Math.abs(x - p.x) + Math.abs(y - p.y) + Math.abs(z - p.z); }
    }

    /**
     * The unit steps run -y, +y, -z, +z, -x, +x, and this order fixes the order of neighbors and
     * of the middle-node search.
     */
    public static final List<Point> DIRECTIONS = List.of(
            new Point(0, -1, 0), new Point(0, 1, 0), new Point(0, 0, -1),
            new Point(0, 0, 1), new Point(-1, 0, 0), new Point(1, 0, 0));

    /** A conduit cell, offset towards the face it is mounted on unless an anchor is given. */
    public record Node(Point position, Point mount, int kind, Point anchor) {
        public Node(Point position, Point mount, int kind) {
            this(position, mount, kind, null);
        }

        /** Position in 1/32 block units. */
        public Point center() {
            // The cell centre is pushed 13 units toward the mount face: position (1, 0, 0) with
            // mount (0, -1, 0) gives (48, 3, 16), which is RADIUS above the floor.
            return anchor != null ? anchor
                    : position.scale(32).add(new Point(16, 16, 16)).add(mount.scale(13));
        }
    }

    public interface World {
        Node node(Point position);
        boolean solid(Point position);
        boolean terminal(Point terminal, int kind);

        /** Terminal check knowing the cell it is reached from; defaults to the plain check. */
        default boolean terminal(Point terminal, int kind, Point alongEdge) {
            return terminal(terminal, kind);
        }

        /** Point a conduit ends at when linking to a terminal, or null to end at the block face. */
        default Point terminalPort(Point terminal, int kind) { return null; }

        /** Defaults to the port that ignores the source. */
        default Point terminalPort(Point terminal, int kind, Point source) { return terminalPort(terminal, kind); }
    }

    /**
     * Corners are in 1/32 units; clear treats the max corner as exclusive.
     */
    public record Box(int x0, int y0, int z0, int x1, int y1, int z1) {
        public int min(int axis) { return axis == 0 ? x0 : axis == 1 ? y0 : z0; }
        public int max(int axis) { return axis == 0 ? x1 : axis == 1 ? y1 : z1; }
    }

    /** A plane on an axis where a conduit segment ends open. */
    public record Cut(int axis, int coordinate) {}

    public record Geometry(List<Box> boxes, List<Cut> cuts, List<Point> neighbors) {}

    private static int axis(Point p) {
        // Returns the index of the first non-zero component, which suits unit vectors; a zero
        // vector gives 2.
        return p.x != 0 ? 0 : p.y != 0 ? 1 : 2;
    }

    private static int compare(Point a, Point b) {
        // Compares x, then y, then z, so route can always compute a pair from its lower end.
        for (int i = 0; i < 3; i++) {
            int c = Integer.compare(a.axis(i), b.axis(i));
            if (c != 0) return c;
        }
        return 0;
    }

    public static List<Point> neighbors(World world, Node node) {
        // The world's stored node replaces the argument when present, so its mount and kind are
        // the ones used.
        Node actual = world.node(node.position);
        if (actual != null) node = actual;
        List<Point> out = new ArrayList<>();
        for (Point d : DIRECTIONS) {
            Point p = node.position.add(d);
            Node other = world.node(p);
            // A same-kind node counts only when route finds a path, and an empty cell counts when
            // the world reports a terminal for this kind.
            if (other != null && other.kind == node.kind && !route(world, node, other).isEmpty()) {
                out.add(p);
            } else if (other == null && world.terminal(p, node.kind, node.position)) {
                out.add(p);
            }
            // Steps along the mount axis have no edge-diagonal partners. For the other steps, the
            // cells one further toward and away from the mount face are checked.
            if (axis(d) == axis(node.mount)) continue;
            for (int side : new int[]{-1, 1}) {
                Point corner = p.add(node.mount.scale(side));
                other = world.node(corner);
                if (other != null && other.kind == node.kind && !route(world, node, other).isEmpty()) {
                    out.add(corner);
                }
            }
        }
        return out;
    }

    /**
     * Axis-aligned path between two node centres running from {@code from} to
     * {@code to}, or empty when the nodes do not link.
     */
    public static List<Point> route(World world, Node from, Node to) {
        // The path is always built from the lower position and reversed if needed, so both ends
        // see the same path.
        if (compare(from.position, to.position) > 0) {
            List<Point> reversed = new ArrayList<>(route(world, to, from));
            Collections.reverse(reversed);
            return reversed;
        }
        Point a = from.center(), b = to.center();
        int distance = from.position.distance(to.position);
        // Two cells apart with a linked node of the same kind between them: the
        // link runs through that node instead.
        if (distance == 2) {
            // If a same-kind node next to both ends links to each, the direct two-cell link is
            // refused so the connection runs through that node.
            for (Point direction : DIRECTIONS) {
                Point corner = from.position.add(direction);
                if (corner.distance(to.position) != 1) continue;
                Node between = world.node(corner);
                if (between != null && between.kind == from.kind && between.kind == to.kind
                        && !route(world, from, between).isEmpty()
                        && !route(world, between, to).isEmpty()) return List.of();
            }
        }
        if (distance == 2 && from.mount.equals(to.mount)) {
            // Same mount, one step apart along the mount normal: a step link that
            // crosses over at the block edge.
            Point delta = to.position.add(from.position.scale(-1));
            int inAxis = axis(from.mount);
            // This is the depth of to relative to from along the mount normal, with the sign
            // adjusted; any value other than ±1 ends the step case.
            int signedDepth = delta.axis(inAxis) * from.mount.axis(inAxis);
            if (Math.abs(signedDepth) != 1) return List.of();
            Node higher = signedDepth > 0 ? from : to, lower = signedDepth > 0 ? to : from;
            // For example, from (0, 1, 0) and to (1, 0, 0), both mounted (0, -1, 0), give depth 1,
            // higher = from and next (1, 0, 0). Block (0, 0, 0) under higher must then be solid.
            Point next = lower.position.add(higher.position.scale(-1)).add(higher.mount.scale(-1));
            if (!DIRECTIONS.contains(next) || axis(next) == axis(higher.mount)) return List.of();
            if (!world.solid(higher.position.add(higher.mount))) return List.of();
            // Each end may have other same-kind neighbours only on its far side: -next for higher,
            // next for lower.
            if (!stepEnd(world, higher, next.scale(-1)) || !stepEnd(world, lower, next)) return List.of();

            int slideAxis = axis(next);
            int slideSign = next.axis(slideAxis);
            int edge = higher.position.axis(slideAxis) + (slideSign > 0 ? 1 : 0);
            // In the case above, edge is 1 and transition is 35. The path goes (16, 35, 16), (35,
            // 35, 16), (35, 3, 16), (48, 3, 16), so its drop clears the block edge at 32 by
            // RADIUS.
            int transition = edge * 32 + slideSign * RADIUS;
            List<Point> path = new ArrayList<>(List.of(
                    higher.center(), higher.center().with(slideAxis, transition),
                    lower.center().with(slideAxis, transition), lower.center()));
            if (higher != from) Collections.reverse(path);
            return clear(world, path) ? path : List.of();
        }
        // Otherwise two cells apart only link around an outside corner, with the
        // other node mounted facing back.
        if (distance == 2) {
            // to must lie diagonally across from's mount block and face back toward from. With
            // from (0, 1, 0) mounted (0, -1, 0) and to (1, 0, 0) mounted (-1, 0, 0), delta is (1,
            // 0, 0), wrapping round block (0, 0, 0).
            Point delta = to.position.add(from.position.scale(-1))
                    .add(from.mount.scale(-1));
            if (!DIRECTIONS.contains(delta) || axis(delta) == axis(from.mount)
                    || !to.mount.equals(delta.scale(-1))) return List.of();
            // The single elbow takes b's coordinate on delta's axis, giving (16, 35, 16), (35, 35,
            // 16), (35, 16, 16) in that case.
            List<Point> path = List.of(a, a.with(axis(delta), b.axis(axis(delta))), b);
            return clear(world, path) ? path : List.of();
        } else if (distance != 1) {
            return List.of();
        }
        // Different mounts meeting along the mount axis: try one elbow hugging the surface.
        Point direction = to.position.add(from.position.scale(-1));
        if (!from.mount.equals(to.mount) && axis(direction) == axis(from.mount)) {
            // The elbow copies b's coordinate on to's mount axis. It is used only when it then
            // differs from b on the step axis alone and the path is clear.
            Point elbow = a.with(axis(to.mount), b.axis(axis(to.mount)));
            List<Point> hugging = List.of(a, elbow, b);
            if (elbow.distance(b) == Math.abs(elbow.axis(axis(direction)) - b.axis(axis(direction)))
                    && clear(world, hugging)) return hugging;
        }

        List<Point> best = List.of();
        // All six axis orders are tried, skipping axes that already match, and the clear path with
        // the fewest points is kept. The first order wins ties, and if none is clear the result is
        // empty.
        for (int[] order : new int[][]{{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}}) {
            List<Point> path = new ArrayList<>();
            path.add(a);
            Point current = a;
            for (int axis : order) {
                if (current.axis(axis) == b.axis(axis)) continue;
                current = current.with(axis, b.axis(axis));
                path.add(current);
            }
            if ((best.isEmpty() || path.size() < best.size()) && clear(world, path)) best = path;
        }
        return best;
    }

    /**
     * Returns true when no same-kind node is adjacent except possibly in the given direction.
     */
    private static boolean stepEnd(World world, Node node, Point connection) {
        for (Point d : DIRECTIONS) {
            Node other = world.node(node.position.add(d));
            if (other != null && other.kind == node.kind && !d.equals(connection)) return false;
        }
        return true;
    }

    private static Box tube(Point a, Point b, int radius) {
        // Builds the segment's bounding box grown by radius on every side; two equal points give a
        // cube of side 2 × radius.
        return new Box(Math.min(a.x, b.x) - radius, Math.min(a.y, b.y) - radius, Math.min(a.z, b.z) - radius,
                Math.max(a.x, b.x) + radius, Math.max(a.y, b.y) + radius, Math.max(a.z, b.z) + radius);
    }

    private static boolean clear(World world, List<Point> path) {
        for (int i = 1; i < path.size(); i++) {
            Box box = tube(path.get(i - 1), path.get(i), RADIUS);
            // The max is reduced by one so a box ending on a cell boundary skips the next cell: x
            // 32..38 covers cell 1 only, x 29..35 cells 0 and 1. floorDiv keeps negative
            // coordinates in the right cell.
            for (int x = Math.floorDiv(box.x0, 32); x <= Math.floorDiv(box.x1 - 1, 32); x++)
                for (int y = Math.floorDiv(box.y0, 32); y <= Math.floorDiv(box.y1 - 1, 32); y++)
                    for (int z = Math.floorDiv(box.z0, 32); z <= Math.floorDiv(box.z1 - 1, 32); z++)
                        if (world.solid(new Point(x, y, z))) return false;
        }
        return true;
    }

    public static Geometry geometry(World world, Node node, int radius) {
        Node actual = world.node(node.position);
        if (actual != null) node = actual;
        List<Box> boxes = new ArrayList<>();
        List<Cut> cuts = new ArrayList<>();
        // The centre cube is always present, even with no neighbours.
        boxes.add(tube(node.center(), node.center(), radius));
        List<Point> neighbors = neighbors(world, node);
        for (Point neighbor : neighbors) {
            Node other = world.node(neighbor);
            if (other == null) {
                // Terminal neighbour: run to its port if it has one, otherwise end
                // at the shared block face.
                Point direction = neighbor.add(node.position.scale(-1));
                Point terminal = world.terminalPort(neighbor, node.kind, node.position);
                // With a port, the tube leaves the direction axis k through elbows in axis order,
                // then runs along k. It is trimmed at the port plane and marked with a cut so that
                // end stays open.
                if (terminal != null) {
                    int k = axis(direction);
                    Point cursor = node.center();
                    for (int axis = 0; axis < 3; axis++) {
                        if (axis == k || cursor.axis(axis) == terminal.axis(axis)) continue;
                        Point elbow = cursor.with(axis, terminal.axis(axis));
                        boxes.add(tube(cursor, elbow, radius));
                        cursor = elbow;
                    }
                    boxes.add(trim(tube(cursor, terminal, radius), k, terminal.axis(k),
                            terminal.axis(k) > cursor.axis(k)));
                    cuts.add(new Cut(k, terminal.axis(k)));
                    continue;
                }
                int k = axis(direction);
                // Without a port, the tube ends on the shared face: position x 2 going +x ends at
                // 96, trimmed so the radius does not poke past.
                Point end = node.center().with(k, (node.position.axis(k)
                        + (direction.axis(k) > 0 ? 1 : 0)) * 32);
                boxes.add(trim(tube(node.center(), end, radius),
                        k, end.axis(k), direction.axis(k) > 0));
                cuts.add(new Cut(k, end.axis(k)));
                continue;
            }

            // Each node of a linked pair draws its own half of the shared route,
            // up to a seam near the middle.
            boolean low = compare(node.position, other.position) < 0;
            List<Point> route = low ? route(world, node, other) : route(world, other, node);
            int length = 0;
            for (int i = 1; i < route.size(); i++) length += route.get(i - 1).distance(route.get(i));
            int half = length / 2;
            int walked = 0;
            // Interior corners within RADIUS of the midpoint pull the seam back: length 40 with a
            // corner at 19 turns half from 20 into 15. Later corners are checked against the new
            // value.
            for (int i = 1; i < route.size() - 1; i++) {
                walked += route.get(i - 1).distance(route.get(i));
                if (Math.abs(half - walked) > RADIUS) continue;
                // Keep the seam off a bend: move it back before the corner.
                half = Math.max(1, walked - RADIUS - 1);
            }
            walked = 0;
            Point seam = null;
            int seamAxis = 0;
            // The seam lies on the first segment that contains distance half, and seamAxis is that
            // segment's direction.
            for (int i = 1; i < route.size(); i++) {
                Point a = route.get(i - 1), b = route.get(i);
                int size = a.distance(b);
                if (half >= walked && half <= walked + size) {
                    seamAxis = axis(b.add(a.scale(-1)));
                    seam = a.with(seamAxis, a.axis(seamAxis)
                            + Integer.signum(b.axis(seamAxis) - a.axis(seamAxis))
                                    * (half - walked));
                    break;
                }
                walked += size;
            }
            List<Point> part = new ArrayList<>();
            walked = 0;
            // The low node keeps the points strictly before half plus the seam, and the high node
            // keeps the seam plus the points strictly past half.
            if (low) {
                part.add(route.getFirst());
                for (int i = 1; i < route.size(); i++) {
                    walked += route.get(i - 1).distance(route.get(i));
                    if (walked >= half) break;
                    part.add(route.get(i));
                }
                part.add(seam);
            } else {
                part.add(seam);
                for (int i = 1; i < route.size(); i++) {
                    walked += route.get(i - 1).distance(route.get(i));
                    if (walked > half) part.add(route.get(i));
                }
            }
            for (int i = 1; i < part.size(); i++) {
                Point a = part.get(i - 1), b = part.get(i);
                if (a.equals(b)) continue;
                Box segment = tube(a, b, radius);
                // Segments touching the seam are trimmed at its plane, which removes the radius
                // overshoot so both halves meet flush; the cut keeps that plane without a face.
                if (a.equals(seam) || b.equals(seam)) {
                    Point opposite = a.equals(seam) ? b : a;
                    segment = trim(segment, seamAxis, seam.axis(seamAxis), opposite.axis(seamAxis) < seam.axis(seamAxis));
                }
                boxes.add(segment);
            }
            cuts.add(new Cut(seamAxis, seam.axis(seamAxis)));
        }
        return new Geometry(List.copyOf(boxes), List.copyOf(cuts), List.copyOf(neighbors));
    }

    /**
     * When low is true the max on axis is capped at coordinate, otherwise the min is raised to it;
     * the other axes are unchanged.
     */
    private static Box trim(Box box, int axis, int coordinate, boolean low) {
        int[] minimum = {box.x0, box.y0, box.z0};
        int[] maximum = {box.x1, box.y1, box.z1};
        if (low) maximum[axis] = coordinate;
        else minimum[axis] = coordinate;
        return new Box(minimum[0], minimum[1], minimum[2], maximum[0], maximum[1], maximum[2]);
    }
}
