/*
 * Keeps a per-level set of packed long block positions and saves it as the "Positions" long array.
 * Callers mark a position and later consume it. Consume reports whether the position was present
 * and drops it, so a second consume of the same position returns false.
 */
package se.obdeza.gameplay;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public final class PlacedBlockData extends class_18 {
    private static final class_18.class_8645<PlacedBlockData> FACTORY = new class_18.class_8645<>(
            PlacedBlockData::new,
            (nbt, registries) -> {
                PlacedBlockData data = new PlacedBlockData();
                for (long pos : nbt.method_10565("Positions")) data.positions.add(pos);
                return data;
            },
            class_4284.field_19212);
    private final Set<Long> positions = new HashSet<>();

    public static PlacedBlockData get(class_3218 level) {
        return level.method_17983()
                .method_17924(FACTORY, "obdeza_placed_blocks");
    }

    public void mark(long pos) {
        // method_80 runs only when the set really changed, so marking a position that is already
        // known leaves the data unflagged.
        if (positions.add(pos)) method_80();
    }

    public boolean consume(long pos) {
        boolean found = positions.remove(pos);
        if (found) method_80();
        return found;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // The order in the saved array follows HashSet iteration and means nothing; loading
        // rebuilds the same set.
        nbt.method_10564("Positions", positions.stream().mapToLong(Long::longValue).toArray());
        return nbt;
    }
}
