/*
 * Holds an event-winners board as one string and keeps it current from EventWinsData. The static
 * tick, reached through the block's ticker, rebuilds the string every 20th value of method_8510.
 * Only a changed string is stored, marked with method_5431 and pushed out with method_8413. The
 * string is saved under the "Display" key, and that same tag is sent through method_16887 and the
 * update packet, while plainText turns it into chat lines.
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
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class EventLeaderboardBlockEntity extends class_2586 {
    /**
     * Newline-separated lines: a header, then rows of label, rank-and-name, wins and a colour int
     * appended as decimal digits. This placeholder row lasts only until the first refresh or load,
     * and an empty top() list leaves the header alone.
     */
    private String display = "EVENT WINNERS\nWinner\tNo wins yet\t0\t" + 0xB8B8B8;

    public EventLeaderboardBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.EVENT_LEADERBOARD_ENTITY, pos, state);
    }

    public static void tick(class_3218 level, class_2338 pos, class_2680 state, EventLeaderboardBlockEntity be) {
        // Runs refresh only when method_8510() is a multiple of 20, for example at 0, 20 and 40;
        // on every other call tick does nothing.
        if (level.method_8510() % 20L == 0L) be.refresh(level);
    }

    private void refresh(class_3218 level) {
        StringBuilder out = new StringBuilder("EVENT WINNERS");
        List<EventWinsData.Entry> rows = EventWinsData.get(level.method_8503()).top();
        for (int i = 0; i < rows.size(); i++) {
            EventWinsData.Entry row = rows.get(i);
            class_3222 online = level.method_8503().method_3760().method_14602(row.player());
            // A player found online by row.player() shows their current profile name; otherwise
            // the name stored in the row is used.
            String name = online == null ? row.name() : online.method_7334().getName();
            out.append('\n').append("Winner").append('\t').append(i + 1).append(". ").append(name)
                    .append('\t').append(row.wins()).append('\t').append(0xFFDF7A);
        }
        String next = out.toString();
        // Skipping unchanged text avoids marking the entity and resending it on every refresh.
        if (!next.equals(display)) {
            display = next;
            method_5431();
            level.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    /**
     * Returns the raw tab-separated form, unlike plainText, which rebuilds it for chat.
     */
    public String displayText() { return display; }

    public String plainText() {
        StringBuilder out = new StringBuilder("=== EVENT WINNERS ===");
        for (String line : display.split("\n")) {
            // The header line is skipped because plainText writes its own title.
            if (line.equals("EVENT WINNERS")) continue;
            String[] columns = line.split("\t");
            // Rows with fewer than three tab columns are dropped. For example, "Winner\t1.
            // Kim\t3\t..." gives "1. Kim — Winner — 3 wins", and the placeholder gives "No wins
            // yet — Winner — 0 wins".
            if (columns.length >= 3) out.append("\n").append(columns[1]).append(" — ").append(columns[0]).append(" — ").append(columns[2]).append(" wins");
        }
        return out.toString();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10582("Display", display);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A tag without the key keeps the current text instead of blanking it.
        if (nbt.method_10545("Display")) display = nbt.method_10558("Display");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Sends the same tag that method_11007 writes, so a fresh client sees the current text.
        return method_38244(registries);
    }

    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }

    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
