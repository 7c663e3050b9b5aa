/*
 * Keeps a server-side text snapshot of the top ten players by coins, rebuilt by the static tick
 * hook and stored under one tag key so it survives saves and goes out in the entity's update
 * packet. The snapshot is one string: a header line, then one line per player with four
 * tab-separated columns (title name, rank and player name, formatted coins, title colour).
 * displayText hands that string out as is, while plainText turns it into a readable listing.
 */
package se.obdeza.progression;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;
import se.obdeza.util.CoinFormat;

public final class WealthLeaderboardBlockEntity extends class_2586 {
    /**
     * Shown until the first refresh; plainText renders this default row as "No players yet —
     * Newcomer — 0 Coins".
     */
    private String display = "RICHEST PLAYERS\nNewcomer\tNo players yet\t0\t12105912";

    public WealthLeaderboardBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.WEALTH_LEADERBOARD_ENTITY, pos, state);
    }

    public static void tick(class_3218 level, class_2338 pos, class_2680 state,
                            WealthLeaderboardBlockEntity blockEntity) {
        // Rebuilds only when the level's time value is a multiple of 20, not on every tick.
        if (level.method_8510() % 20L == 0L) {
            blockEntity.refresh(level);
        }
    }

    private void refresh(class_3218 level) {
        StringBuilder out = new StringBuilder("RICHEST PLAYERS");
        List<PlayerProgressData.WealthEntry> rows =
                PlayerProgressData.get(level.method_8503()).richest(level.method_8503());
        // Takes at most ten rows in the order richest() returns them; the rank is the list index
        // plus one, so the third row reads "3. name".
        for (int i = 0; i < Math.min(10, rows.size()); i++) {
            PlayerProgressData.WealthEntry row = rows.get(i);
            TabListNetworking.Title title = TabListNetworking.title(row.progress());
            out.append('\n').append(title.name()).append('\t').append(i + 1).append(". ").append(row.name())
                    .append('\t').append(CoinFormat.format(row.progress().coins())).append('\t').append(title.color());
        }
        String next = out.toString();
        // Only a changed text marks the entity as changed and sends a block update, so an
        // unchanged ranking causes no save request or update.
        if (!next.equals(this.display)) {
            this.display = next;
            method_5431();
            level.method_8413(this.field_11867, method_11010(), method_11010(), 2);
        }
    }

    public String displayText() {
        return this.display;
    }

    public String plainText() {
        StringBuilder out = new StringBuilder("=== RICHEST PLAYERS ===");
        // Skips the header line and any line with fewer than three columns; the remaining columns
        // are written as rank and name, then title, then coins, and the colour column is dropped.
        for (String line : this.display.split("\n")) {
            if (line.equals("RICHEST PLAYERS")) continue;
            String[] columns = line.split("\t");
            if (columns.length >= 3) {
                out.append("\n").append(columns[1]).append(" — ").append(columns[0]).append(" — ")
                        .append(columns[2]).append(" Coins");
            }
        }
        return out.toString();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10582("Display", this.display);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A tag without Display keeps the current text instead of clearing it.
        if (tag.method_10545("Display")) this.display = tag.method_10558("Display");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
