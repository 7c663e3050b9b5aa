/*
 * Answers a fishing-screen action from a player. It first sells the held fish or all fish when
 * asked, then replies with a fresh state snapshot. send gathers the player's level, coins,
 * per-species journal figures and three leaderboards into one FishingScreenStatePayload. Every
 * recognised action, including a plain open, therefore refreshes the client screen.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import se.obdeza.progression.Progression;

public final class FishingScreenNetworking {
    private FishingScreenNetworking() {
    }

    public static void handle(FishingScreenActionPayload payload, class_3222 player) {
        if (payload.action() == FishingScreenActionPayload.SELL_HELD) {
            FishingCommands.sell(player, false);
        } else if (payload.action() == FishingScreenActionPayload.SELL_ALL) {
            FishingCommands.sell(player, true);
        } else if (payload.action() != FishingScreenActionPayload.OPEN) {
            return;
        }
        send(player);
    }

    public static void send(class_3222 player) {
        FishJournalData journal = FishJournalData.get(player.field_13995);
        List<Integer> catches = new ArrayList<>(FishingContent.SPECIES.size());
        List<Integer> best = new ArrayList<>(FishingContent.SPECIES.size());
        // Species numbers run from 1, so list index i-1 holds species i. Both lists must end up
        // with exactly SPECIES.size() entries, because the state codec writes that many with no
        // length prefix.
        for (int i = 1; i <= FishingContent.SPECIES.size(); i++) {
            FishJournalData.Entry entry = journal.entry(player.method_5667(), i);
            catches.add(entry.caught());
            best.add(entry.bestGrams());
        }
        ServerPlayNetworking.send(player, new FishingScreenStatePayload(ObdezaInterop.level(player),
                Progression.get(player).coins(),
                List.copyOf(catches), List.copyOf(best),
                journal.leaderboard(player.field_13995),
                journal.valueLeaderboard(player.field_13995),
                journal.countLeaderboard(player.field_13995)));
    }
}
