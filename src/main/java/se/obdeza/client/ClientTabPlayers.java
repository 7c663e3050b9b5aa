/*
 * Stores a title, a title color and a coin count for each player UUID. The data is filled from a
 * TabPlayerPayload and read back per player by get.
 */
package se.obdeza.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import se.obdeza.progression.TabPlayerPayload;

@Environment(EnvType.CLIENT)
public final class ClientTabPlayers {
    @Environment(EnvType.CLIENT)
    public record Entry(String title, int titleColor, long coins) {
    }

    private static final Map<UUID, Entry> DATA = new HashMap<>();

    private ClientTabPlayers() {
    }

    /**
     * The map is cleared and then refilled from the payload's parallel lists by index. A player
     * missing from the latest payload therefore falls back to the default entry.
     */
    public static void replace(TabPlayerPayload p) {
        DATA.clear();
        for (int i = 0; i < p.players().size(); i++) {
            DATA.put(p.players().get(i), new Entry(p.titles().get(i), p.titleColors().get(i), p.coins().get(i)));
        }
    }

    public static Entry get(UUID id) {
        // An unknown UUID gets a fresh "Newcomer" entry with zero coins, and nothing is stored for
        // it.
        return DATA.getOrDefault(id, new Entry("Newcomer", 0xB8B8B8, 0));
    }
}
