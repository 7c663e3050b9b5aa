/*
 * Defines the water generator block: a horizontally facing block with an ACTIVE flag and a block
 * entity that does its work on the server. Placement turns its front toward the player. Using the
 * block on the server shows the entity's active wheel count, output per tick and stored energy in
 * the action bar.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class WaterGeneratorBlock extends class_2237 {
    public static final MapCodec<WaterGeneratorBlock> CODEC = method_54094(WaterGeneratorBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 ACTIVE = class_2741.field_12548;

    public WaterGeneratorBlock(class_4970.class_2251 settings) {
        super(settings);
        // Default state faces north and is inactive; placement replaces the facing.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, ACTIVE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Takes the opposite of the player's horizontal facing, so the front points back at the
        // placer.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Outline reaches 24 pixels high, half a block above the full-cube collision box that
        // follows.
        return class_2248.method_9541(0, 0, 0, 16, 24, 16);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_2248.method_9541(0, 0, 0, 16, 16, 16);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WaterGeneratorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker on the client; on the server one is attached only when the given type is the
        // generator entity type.
        return level.method_8608() ? null
                : method_31618(type, ObdezaContent.WATER_GENERATOR_ENTITY, WaterGeneratorBlockEntity::tick);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Built only on the server; "wheel" gets an "s" unless exactly one is active, as in "0
        // active wheels", "1 active wheel", "2 active wheels".
        if (!level.method_8608() && level.method_8321(pos) instanceof WaterGeneratorBlockEntity generator) {
            player.method_7353(class_2561.method_43470("Water Generator — " + generator.activeWheels() + " active wheel" +
                    (generator.activeWheels() == 1 ? "" : "s") + " — " + generator.output() + " RF/t — " + generator.stored() + " RF"), true);
        }
        // The action result depends on the side: success on the client, consume on the server.
        return class_1269.method_29236(level.method_8608());
    }
}
