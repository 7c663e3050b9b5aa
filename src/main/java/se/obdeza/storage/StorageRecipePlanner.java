/*
 * Fits a crafting recipe's ingredients into a nine-slot, row-major 3x3 grid and picks one stored
 * unit per occupied slot, or returns null. plan merges equal entries, puts the slots accepting the
 * fewest stored items first, and hands them to assign's budgeted backtracking. missing answers a
 * separate question through match's augmenting paths: which ingredient indices no one-to-one use
 * of available units can cover.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1869;
import net.minecraft.class_2371;
import net.minecraft.class_3955;

/** Chooses one stored unit for every occupied recipe slot, or declines rather than guessing. */
public final class StorageRecipePlanner {
    /**
     * Returns null for a shape over 3 wide or tall, over nine shapeless ingredients, an empty
     * ingredient list, no full assignment, or a used-up search budget.
     */
    public static class_1799[] plan(class_3955 recipe, List<DiskContents.Entry> available) {
        var slots = new class_1856[9];
        Arrays.fill(slots, class_1856.field_9017);
        class_2371<class_1856> ingredients = recipe.method_8117();
        if (recipe instanceof class_1869 shaped) {
            if (shaped.method_8150() > 3 || shaped.method_8158() > 3) return null;
            for (int y = 0; y < shaped.method_8158(); y++) {
                for (int x = 0; x < shaped.method_8150(); x++) {
                    // Ingredients are packed by recipe width and re-indexed to width 3. In a
                    // 2-wide recipe, ingredient 3 (y=1, x=1) lands in slot 4.
                    slots[y * 3 + x] = ingredients.get(y * shaped.method_8150() + x);
                }
            }
        } else {
            if (ingredients.size() > 9) return null;
            for (int i = 0; i < ingredients.size(); i++) slots[i] = ingredients.get(i);
        }
        if (ingredients.isEmpty()) return null;
        var merged = new ArrayList<DiskContents.Entry>();
        // Entries equal under method_31577 are summed at the first one's index, so each stored
        // item has a single pool index and one count in left.
        for (var e : available) {
            int found = -1;
            for (int i = 0; i < merged.size(); i++) {
                if (class_1799.method_31577(e.item(), merged.get(i).item())) {
                    found = i;
                    break;
                }
            }
            if (found < 0) merged.add(e);
            else merged.set(found, new DiskContents.Entry(e.item(),
                    e.count() + merged.get(found).count()));
        }
        var left = merged.stream().mapToLong(DiskContents.Entry::count).toArray();
        var result = new class_1799[9];
        Arrays.fill(result, class_1799.field_8037);
        var order = new ArrayList<Integer>();
        // Slots whose ingredient reports method_8103 stay out of the search and keep field_8037.
        for (int i = 0; i < 9; i++) if (!slots[i].method_8103()) order.add(i);
        // A greedy pass is not enough: a generic slot may consume the only unit accepted by a
        // narrower slot. Slots accepting the fewest stored items go first, then a bounded
        // backtracking search fills them.
        order.sort(Comparator.comparingLong(i ->
                merged.stream().filter(e -> slots[i].method_8093(e.item())).count()));
        // The budget counts assign calls past the base case across every branch. When it runs out,
        // plan returns null even if an assignment exists.
        return assign(0, order, slots, merged, left, result, new int[]{20_000}) ? result : null;
    }

    /** Indices of non-empty ingredients that the available items cannot cover in a one-to-one matching. */
    public static List<Integer> missing(List<class_1856> ingredients, List<DiskContents.Entry> available) {
        var units = new ArrayList<class_1799>();
        for (var e : available) {
            // Each entry yields at most ingredients.size() units, since no more could be used, and
            // a negative count yields none; 64 of one item against 3 ingredients gives 3 units.
            for (int i = 0; i < Math.min(ingredients.size(), Math.max(0L, e.count())); i++) units.add(e.item());
        }
        // owner[i] is the ingredient index currently using unit i, or -1.
        var owner = new int[units.size()];
        Arrays.fill(owner, -1);
        var missing = new ArrayList<Integer>();
        for (int slot = 0; slot < ingredients.size(); slot++) {
            if (ingredients.get(slot).method_8103()
                    || match(slot, ingredients, units, owner, new boolean[units.size()])) continue;
            missing.add(slot);
        }
        return missing;
    }

    /**
     * A unit that is already owned is taken only if its owner can be rematched elsewhere; seen
     * stops one search from revisiting a unit.
     */
    private static boolean match(int slot, List<class_1856> ingredients,
            List<class_1799> units, int[] owner, boolean[] seen) {
        for (int i = 0; i < units.size(); i++) {
            if (seen[i] || !ingredients.get(slot).method_8093(units.get(i))) continue;
            seen[i] = true;
            if (owner[i] < 0 || match(owner[i], ingredients, units, owner, seen)) {
                owner[i] = slot;
                return true;
            }
        }
        return false;
    }

    /**
     * Places one pool unit in slot order.get(n), then recurses. On failure it restores left[i] and
     * tries the next pool item; result[slot] is simply overwritten by a later try.
     */
    private static boolean assign(int n, List<Integer> order, class_1856[] slots,
            List<DiskContents.Entry> pool, long[] left, class_1799[] result, int[] budget) {
        if (n == order.size()) return true;
        // Bound the search; the budget is shared across the whole recursion.
        if (--budget[0] < 0) return false;
        int slot = order.get(n);
        for (int i = 0; i < pool.size(); i++) {
            if (left[i] <= 0L || !slots[slot].method_8093(pool.get(i).item())) continue;
            left[i]--;
            result[slot] = pool.get(i).item().method_46651(1);
            if (assign(n + 1, order, slots, pool, left, result, budget)) return true;
            left[i]++;
        }
        return false;
    }

}
