/*
 * Conduit blocks that lie against a surface and join same-kind neighbours into runs whose shape
 * follows surfaces and the ports of adjacent terminal blocks. Each state stores only a MOUNT side.
 * node(world, state, pos) turns that into an effective mount and a centre point in 1/32-cell
 * units: it checks support, scores neighbouring conduits and snaps to terminal ports. view() wraps
 * a world as a ConnectionGeometry.World that answers neighbour nodes, solidity, terminal tests and
 * port positions; both the shape code and node() query it. Because a conduit's shape depends on
 * its neighbours, adding or removing one re-notifies every conduit in the surrounding cube.
 */
package se.obdeza.conduit;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import se.obdeza.alloy.AlloyCrucibleBlock;
import se.obdeza.alloy.SunPressBlock;
import se.obdeza.boss.RitualStatueBlock;
import se.obdeza.energy.ObdezaBatteryBlock;
import se.obdeza.energy.CombustionEngineBlock;
import se.obdeza.energy.WaterGeneratorBlock;
import se.obdeza.furnace.MkFurnaceBlock;
import se.obdeza.irrigation.SprinklerBlock;
import se.obdeza.irrigation.WaterPumpBlock;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.DiskImprinterBlock;
import se.obdeza.storage.StorageBusBlock;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.TabletDockBlock;
import se.obdeza.storage.WirelessRouterBlock;

import team.reborn.energy.api.EnergyStorage;

/**
 * Abstract base in which each subclass fixes kind. node() only links or aligns a conduit with
 * neighbours of equal kind, and the view uses kind as the channel number (0, 1 and 2 are the
 * values it tests).
 */
public abstract class SurfaceConduitBlock extends class_2248 {
    /**
     * Side the conduit was placed against, as stored in the state. node() keeps it only when that
     * side gives support, and may otherwise pick another side.
     */
    public static final class_2753 MOUNT = class_2753.method_35305("mount");
    /**
     * Compared by equality between neighbours and passed as the channel to terminal and
     * terminalPort, so a conduit of one kind never bends toward another kind's conduits or ports.
     */
    public final int kind;

    /**
     * The default state mounts on field_11033, the same value the later height rules treat as
     * floor-mounted.
     */
    protected SurfaceConduitBlock(class_4970.class_2251 settings, int kind) {
        super(settings.method_9624().method_22488());
        this.kind = kind;
        method_9590(method_9564().method_11657(MOUNT, class_2350.field_11033));
    }

    /**
     * MOUNT is the only property, so a conduit's whole stored state is its placed side; everything
     * else is recomputed from the surroundings.
     */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769<?>[] { MOUNT });
    }

    /**
     * The cell read is the placement cell stepped once against the clicked face, that is, the
     * block that was clicked. Clicking another conduit copies its mount, so a run continues along
     * the same surface. Clicking anything else mounts the new conduit against that block.
     */
    public class_2680 method_9605(class_1750 context) {
        class_2680 clicked = context.method_8045().method_8320(
                context.method_8037().method_10093(context.method_8038().method_10153()));
        class_2350 mount = clicked.method_26204() instanceof SurfaceConduitBlock ?
                clicked.method_11654(MOUNT) : context.method_8038().method_10153();
        return method_9564().method_11657(MOUNT, mount);
    }

    /**
     * Geometry boxes come in world coordinates of 1/32 of a cell, so each corner is divided by 32
     * and shifted by the cell position to become block-relative. Example: at x = 10, a box edge at
     * 323 becomes 323/32 - 10 = 0.09375. Boxes are unioned onto an empty shape, so no boxes gives
     * an empty shape. The node used is the fully resolved one, so the shape already reflects
     * support, neighbours and terminal alignment.
     */
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
                                    class_3726 context) {
        var geometry = ConnectionGeometry.geometry(
                view(world), node(world, state, pos), ConnectionGeometry.RADIUS);
        class_265 shape = class_259.method_1073();
        for (var box : geometry.boxes()) {
            shape = class_259.method_1084(shape, class_259.method_1081(
                    box.x0() / 32.0 - pos.method_10263(),
                    box.y0() / 32.0 - pos.method_10264(),
                    box.z0() / 32.0 - pos.method_10260(),
                    box.x1() / 32.0 - pos.method_10263(),
                    box.y1() / 32.0 - pos.method_10264(),
                    box.z1() / 32.0 - pos.method_10260()));
        }
        return shape;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos,
                               class_2680 oldState, boolean moved) {
        // The superclass runs first; then neighbours are notified so their shapes account for the
        // new conduit.
        super.method_9615(state, level, pos, oldState, moved);
        refresh(level, pos);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos,
                               class_2680 nextState, boolean moved) {
        // Same order on removal: superclass first, then the neighbours are notified so they can
        // drop their link to this cell.
        super.method_9536(state, level, pos, nextState, moved);
        refresh(level, pos);
    }

    /**
     * Loops over all 27 cells of the cube, including the centre. After removal the centre is no
     * longer a conduit, so the type check skips it.
     */
    private static void refresh(class_1937 level, class_2338 pos) {
        // Conduits in the surrounding cube, diagonals included, may change shape
        // when this one appears or disappears, so update them all.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 neighbor = pos.method_10069(x, y, z);
                    class_2680 state = level.method_8320(neighbor);
                    if (state.method_26204() instanceof SurfaceConduitBlock) {
                        // Old and new state are the same object, so the conduit's state is not
                        // changed; the call only serves as a notification for that cell.
                        level.method_8413(neighbor, state, state, 2);
                    }
                }
            }
        }
    }

    /**
     * Copies the three integer coordinates unchanged. Points made here are in whole cells, not in
     * the 1/32 units used by centres and ports.
     */
    public static ConnectionGeometry.Point point(class_2382 pos) {
        return new ConnectionGeometry.Point(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /**
     * Inverse of point(): builds a position from a point's cell coordinates.
     */
    public static class_2338 pos(ConnectionGeometry.Point point) {
        return new class_2338(point.x(), point.y(), point.z());
    }

    /**
     * Uses only the stored MOUNT and reads no neighbours, so it gives the placed node without
     * support correction or port alignment. Returns null for any non-conduit state.
     */
    public static ConnectionGeometry.Node node(class_2680 state, class_2338 pos) {
        if (!(state.method_26204() instanceof SurfaceConduitBlock block)) return null;
        return new ConnectionGeometry.Node(
                point(pos), point(state.method_11654(MOUNT).method_10163()), block.kind);
    }

    /**
     * A cell supports a conduit only when it is not itself a conduit and passes method_26234.
     * Conduits therefore never hold each other up, and an unsupported run keeps looking for real
     * surfaces.
     */
    private static boolean support(class_1922 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return !(state.method_26204() instanceof SurfaceConduitBlock)
                && state.method_26234(world, pos);
    }

    /**
     * Resolves the effective node in stages: pick a mount from support, optionally replace it with
     * the side that neighbouring conduits rest on, then move the centre toward terminal ports. The
     * first centre adjustment that applies returns at once, so the order sets priority: side
     * alignment, then floor drop, then inherited port while unsupported, then wall height from a
     * neighbour's terminal. Returns null for non-conduit states.
     */
    public static ConnectionGeometry.Node node(class_1922 world, class_2680 state,
            class_2338 pos) {
        if (!(state.method_26204() instanceof SurfaceConduitBlock block)) return null;
        class_2350 placedMount = state.method_11654(MOUNT);
        // When this is true the placed mount stands, and the scoring loop below exits at its first
        // step.
        boolean placedOnSupport = support(world, pos.method_10093(placedMount));
        class_2350 mountDirection = placedMount;
        boolean locallySupported = placedOnSupport;
        if (!locallySupported) {
            // Fallback takes the first supporting side in values() order, so with several supports
            // the enum order decides.
            for (class_2350 direction : class_2350.values()) {
                if (support(world, pos.method_10093(direction))) {
                    mountDirection = direction;
                    locallySupported = true;
                    break;
                }
            }
            if (!locallySupported) {
                // Resting on a same-kind conduit below: take a horizontal side that
                // supports that conduit, without counting as supported itself.
                for (class_2350 direction : class_2350.class_2353.field_11062) {
                    // This checks only the cell directly below, once per horizontal side. The
                    // mount may change here while locallySupported stays false, which later lets
                    // the unsupported rules apply.
                    if (world.method_8320(pos.method_10074()).method_26204() instanceof SurfaceConduitBlock below
                            && below.kind == block.kind && support(world, pos.method_10074().method_10093(direction))) {
                        mountDirection = direction;
                        break;
                    }
                }
            }
        }

        // Without support on the placed side, prefer the side that neighbouring
        // same-kind conduits also rest on.
        class_2350 inferredMount = mountDirection;
        // Stays 0 unless some side has at least one neighbour on it, since a score is only
        // recorded when adjacentShapes > 0.
        int inferredScore = 0;
        for (class_2350 mount : class_2350.values()) {
            // Breaks on the first pass, so the loop is skipped entirely whenever the placed side
            // has support.
            if (placedOnSupport) break;
            boolean support = support(world, pos.method_10093(mount));
            int adjacentShapes = 0;
            for (class_2350 offset : class_2350.values()) {
                // Offsets on the candidate mount's own axis are skipped, so only neighbours lying
                // along that surface are counted.
                if (offset.method_10166() == mount.method_10166()) continue;
                class_2338 neighboringPos = pos.method_10093(offset);
                class_2680 neighbor = world.method_8320(neighboringPos);
                // A neighbour counts when it is the same kind and the cell beside it on the
                // candidate side is support, meaning it rests on that same surface.
                if (neighbor.method_26204() instanceof SurfaceConduitBlock cable && cable.kind == block.kind
                        && support(world, neighboringPos.method_10093(mount))) adjacentShapes++;
            }
            // A side counts only with own support or at least two neighbours on it.
            if (!support && adjacentShapes < 2) continue;
            // Neighbours weigh most, own support adds 1, and sides off the field_11052 axis add 2.
            // Example: a wall side with support and two neighbours scores 2*4 + 1 + 2 = 11. The
            // floor side with support and one neighbour scores 4 + 1 = 5, so the wall wins.
            int score = adjacentShapes * 4 + (support ? 1 : 0)
                    + (mount.method_10166() == class_2350.class_2351.field_11052 ? 0 : 2);
            // A strictly higher score replaces the choice, and a tie replaces it only for the side
            // already chosen. Among equals, the earlier side in values() order or the current
            // mount is kept.
            if (adjacentShapes > 0 && (score > inferredScore
                    || score == inferredScore && mount == mountDirection)) {
                inferredScore = score;
                inferredMount = mount;
            }
        }
        if (inferredScore > 0) {
            mountDirection = inferredMount;
            // Support is rechecked, since a side can win on two neighbours alone and then leaves
            // the conduit unsupported.
            locallySupported = support(world, pos.method_10093(mountDirection));
        }

        // Later steps only replace components of this node's centre; position, mount and kind stay
        // as resolved here.
        ConnectionGeometry.Node node = new ConnectionGeometry.Node(
                point(pos), point(mountDirection.method_10163()), block.kind);
        ConnectionGeometry.World worldView = view(world);
        ConnectionGeometry.Point center = node.center();

        // Align the centreline with the ports of adjacent terminals.
        boolean[] attachedToTerminal = new boolean[3];
        boolean sideAttachment = false;
        // The fixed side order gives earlier sides priority when two terminals compete for the
        // same axis.
        for (class_2350 side : new class_2350[] { class_2350.field_11043,
                class_2350.field_11035, class_2350.field_11039, class_2350.field_11034,
                class_2350.field_11033, class_2350.field_11036 }) {
            ConnectionGeometry.Point neighbor = point(pos.method_10093(side));
            // The three-argument test accepts a terminal only when this conduit sits on a side it
            // connects from.
            if (!worldView.terminal(neighbor, block.kind, point(pos))) continue;
            ConnectionGeometry.Point port = worldView.terminalPort(neighbor, block.kind, point(pos));
            if (port == null) continue;
            for (int axis = 0; axis < 3; axis++) {
                // Skip the axis towards the terminal and, when supported, the mount axis.
                if (axis == side.method_10166().ordinal() || attachedToTerminal[axis] || (locallySupported && axis == mountDirection.method_10166().ordinal())) continue;
                // A port component is taken only when it lies inside this cell, inset by 3 at each
                // end. Example: at x = 5 the window is 163..189, so a port at 176 aligns the
                // centre and one at 160 is ignored.
                int minimum = node.position().axis(axis) * 32 + 3;
                int maximum = minimum + 32 - 6;
                if (port.axis(axis) >= minimum && port.axis(axis) <= maximum) {
                    center = center.with(axis, port.axis(axis));
                    attachedToTerminal[axis] = true;
                    sideAttachment = true;
                }
            }
        }
        // Any alignment ends resolution; none of the height rules below are applied on top of it.
        if (sideAttachment) return new ConnectionGeometry.Node(
                node.position(), node.mount(), node.kind(), center);

        // Unsupported next to a floor-mounted conduit: drop to its floor height.
        if (!locallySupported && mountDirection.method_10166() != class_2350.class_2351.field_11052) {
            // Here "below" is the neighbour on the mount side, which for this wall mount is
            // horizontal. It must be a same-kind conduit whose stored mount is the floor value and
            // which has support underneath. The centre y then becomes this cell's base plus 3; for
            // example, y = 10 gives 323.
            class_2338 below = pos.method_10093(mountDirection);
            class_2680 belowState = world.method_8320(below);
            if (belowState.method_26204() instanceof SurfaceConduitBlock belowCable
                    && belowCable.kind == block.kind
                    && belowState.method_11654(MOUNT) == class_2350.field_11033
                    && support(world, below.method_10074())) {
                return new ConnectionGeometry.Node(node.position(), node.mount(),
                        node.kind(), node.center().with(1, pos.method_10264()
                        * 32 + 3));
            }
        }

        // Without support, the centre copies the port of the first terminal found beside a
        // horizontal same-kind neighbour. Only horizontal sides are searched, both for neighbours
        // and for their terminals.
        if (!locallySupported) {
            ConnectionGeometry.World neighborView = view(world);
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 otherPos = pos.method_10093(direction);
                class_2680 other = world.method_8320(otherPos);
                if (!(other.method_26204() instanceof SurfaceConduitBlock neighborConduit) || neighborConduit.kind != block.kind) continue;
                for (class_2350 side : class_2350.class_2353.field_11062) {
                    ConnectionGeometry.Point otherNeighbor = point(otherPos.method_10093(side));
                    if (!neighborView.terminal(otherNeighbor, block.kind, point(otherPos))) continue;
                    // Ports are resolved relative to the neighbour conduit, not this one.
                    ConnectionGeometry.Point port = neighborView.terminalPort(
                            otherNeighbor, block.kind, point(otherPos));
                    // Unsupported: follow the port of a terminal beside an adjacent conduit.
                    if (port == null) continue;
                    ConnectionGeometry.Point inherited = node.center();
                    for (int axis = 0; axis < 3; axis++) {
                        // The component along the axis toward that neighbour is never copied.
                        if (axis == direction.method_10166().ordinal()) continue;
                        int low = node.position().axis(axis) * 32
                                + 3;
                        int high = low + 32
                                - 6;
                        // Same 3-unit inset window as the side alignment above, measured against
                        // this conduit's cell.
                        if (port.axis(axis) >= low && port.axis(axis) <= high) {
                            inherited = inherited.with(axis, port.axis(axis));
                        }
                    }
                    // Returns on the first port found, even when no component fit the window. In
                    // that case the centre is unchanged and no later rule runs.
                    return new ConnectionGeometry.Node(node.position(), node.mount(),
                            node.kind(), inherited);
                }
            }
        }

        // Wall-mounted: take the height of a terminal port beside an adjacent conduit.
        if (locallySupported && mountDirection.method_10166() != class_2350.class_2351.field_11052) {
            // Applies only to supported wall mounts and sets just the y component.
            ConnectionGeometry.World inheritedView = view(world);
            for (class_2350 side : class_2350.class_2353.field_11062) {
                class_2338 otherPos = pos.method_10093(side);
                class_2680 other = world.method_8320(otherPos);
                if (!(other.method_26204() instanceof SurfaceConduitBlock neighbor)
                        || neighbor.kind != block.kind) continue;
                // The neighbour's mount is resolved shallowly: its stored side if supported,
                // otherwise the first supporting side in values() order. No scoring or port
                // alignment is applied to it.
                class_2350 neighborMount = other.method_11654(MOUNT);
                boolean neighborLocallySupported = support(world,
                        otherPos.method_10093(neighborMount));
                if (!neighborLocallySupported) {
                    for (class_2350 direction : class_2350.values()) {
                        if (support(world, otherPos.method_10093(direction))) {
                            neighborMount = direction;
                            neighborLocallySupported = true;
                            break;
                        }
                    }
                }
                for (class_2350 terminalSide : class_2350.class_2353.field_11062) {
                    ConnectionGeometry.Point otherNeighbor = point(
                            otherPos.method_10093(terminalSide));
                    if (!inheritedView.terminal(otherNeighbor, block.kind, point(otherPos))) continue;
                    ConnectionGeometry.Point port = inheritedView.terminalPort(
                            otherNeighbor, block.kind, point(otherPos));
                    if (port == null) continue;
                    // By default the height is the port's own y.
                    int y = port.y();
                    if (neighborLocallySupported && neighborMount.method_10166()
                            == class_2350.class_2351.field_11052) {
                        // A floor or ceiling mounted neighbour sets the height to its inset.
                        y = otherPos.method_10264() * 32
                                + (neighborMount == class_2350.field_11033
                                ? 3
                                : 29);
                    }
                    // The window is this cell's height inset by 3 at each end. At y = 10 it is
                    // 323..349, so the floor and ceiling values of a same-height neighbour fall
                    // exactly on its ends.
                    int low = pos.method_10264() * 32 + 3;
                    int high = (pos.method_10264() + 1) * 32
                            - 3;
                    // An out-of-range height moves on to the next terminal side, then the next
                    // neighbour.
                    if (y < low || y > high) continue;
                    return new ConnectionGeometry.Node(node.position(), node.mount(),
                            node.kind(), node.center().with(1, y));
                }
            }
        }
        // No rule applied: the resolved mount with the node's default centre.
        return node;
    }

    /**
     * Each call reads the world afresh, with no caching. node() delegates to the full resolver, so
     * geometry built from this view resolves every neighbour by the same rules. solid() uses the
     * same test as support().
     */
    public static ConnectionGeometry.World view(class_1922 world) {
        return new ConnectionGeometry.World() {
            @Override public ConnectionGeometry.Node node(ConnectionGeometry.Point point) {
                return SurfaceConduitBlock.node(world, world.method_8320(pos(point)), pos(point));
            }

            @Override public boolean solid(ConnectionGeometry.Point point) {
                var cell = pos(point);
                var state = world.method_8320(cell);
                return !(state.method_26204() instanceof SurfaceConduitBlock)
                        && state.method_26234(world, cell);
            }

            // Port positions that depend on which side the conduit is on. Cases not handled here
            // fall back to the two-argument overload.
            @Override public ConnectionGeometry.Point terminalPort(
                    ConnectionGeometry.Point target, int channel,
                    ConnectionGeometry.Point conduit) {
                var state = world.method_8320(pos(target));
                if (channel == 1 && state.method_26204() instanceof RitualStatueBlock) {
                    var cableState = world.method_8320(pos(conduit));
                    // The conduit's stored node is used, not the resolved one, so this lookup
                    // reads no further neighbours.
                    var node = SurfaceConduitBlock.node(cableState, pos(conduit));
                    if (node != null) {
                        var center = node.center();
                        // Direction points from conduit to target, and the first nonzero component
                        // picks the axis. Example: a conduit at x = 4 and a statue at x = 5 give
                        // sign +1 and face = 5*32 + 2 = 162, two units past the shared face. With
                        // the conduit at x = 6, the face is 160 + 30 = 190.
                        var direction = target.add(conduit.scale(-1));
                        int axis = direction.x() != 0 ? 0 : direction.y() != 0 ? 1 : 2;
                        int sign = direction.axis(axis);
                        int face = target.axis(axis) * 32
                                + (sign > 0 ? 2 : 30);
                        return center.with(axis, face);
                    }
                }
                if (channel == 0 && state.method_26204() instanceof SprinklerBlock) {
                    // Here direction points from target to conduit. Example: a floor sprinkler
                    // with the conduit at +x gives (16 + 6, 2, 16) = (22, 2, 16) within its cell.
                    var direction = conduit.add(target.scale(-1));
                    boolean ceiling = state.method_11654(SprinklerBlock.CEILING);
                    var center = target.scale(32).add(new ConnectionGeometry.Point(
                            16,
                            ceiling ? 30 : 2,
                            16));
                    return center.add(new ConnectionGeometry.Point(
                            direction.x() * 6, direction.y() * 2, direction.z() * 6));
                }
                if (channel == 1 && (state.method_26204() instanceof CombustionEngineBlock
                        || state.method_26204() instanceof ObdezaBatteryBlock)) {
                    var direction = conduit.add(target.scale(-1));
                    // Only level, adjacent conduits get the face port. (16, 3, 16) plus 16 along
                    // the direction lands on the shared face, for example x = 32 for a conduit at
                    // +x. Other positions fall through.
                    if (direction.y() == 0 && target.distance(conduit) == 1) {
                        return target.scale(32)
                                .add(new ConnectionGeometry.Point(16, 3, 16))
                                .add(direction.scale(16));
                    }
                }
                if (channel == 1 && state.method_26204() instanceof class_2241) {
                    var direction = conduit.add(target.scale(-1));
                    // Horizontal conduits get a port 11 units toward them. Vertical ones fall
                    // through to the two-argument port at (16, 2, 16).
                    if (direction.y() == 0) {
                        return target.scale(32)
                                .add(new ConnectionGeometry.Point(16, 3, 16))
                                .add(direction.scale(11));
                    }
                }
                if (channel == 2 && state.method_26204()
                        instanceof StorageBusBlock) {
                    var facing = point(state.method_11654(StorageBusBlock.FACING).method_10163());
                    var direction = conduit.add(target.scale(-1));
                    // The branch is skipped only for a conduit directly behind the bus, opposite
                    // its facing, which then gets the two-argument port. Example: facing +y with
                    // the conduit at +x gives (16 + 10, 16 + 13, 16) = (26, 29, 16).
                    if (!direction.equals(facing.scale(-1))) {
                        return target.scale(32)
                                .add(new ConnectionGeometry.Point(16, 16, 16))
                                .add(facing.scale(13)).add(direction.scale(10));
                    }
                }
                return terminalPort(target, channel);
            }

            // Ports fixed per block type and state, in 1/32 units from the cell origin. Returns
            // null when the block offers no port on the channel.
            @Override public ConnectionGeometry.Point terminalPort(
                    ConnectionGeometry.Point target, int channel) {
                var state = world.method_8320(pos(target));
                if (channel == 1 && state.method_26204() instanceof class_2241) {
                    return target.scale(32).add(
                            new ConnectionGeometry.Point(16, 2, 16));
                }
                if (channel == 1 && state.method_26204() instanceof TabletDockBlock) {
                    // The dock's port sits 6 units from centre on the side opposite FACING, the
                    // same side the three-argument terminal test requires the conduit to be on.
                    var output = state.method_11654(TabletDockBlock.FACING).method_10153();
                    return target.scale(32).add(
                            new ConnectionGeometry.Point(16, 3, 16))
                            .add(point(output.method_10163()).scale(6));
                }
                if (channel == 2
                        && state.method_26204() instanceof DiskImprinterBlock) {
                    // Scaling by 16 puts the port on the face opposite FACING: with that side at
                    // +x, the port is at x = 32.
                    var output = state.method_11654(DiskImprinterBlock.FACING).method_10153();
                    return target.scale(32).add(
                            new ConnectionGeometry.Point(16, 4, 16))
                            .add(point(output.method_10163())
                                    .scale(16));
                }
                if (channel == 2
                        && state.method_26204() instanceof WirelessRouterBlock) {
                    var output = state.method_11654(WirelessRouterBlock.FACING).method_10153();
                    return target.scale(32).add(
                            new ConnectionGeometry.Point(16, 3, 16))
                            .add(point(output.method_10163())
                                    .scale(8));
                }
                if (channel == 2 && state.method_26204()
                        instanceof StorageBusBlock) {
                    // Same centre as the bus case above, 10 units toward FACING.
                    return target.scale(32)
                            .add(new ConnectionGeometry.Point(16, 16, 16))
                            .add(point(state.method_11654(StorageBusBlock.FACING)
                                    .method_10163()).scale(10));
                }
                if (state.method_26204() instanceof AlloyChassisBlock
                        && (channel == 1 || channel == 2)) {
                    // Both channels exit 15 units toward the side opposite FACING, one unit inside
                    // that face. Channel 1 sits at height 6, shifted +5 along
                    // facing.method_10170(); channel 2 sits at height 4, shifted -5. The two ports
                    // are thus 10 units apart.
                    var facing = state.method_11654(AlloyChassisBlock.FACING);
                    var output = facing.method_10153();
                    var offset = new ConnectionGeometry.Point(16,
                            channel == 1 ? 6 : 4, 16)
                            .add(point(output.method_10163()).scale(15))
                            .add(point(facing.method_10170().method_10163())
                                    .scale(channel == 1 ? 5 : -5));
                    return target.scale(32).add(offset);
                }
                if (channel == 2 && state.method_26204() instanceof
                        StorageMonitorBlock) {
                    var output = state.method_11654(StorageMonitorBlock.FACING)
                            .method_10153();
                    return target.scale(32).add(
                            new ConnectionGeometry.Point(16, 3, 16))
                            .add(point(output.method_10163()).scale(14));
                }
                if (channel == 0 && state.method_26204() instanceof WaterPumpBlock) {
                    // The port lies on the pump's top face, matching the three-argument rule that
                    // only a conduit directly above connects.
                    return target.scale(32)
                            .add(new ConnectionGeometry.Point(16, 32, 16));
                }
                if (channel == 0 && state.method_26204() instanceof SprinklerBlock) {
                    // Port at the sprinkler's centre, 2 units from the floor or ceiling of its
                    // cell depending on CEILING.
                    return target.scale(32).add(new ConnectionGeometry.Point(
                            16, state.method_11654(SprinklerBlock.CEILING)
                            ? 30 : 2, 16));
                }
                return null;
            }

            // Channel-only test with no conduit position. Storage buses and alloy chassis answer
            // first; the chassis serves channel 1 when UPPER is set and channel 2 otherwise. For
            // channel 1, the fixed list is tried first, then any sided energy storage on any of
            // the six sides when the world is a full level, then the final type list.
            @Override public boolean terminal(ConnectionGeometry.Point target, int channel) {
                var state = world.method_8320(pos(target));
                if (state.method_26204() instanceof StorageBusBlock) {
                    return channel == 2;
                }
                if (state.method_26204() instanceof AlloyChassisBlock) {
                    return channel == (state.method_11654(AlloyChassisBlock.UPPER) ? 1 : 2);
                }
                if (channel == 2) {
                    return state.method_26204() instanceof DiskImprinterBlock
                            || state.method_26204() instanceof WirelessRouterBlock
                            || state.method_26204() instanceof StorageMonitorBlock
                            || state.method_26204() instanceof AlloyChassisBlock
                            && !state.method_11654(AlloyChassisBlock.UPPER);
                }
                if (channel == 0) {
                    return state.method_26204() instanceof WaterPumpBlock
                            || state.method_26204() instanceof SprinklerBlock
                            || state.method_26204() instanceof AlloyCrucibleBlock
                            || state.method_26204() instanceof SunPressBlock;
                }
                if (channel == 1 && knownEnergyTerminal(state)) {
                    return true;
                }
                // The energy lookup needs a full level; any other view skips straight to the final
                // type check.
                if (world instanceof class_1937 level) {
                    for (class_2350 direction : class_2350.values()) {
                        if (EnergyStorage.SIDED.find(level, pos(target), direction) != null) {
                            return true;
                        }
                    }
                }
                return state.method_26204() instanceof ObdezaBatteryBlock
                        || state.method_26204() instanceof CombustionEngineBlock
                        || state.method_26204() instanceof MkFurnaceBlock;
            }

            // Adds the side the conduit is on. Buses accept any adjacent conduit except the one in
            // front of FACING. Chassis, dock, imprinter, router and monitor accept only the cell
            // opposite FACING, and the pump only the cell directly above. Other channel 1 blocks
            // are asked for energy storage on the exact side facing the conduit.
            @Override public boolean terminal(ConnectionGeometry.Point target, int channel,
                    ConnectionGeometry.Point conduit) {
                var state = world.method_8320(pos(target));
                if (state.method_26204() instanceof StorageBusBlock) {
                    return channel == 2 && target.distance(conduit) == 1
                            && !conduit.equals(target.add(point(state.method_11654(
                            StorageBusBlock.FACING).method_10163())));
                }
                if (state.method_26204() instanceof AlloyChassisBlock) {
                    return channel == (state.method_11654(AlloyChassisBlock.UPPER) ? 1 : 2)
                            && conduit.equals(target.add(point(state.method_11654(
                            AlloyChassisBlock.FACING).method_10153().method_10163())));
                }
                if (state.method_26204() instanceof TabletDockBlock) {
                    return channel == 1 && conduit.equals(target.add(point(state.method_11654(
                            TabletDockBlock.FACING).method_10153().method_10163())));
                }
                if (channel == 2) {
                    if (state.method_26204() instanceof DiskImprinterBlock) {
                        return conduit.equals(target.add(point(state.method_11654(
                                DiskImprinterBlock.FACING).method_10153().method_10163())));
                    }
                    if (state.method_26204() instanceof WirelessRouterBlock) {
                        return conduit.equals(target.add(point(state.method_11654(
                                WirelessRouterBlock.FACING).method_10153().method_10163())));
                    }
                    if (state.method_26204() instanceof AlloyChassisBlock) {
                        return !state.method_11654(AlloyChassisBlock.UPPER) && conduit.equals(target.add(
                                point(state.method_11654(AlloyChassisBlock.FACING).method_10153().method_10163())));
                    }
                    return state.method_26204() instanceof StorageMonitorBlock && conduit.equals(
                            target.add(point(state.method_11654(StorageMonitorBlock.FACING).method_10153().method_10163())));
                }
                if (state.method_26204() instanceof WaterPumpBlock) {
                    return channel == 0 && conduit.equals(target.add(new ConnectionGeometry.Point(0, 1, 0)));
                }
                if (channel == 1 && knownEnergyTerminal(state)) {
                    return true;
                }
                if (channel == 1 && world instanceof class_1937 level) {
                    // The side comes from the offset from target to conduit. For example, a
                    // conduit one cell above the target gives (0, 1, 0), so storage is looked up
                    // on that face.
                    class_2350 direction = class_2350.method_10147(conduit.x() - target.x(),
                            conduit.y() - target.y(), conduit.z() - target.z());
                    return EnergyStorage.SIDED.find(level, pos(target), direction) != null;
                }
                // Reached for non-pump channel 0 blocks, and for channel 1 when the world is not a
                // full level.
                return terminal(target, channel);
            }
        };
    }
    /**
     * Fixed set of block types treated as energy terminals without any lookup, plus blocks matched
     * by registry identifier.
     */
    private static boolean knownEnergyTerminal(class_2680 state) {
        if (state.method_26204() instanceof RitualStatueBlock) return true;
        if (state.method_26204() instanceof class_2241) return true;
        if (state.method_26204() instanceof DiskImprinterBlock
                || state.method_26204() instanceof TabletDockBlock) return true;
        if (state.method_26204() instanceof WaterGeneratorBlock
                || state.method_26204() instanceof ObdezaBatteryBlock
                || state.method_26204() instanceof CombustionEngineBlock
                || state.method_26204() instanceof MkFurnaceBlock
                || state.method_26204() instanceof AlloyCrucibleBlock
                || state.method_26204() instanceof SunPressBlock) {
            return true;
        }
        // The identifier comes from the registry class_7923.field_41175. Its method_12836 part
        // must equal one fixed string, and its method_12832 part must equal one of two others.
        var controller = class_7923.field_41175.method_10221(state.method_26204());
        return controller.method_12836().equals("refinedstorage")
                && (controller.method_12832().equals("controller")
                || controller.method_12832().equals("creative_controller"));
    }
}
