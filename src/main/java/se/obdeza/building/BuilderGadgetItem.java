/*
 * Lets a player pick a block as the material and then, on the logical server, place copies of it
 * into replaceable cells or swap out blocks that match the clicked one. The material id, mode and
 * radius are stored on the stack. On use, positions() lays out a surface, line or wall of cells
 * around the clicked face. canBuild with clearPath, or canExchange, filters those cells. Each
 * success costs one material item and COST RF unless the field_7477 ability flag is set.
 * previewPositions runs the same geometry and checks without changing the world, and caps the
 * result at what the player can afford.
 */
package se.obdeza.building;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ExpandedInventory;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyItem;

/** Stores a selected block and places it into nearby air, or exchanges nearby matching blocks, using inventory materials and RF. */
public final class BuilderGadgetItem extends class_1792 implements SimpleEnergyItem {
    /**
     * At COST 100 RF per block, a full charge pays for 5,000 blocks.
     */
    public static final int CAPACITY = 500_000;
    public static final int COST = 100;
    /**
     * These component types are public, static and non-final, so they must be assigned before any
     * method here reads or writes stack settings.
     */
    public static class_9331<String> MATERIAL;
    /**
     * MODE 0, 1 and 2 are labelled Surface, Line and Wall. RADIUS is read with a default of 1.
     */
    public static class_9331<Integer> MODE, RADIUS;
    /**
     * Exchange mode centres its grid on the clicked block and replaces matching blocks. Build mode
     * centres on the cell in front of the clicked face and fills only replaceable cells.
     */
    private final boolean exchange;

    public BuilderGadgetItem(boolean exchange, class_1792.class_1793 properties) { super(properties); this.exchange = exchange; }
    /**
     * Both gadget items get storage that accepts at most 2,000 RF per transfer and allows no
     * extraction.
     */
    public static void registerEnergy() { EnergyStorage.ITEM.registerForItems((stack, ctx) -> SimpleEnergyItem.createStorage(ctx, CAPACITY, 2_000, 0), ObdezaContent.BUILDING_GADGET, ObdezaContent.EXCHANGING_GADGET); }
    @Override public long getEnergyCapacity(class_1799 stack) { return CAPACITY; }
    @Override public long getEnergyMaxInput(class_1799 stack) { return 2_000; }
    @Override public long getEnergyMaxOutput(class_1799 stack) { return 0; }

    /**
     * Budget example: with 7 matching items and 350 RF, the budget is min(7, 350/100) = 3, so only
     * the first three allowed positions are returned.
     */
    public static java.util.List<class_2338> previewPositions(class_1937 level, class_1657 player, class_1799 tool, class_3965 hit) {
        // A sneaking player is selecting material, not placing, so there is nothing to preview.
        if (!(tool.method_7909() instanceof BuilderGadgetItem gadget) || player.method_5715()) return java.util.List.of();
        boolean exchange = gadget.exchange;
        String materialId = tool.method_57824(MATERIAL);
        class_2960 id = materialId == null ? null : class_2960.method_12829(materialId);
        // An unparsable or unregistered material id gives an empty preview, matching the early
        // return in the use handler.
        if (id == null || !class_7923.field_41175.method_10250(id)) return java.util.List.of();
        class_2248 block = class_7923.field_41175.method_10223(id);
        class_2680 placed = block.method_9564();
        // These are the same material filters the use handler applies, so the preview and the real
        // use agree on which materials are valid.
        if (!(block.method_8389() instanceof class_1747) || placed.method_31709() || !placed.method_26234(level, hit.method_17777())) return java.util.List.of();
        // The energy quotient is a long and is clamped to Integer.MAX_VALUE before the min. With
        // the field_7477 flag set, material and energy place no limit.
        int budget = player.method_31549().field_7477 ? Integer.MAX_VALUE : Math.min(countMaterial(player, block), (int)Math.min(Integer.MAX_VALUE, gadget.getStoredEnergy(tool) / COST));
        if (budget <= 0) return java.util.List.of();
        // floorMod maps any stored mode into 0..2, so -1 becomes 2. Radius is clamped to 1..8.
        int radius = Math.max(1, Math.min(8, tool.method_57825(RADIUS, 1))), mode = Math.floorMod(tool.method_57825(MODE, 0), 3);
        java.util.List<class_2338> preview = new java.util.ArrayList<>();
        // Cells are tested in the order positions() yields them, so the budget cuts off the tail
        // of that order.
        for (class_2338 target : positions(hit.method_17777(), hit.method_17780(), player.method_5735(), radius, mode, exchange)) {
            if (preview.size() >= budget) break;
            // Exchange compares each cell with the block at the clicked position. Build also needs
            // an unobstructed path from the clicked face.
            boolean allowed = exchange ? canExchange(level, player, tool, level.method_8320(hit.method_17777()), placed, target, hit.method_17780())
                : canBuild(level, player, tool, placed, target, hit.method_17780()) && clearPath(level, hit.method_17777(), hit.method_17780(), player.method_5735(), mode, target);
            if (allowed) preview.add(target);
        }
        return preview;
    }

    @Override public class_1269 method_7884(class_1838 context) {
        // Only a class_3222 player gets past this check; any other context returns a result chosen
        // by method_8608.
        if (!(context.method_8036() instanceof class_3222 player)) return class_1269.method_29236(context.method_8045().method_8608());
        class_1799 tool = context.method_8041();
        if (player.method_5715()) {
            class_2680 state = context.method_8045().method_8320(context.method_8037());
            // The block is rejected unless its item is a class_1747, it fails method_31709, it
            // passes method_26234, and it has a non-negative method_26214 value at the clicked
            // position.
            if (!(state.method_26204().method_8389() instanceof class_1747) || state.method_31709() || !state.method_26234(context.method_8045(), context.method_8037()) || state.method_26214(context.method_8045(), context.method_8037()) < 0) {
                player.method_7353(class_2561.method_43470("Select a solid single block."), true);
                return class_1269.field_5812;
            }
            // The registry id is stored as a string, and the block is parsed back from it on later
            // uses.
            tool.method_57379(MATERIAL, class_7923.field_41175.method_10221(state.method_26204()).toString());
            player.method_7353(class_2561.method_43470("Selected ").method_10852(state.method_26204().method_9518()).method_27692(class_124.field_1075), true);
            return class_1269.field_5812;
        }
        String materialId = tool.method_57824(MATERIAL);
        if (materialId == null) { player.method_7353(class_2561.method_43470("Sneak + right-click a block to select material."), true); return class_1269.field_5814; }
        class_2960 id = class_2960.method_12829(materialId);
        if (id == null || !class_7923.field_41175.method_10250(id)) return class_1269.field_5814;
        class_2248 block = class_7923.field_41175.method_10223(id);
        // The material's default state must pass method_26234 at the clicked position, not at each
        // target. Placement also needs a class_3218 level.
        if (!(block.method_8389() instanceof class_1747) || block.method_9564().method_31709() || !block.method_9564().method_26234(context.method_8045(), context.method_8037()) || !(context.method_8045() instanceof class_3218 level)) return class_1269.field_5814;
        // The source state is captured before any change, so exchange keeps matching the original
        // clicked block even after earlier cells (including the clicked one, which is in its grid)
        // are replaced.
        class_2680 source = level.method_8320(context.method_8037());
        int r = Math.max(1, Math.min(8, tool.method_57825(RADIUS, 1))), mode = Math.floorMod(tool.method_57825(MODE, 0), 3), placed = 0;
        java.util.List<class_2338> targets = positions(context.method_8037(), context.method_8038(), player.method_5735(), r, mode, exchange);
        // toList runs the path filter eagerly on the world before any placement, so blocks placed
        // in this call do not block paths to later targets.
        if (!exchange) targets = targets.stream().filter(p -> clearPath(level, context.method_8037(), context.method_8038(), player.method_5735(), mode, p)).toList();
        for (class_2338 target : targets) {
            // Running out of energy skips the remaining targets instead of ending the loop.
            if (!player.method_31549().field_7477 && getStoredEnergy(tool) < COST) continue;
            if (!level.method_24794(target) || !level.method_22340(target) || !level.method_8505(player, target) || !player.method_7343(target, context.method_8038(), tool)) continue;
            class_2680 old = level.method_8320(target);
            // A cell that already holds the material block is skipped, so it costs neither
            // material nor energy.
            if (!(exchange ? canExchange(level, player, tool, source, block.method_9564(), target, context.method_8038()) : canBuild(level, player, tool, block.method_9564(), target, context.method_8038())) || old.method_26204() == block) continue;
            class_2680 place = block.method_9564();
            // The material check comes before placement, but material and energy are only taken
            // after method_8652 returns true, so a failed set costs nothing.
            if (!place.method_26184(level, target) || !level.method_8628(place, target, class_3726.method_16195(player)) ||
                    (!player.method_31549().field_7477 && !hasMaterial(player, block)) || !level.method_8652(target, place, 3)) continue;
            if (!player.method_31549().field_7477) consumeMaterial(player, block);
            // Drops of the replaced block go to the main inventory first, then to
            // ExpandedInventory, and any non-empty remainder is spawned at the target.
            if (exchange) for (class_1799 drop : class_2248.method_9609(old, level, target, null, player, class_1799.field_8037)) if (!player.method_31548().method_7394(drop) && !ExpandedInventory.add(player, drop) && !drop.method_7960()) class_2248.method_9577(level, target, drop);
            if (!player.method_31549().field_7477) setStoredEnergy(tool, getStoredEnergy(tool) - COST);
            placed++;
        }
        // The message reports the count with a singular or plural noun and the RF left, for
        // example "Built 1 block • 4900 RF".
        player.method_7353(class_2561.method_43470((exchange ? "Exchanged " : "Built ") + placed + " block" + (placed == 1 ? "" : "s") + " • " + getStoredEnergy(tool) + " RF"), true);
        return class_1269.field_5812;
    }
    /**
     * Only the server changes settings. Sneaking cycles the radius as r % 8 + 1, so 3 becomes 4
     * and 8 wraps to 1. Otherwise the mode advances as (m + 1) % 3.
     */
    @Override public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!level.method_8608()) {
            if (player.method_5715()) { stack.method_57379(RADIUS, stack.method_57825(RADIUS, 1) % 8 + 1); player.method_7353(class_2561.method_43470("Radius: " + stack.method_57825(RADIUS, 1)), true); }
            else { int m = (stack.method_57825(MODE, 0) + 1) % 3; stack.method_57379(MODE, m); player.method_7353(class_2561.method_43470("Mode: " + (m == 1 ? "Line" : m == 2 ? "Wall" : "Surface")), true); }
        }
        return class_1271.method_29237(stack, level.method_8608());
    }
    /**
     * In build line mode this returns 2r+1 cells straight along the player's facing, starting one
     * step past the clicked block. With r = 2 that is the five cells at offsets 1..5.
     */
    private static java.util.List<class_2338> positions(class_2338 first, class_2350 side, class_2350 facing, int r, int mode, boolean allowDepth) {
        if (mode == 1 && !allowDepth) { java.util.List<class_2338> out = new java.util.ArrayList<>(); for (int i = 1; i <= 2 * r + 1; i++) out.add(first.method_10079(facing, i)); return out; }
        class_2338 p0 = allowDepth ? first : first.method_10093(side);
        // For a face on the field_11052 axis, the grid spans facing and its method_10170 rotation.
        // Otherwise it spans field_11036 and the face's rotation.
        class_2350 right = side.method_10166() == class_2350.class_2351.field_11052 ? facing.method_10170() : class_2350.field_11036, up = side.method_10166() == class_2350.class_2351.field_11052 ? facing : side.method_10170();
        java.util.ArrayList<class_2338> list = new java.util.ArrayList<>();
        // With r = 1, surface mode gives 9 cells, line mode keeps only the v == 0 column (3
        // cells), and wall mode keeps only the u == 0 row (3 cells).
        for (int u = -r; u <= r; u++) for (int v = -r; v <= r; v++) if ((mode != 1 || v == 0) && (mode != 2 || u == 0)) list.add(p0.method_10079(up, u).method_10079(right, v));
        return list;
    }
    private static boolean canExchange(class_1937 level, class_1657 player, class_1799 tool, class_2680 source, class_2680 place, class_2338 target, class_2350 side) {
        // These are the same position and permission checks the use loop repeats before each
        // placement.
        if (!level.method_24794(target) || !level.method_22340(target) || !level.method_8505(player, target) || !player.method_7343(target, side, tool)) return false;
        class_2680 old = level.method_8320(target);
        // A target qualifies only if it holds the source's block and is not already the new block.
        // It must pass the same solidity filters used at selection and have a method_15771-false
        // fluid state. Its item must not be class_1802.field_8162, and the new state must survive
        // there without a collision.
        return old.method_26204() == source.method_26204() && !old.method_31709() && old.method_26234(level, target) && old.method_26214(level, target) >= 0
                && !old.method_26227().method_15771() && old.method_26204().method_8389() != class_1802.field_8162 && old.method_26204() != place.method_26204()
                && place.method_26184(level, target) && level.method_8628(place, target, class_3726.method_16195(player));
    }
    private static boolean canBuild(class_1937 level, class_1657 player, class_1799 tool, class_2680 place, class_2338 target, class_2350 side) {
        // The target must be replaceable (method_45474), not already the material block, able to
        // support the new state, and free of colliding entities.
        return level.method_24794(target) && level.method_22340(target) && level.method_8505(player, target) && player.method_7343(target, side, tool)
                && level.method_8320(target).method_45474() && level.method_8320(target).method_26204() != place.method_26204()
                && place.method_26184(level, target) && level.method_8628(place, target, class_3726.method_16195(player));
    }
    /** Walks a grid line from the cell in front of the clicked face to the target; every cell crossed must be replaceable. */
    private static boolean clearPath(class_1937 level, class_2338 first, class_2350 side, class_2350 facing, int mode, class_2338 target) {
        // Line mode checks each cell from one step past the clicked block out to the method_19455
        // distance of the target.
        if (mode == 1) { for (int i = 1, d = first.method_19455(target); i <= d; i++) if (!clearCell(level, first.method_10079(facing, i))) return false; return true; }
        class_2338 face = first.method_10093(side); class_2350 right = side.method_10166()==class_2350.class_2351.field_11052 ? facing : side.method_10170(), up = side.method_10166()==class_2350.class_2351.field_11052 ? facing.method_10170() : class_2350.field_11036;
        // Dot products with the axis directions project the offset from the face cell onto two
        // in-plane integer coordinates. The axes are swapped relative to positions(), which only
        // relabels x and y within the same plane.
        class_2338 delta = target.method_10059(face); int x = delta.method_10263()*right.method_10148() + delta.method_10264()*right.method_10164() + delta.method_10260()*right.method_10165();
        int y = delta.method_10263()*up.method_10148() + delta.method_10264()*up.method_10164() + delta.method_10260()*up.method_10165();
        int nx = Math.abs(x), ny = Math.abs(y), sx = Integer.signum(x), sy = Integer.signum(y), cx = 0, cy = 0, ix = 0, iy = 0;
        if (!clearCell(level, face)) return false;
        while (ix < nx || iy < ny) {
            // This compares where the line next crosses an x boundary against a y boundary, in
            // long arithmetic. For x = 2, y = 1 it visits (1,0), (1,1), (2,1).
            long stepX = (long)(1 + 2*ix)*ny, stepY = (long)(1 + 2*iy)*nx;
            // The line passes exactly through a corner. Both side cells must be clear, so x = 1, y
            // = 1 checks (1,0) and (0,1) before (1,1).
            if (stepX == stepY) {
                if (!clearCell(level, face.method_10079(right, cx + sx).method_10079(up, cy)) || !clearCell(level, face.method_10079(right, cx).method_10079(up, cy + sy))) return false;
                cx += sx; cy += sy; ix++; iy++;
            } else if (stepX < stepY) { cx += sx; ix++; } else { cy += sy; iy++; }
            // Each cell reached, ending with the target itself, must be clear.
            if (!clearCell(level, face.method_10079(right, cx).method_10079(up, cy))) return false;
        }
        return true;
    }
    /**
     * A cell counts as clear only if both position checks pass and its state is replaceable.
     */
    private static boolean clearCell(class_1937 level, class_2338 pos) { return level.method_24794(pos) && level.method_22340(pos) && level.method_8320(pos).method_45474(); }
    /**
     * Matching counts are summed over the main slots and the rows × 9 expanded slots.
     */
    private static int countMaterial(class_1657 player, class_2248 block) { int n=0; class_1792 item=block.method_8389(); for (class_1799 s : player.method_31548().field_7547) if (s.method_31574(item)) n+=s.method_7947(); for (int i=0;i<ExpandedInventory.rows(player)*9;i++) { class_1799 s=ExpandedInventory.get(player,i); if (s.method_31574(item)) n+=s.method_7947(); } return n; }
    private static boolean hasMaterial(class_3222 player, class_2248 block) { class_1792 item = block.method_8389(); for (class_1799 s : player.method_31548().field_7547) if (s.method_31574(item) && !s.method_7960()) return true; for (int i=0;i<ExpandedInventory.rows(player)*9;i++) if (ExpandedInventory.get(player,i).method_31574(item)) return true; return false; }
    /**
     * One item is taken from the first matching main slot. If there is none, it comes from the
     * first matching expanded slot, which is written back through set.
     */
    private static void consumeMaterial(class_3222 player, class_2248 block) { class_1792 item = block.method_8389(); for (class_1799 s : player.method_31548().field_7547) if (s.method_31574(item) && !s.method_7960()) { s.method_7934(1); return; } for (int i=0;i<ExpandedInventory.rows(player)*9;i++) { class_1799 s = ExpandedInventory.get(player,i); if (s.method_31574(item)) { s.method_7934(1); ExpandedInventory.set(player,i,s); return; } } }
    /**
     * The tooltip shows the raw stored mode and radius without the clamping used elsewhere, so any
     * mode other than 1 or 2 reads "Surface". An unset material shows "none".
     */
    @Override public void method_7851(class_1799 stack, class_1792.class_9635 context, java.util.List<class_2561> tooltip, class_1836 type) { tooltip.add(class_2561.method_43470((exchange ? "Exchange" : "Build") + " • " + switch(stack.method_57825(MODE, 0)) { case 1 -> "Line"; case 2 -> "Wall"; default -> "Surface"; } + " • radius " + stack.method_57825(RADIUS, 1)).method_27692(class_124.field_1075)); tooltip.add(class_2561.method_43470("Material: " + stack.method_57825(MATERIAL, "none")).method_27692(class_124.field_1080)); tooltip.add(class_2561.method_43470(getStoredEnergy(stack) + " / " + CAPACITY + " RF").method_27692(class_124.field_1076)); tooltip.add(class_2561.method_43470("Sneak + click block: select • Click air: mode • Sneak + click air: radius").method_27692(class_124.field_1063)); }
}
