/*
 * Sends the statue list from the server to one client: the statue being used, whether it was just
 * placed, and every known statue as three parallel lists of dimension, packed position and name.
 * TeleportNetworking.open builds it from TeleportStatueData, already sorted by name.
 */
package se.obdeza.teleport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record TeleportListPayload(String currentDimension, long currentPos, boolean firstPlacement, List<String> dimensions, List<Long> positions, List<String> names) implements class_8710 {
    public static final class_8710.class_9154<TeleportListPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("teleport_list"));
    public static final class_9139<class_9129, TeleportListPayload> CODEC = class_9139.method_56438(
            (value, buffer) -> {
                buffer.method_10814(value.currentDimension);
                buffer.method_52974(value.currentPos);
                buffer.method_52964(value.firstPlacement);
                // The count comes from names alone, so dimensions and positions must hold at least
                // that many items at matching indexes, or the get calls below fail.
                buffer.method_10804(value.names.size());
                for (int i = 0; i < value.names.size(); i++) {
                    // Each statue is written as one interleaved triple of dimension, position and
                    // name, not as three separate lists.
                    buffer.method_10814(value.dimensions.get(i));
                    buffer.method_52974(value.positions.get(i));
                    buffer.method_10814(value.names.get(i));
                }
            },
            buffer -> {
                String dimension = buffer.method_19772();
                long pos = buffer.readLong();
                boolean first = buffer.readBoolean();
                int count = buffer.method_10816();
                List<String> dimensions = new ArrayList<>(), names = new ArrayList<>();
                List<Long> positions = new ArrayList<>();
                // Reading rebuilds the three lists from those triples in the same order; a count
                // of zero gives three empty lists.
                for (int i = 0; i < count; i++) {
                    dimensions.add(buffer.method_19772());
                    positions.add(buffer.readLong());
                    names.add(buffer.method_19772());
                }
                return new TeleportListPayload(dimension, pos, first, dimensions, positions, names);
            });
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
