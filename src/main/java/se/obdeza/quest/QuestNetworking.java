/*
 * Server side of the quest journal. open builds a full state snapshot for one player and sends it,
 * and handle answers journal actions by resending that snapshot or by paying out a claim first.
 * Every path through handle except an unknown quest id ends with a fresh snapshot being sent.
 */
package se.obdeza.quest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

public final class QuestNetworking {
    private QuestNetworking() {}

    public static void open(class_3222 player) {
        Set<String> claimed = QuestProgress.claimed(player);
        List<String> complete = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // progress gets one value per quest in QuestCatalog.all() order, the same order as the
        // views sent with it, so the two lists pair up by index.
        for (QuestCatalog.Quest quest : QuestCatalog.all()) {
            int value = QuestCatalog.progress(player, quest);
            progress.add(value);
            if (value >= QuestCatalog.required(quest)) complete.add(quest.id());
        }
        ServerPlayNetworking.send(player, new QuestStatePayload(
                QuestCatalog.all().stream().map(QuestCatalog::view).toList(),
                progress, complete, new ArrayList<>(claimed)));
    }

    public static void handle(QuestActionPayload payload, class_3222 player) {
        if (payload.action() == QuestActionPayload.OPEN) {
            open(player);
            return;
        }
        QuestCatalog.Quest quest = QuestCatalog.byId(payload.id());
        if (quest == null) return;
        Set<String> claimed = QuestProgress.claimed(player);
        // A claim needs the quest to be unclaimed and complete at this moment, with every
        // prerequisite already claimed, not merely complete.
        if (claimed.contains(quest.id()) || !QuestCatalog.complete(player, quest)
                || !claimed.containsAll(quest.prerequisites())) {
            open(player);
            return;
        }
        // The claim is recorded before any coins or items are given.
        QuestProgress.claim(player, quest.id());
        Progression.addCoins(player, quest.coins());
        class_1792 reward = quest.rewardItem();
        // No item is given when the reward id falls back to the empty item or reward_count is 0 or
        // less.
        if (reward != class_1802.field_8162 && quest.rewardCount() > 0) {
            class_1799 stack = new class_1799(reward, quest.rewardCount());
            // If the inventory call reports failure, the stack is dropped at the player instead.
            if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        }
        player.method_43496(class_2561.method_43470("Quest complete: " + quest.title() + " — "
                + CoinFormat.format(quest.coins()) + " Coins").method_27692(class_124.field_1076));
        open(player);
    }
}
