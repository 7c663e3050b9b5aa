/*
 * Makes the ritual core block that a player clicks with a key item to start a ritual. Using the
 * block checks which key is held, asks RitualStatueBlockEntity.startRitual to check the ring
 * around it and start the ritual, and takes one item only if the ritual starts. The core's block
 * entity stores the active key but is never ticked; the leading statue drives the ritual.
 */
package se.obdeza.boss;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class RitualCoreBlock extends class_2237 {
    /**
     * The codec rebuilds the block from its properties alone, because the block holds no other
     * configuration.
     */
    public static final MapCodec<RitualCoreBlock> CODEC = method_54094(RitualCoreBlock::new);

    public RitualCoreBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new RitualCoreBlockEntity(pos, state); }
    /**
     * No ticker on either side. The ritual's progress lives in the statue entities.
     */
    @Override @Nullable public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) { return null; }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A class_1802.field_8137 stack maps to NETHER_STAR_KEY and a HOLLOW_KING_CROWN stack maps
        // to HOLLOW_KING_SKULL_KEY. Anything else maps to NO_KEY.
        int ritualKey = stack.method_31574(class_1802.field_8137) ? RitualCoreBlockEntity.NETHER_STAR_KEY : stack.method_31574(ObdezaContent.HOLLOW_KING_CROWN) ? RitualCoreBlockEntity.HOLLOW_KING_SKULL_KEY : RitualCoreBlockEntity.NO_KEY;
        // Without a key item the method returns field_47731 and has no side effects.
        if (ritualKey == RitualCoreBlockEntity.NO_KEY) return class_9062.field_47731;
        // Runs only on the server, with typed player and level, and takes one item only when
        // startRitual returns true and the player's method_31549().field_7477 flag is false.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer && level instanceof class_3218 server && RitualStatueBlockEntity.startRitual(server, pos, serverPlayer, ritualKey) && !player.method_31549().field_7477) stack.method_7934(1);
        return class_9062.method_55644(level.method_8608());
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The hint is sent only from the server, with the overlay flag set, and is shown for any
        // click that reaches this handler.
        if (!level.method_8608()) player.method_7353(class_2561.method_43471("message.obdeza.ritual.core_hint"), true);
        return class_1269.method_29236(level.method_8608());
    }
}
