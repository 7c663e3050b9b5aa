/*
 * Item that, when used on the server by a server player, sends that player their quest journal
 * state; on the client it only returns the result.
 */
package se.obdeza.quest;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public final class QuestJournalItem extends class_1792 {
    public QuestJournalItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            QuestNetworking.open(serverPlayer);
        }
        // Returns the held stack unchanged and passes the client flag as the result's second
        // argument.
        return class_1271.method_29237(player.method_5998(hand), level.method_8608());
    }
}
