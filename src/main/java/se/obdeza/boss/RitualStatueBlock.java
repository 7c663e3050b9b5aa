/*
 * Makes the ritual statue block. It has a boolean CHARGED state, starts uncharged and carries a
 * RitualStatueBlockEntity. A ticker is attached on the server only, and each tick hands the statue
 * to RitualStatueBlockEntity.tick, which balances energy and runs the ritual. Clicking the block
 * sends a hint message.
 */
package se.obdeza.boss;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class RitualStatueBlock extends class_2237 {
    /**
     * Only RitualStatueBlockEntity.setLit changes this: true while a ritual runs, false after
     * cancel.
     */
    public static final class_2746 CHARGED = class_2746.method_11825("charged");
    public static final MapCodec<RitualStatueBlock> CODEC = method_54094(RitualStatueBlock::new);

    public RitualStatueBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is uncharged, so newly placed statues show as idle.
        this.method_9590(this.field_10647.method_11664().method_11657(CHARGED, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(CHARGED); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new RitualStatueBlockEntity(pos, state); }

    @Override @Nullable public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Clients get no ticker, so energy balancing and ritual progress run only on the server.
        if (level.method_8608()) {
            return null;
        }
        // The cast to class_3218 depends on this branch being reached only on the server, as
        // checked above.
        return method_31618(type, ObdezaContent.RITUAL_STATUE_ENTITY, (world, pos, blockState, statue) -> RitualStatueBlockEntity.tick((class_3218) world, pos, statue));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The hint is sent only from the server, with the overlay flag set.
        if (!level.method_8608()) player.method_7353(class_2561.method_43471("message.obdeza.ritual.statue_hint"), true);
        return class_1269.method_29236(level.method_8608());
    }
}
