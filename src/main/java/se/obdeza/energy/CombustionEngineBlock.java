/*
 * A block with a CombustionEngineBlockEntity and an ACTIVE state property, which handles fuel use,
 * opening the engine's screen, drops and placement. On the server the ticker runs
 * CombustionEngineBlockEntity.serverTick each tick. A right-click with an item that the entity's
 * slot 0 accepts queues one of it; any other right-click falls through to the plain use, which
 * opens the entity as a screen. Breaking drops one engine item carrying the upgrade level, and
 * placing that item writes the level back onto the new entity, so the level survives the round
 * trip.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

/**
 * ACTIVE is written by the block entity tick and is true while fuel burns. Using the engine with
 * fuel queues one item; using it otherwise opens the fuel slots. The upgrade level travels with
 * the item.
 */
public final class CombustionEngineBlock extends class_2237 {
    /**
     * Built from the settings constructor and returned by method_53969, so the game can serialize
     * this block type.
     */
    public static final MapCodec<CombustionEngineBlock> CODEC = method_54094(CombustionEngineBlock::new);
    public static final class_2746 ACTIVE = class_2741.field_12548;

    public CombustionEngineBlock(class_4970.class_2251 settings) {
        super(settings);
        // Engines start idle; only the server tick turns ACTIVE on.
        method_9590(field_10647.method_11664().method_11657(ACTIVE, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // ACTIVE has to be declared here, or the constructor's default state could not set it.
        builder.method_11667(ACTIVE);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed engine gets its own entity, which holds its fuel, upgrade level and burn
        // state.
        return new CombustionEngineBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Burning, pushing energy and ACTIVE are all server-side.
        return level.method_8608() ? null
                : method_31618(type, ObdezaContent.COMBUSTION_ENGINE_ENTITY, CombustionEngineBlockEntity::serverTick);
    }

    /**
     * The entity's method_5437 for slot 0 decides what counts as fuel, so the block and the fuel
     * slots follow the same rule. The client changes nothing and only the server queues the item.
     * Creative players keep their stack.
     */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // Fuel in hand is queued one item per use. Anything else falls through to opening the
        // fuel slots.
        if (!(level.method_8321(pos) instanceof CombustionEngineBlockEntity engine)
                || stack.method_7960() || !engine.method_5437(0, stack)) return class_9062.field_47731;
        // A full queue takes nothing, but the use still counts as handled.
        if (!level.method_8608() && engine.queueFuel(stack) && !player.method_7337()) stack.method_7934(1);
        // Both sides report success, so the plain use below does not also run and open the slots
        // after fuel was queued.
        return class_9062.method_55644(level.method_8608());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.method_8608() && level.method_8321(pos) instanceof CombustionEngineBlockEntity engine) {
            // The entity is the screen factory. Opening happens on the server, and the client's
            // screen follows from that.
            player.method_17355(engine);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The block entity comes from the loot context. When it is missing, the block's normal
        // drops are used instead.
        class_2586 entity = builder.method_51876(class_181.field_1228);
        if (entity instanceof CombustionEngineBlockEntity engine) {
            class_1799 stack = new class_1799(this);
            // A level above 0 stores the level and forces the enchantment glint. A level-0 engine
            // drops a plain item, so it still stacks with new engines. For example, level 2 drops
            // one engine carrying level 2, with glint.
            if (engine.upgradeLevel() > 0) {
                stack.method_57379(ObdezaContent.UPGRADE_LEVEL, engine.upgradeLevel());
                stack.method_57379(class_9334.field_49641, true);
            }
            return List.of(stack);
        }
        return super.method_9560(state, builder);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (level.method_8321(pos) instanceof CombustionEngineBlockEntity engine) {
            // A plain item has no stored level, so the default of 0 applies.
            engine.setUpgradeLevel(stack.method_57825(ObdezaContent.UPGRADE_LEVEL, 0));
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
        // Queued fuel spills only when the engine becomes a different block, not when ACTIVE flips.
        if (!state.method_27852(next.method_26204()) && level.method_8321(pos) instanceof CombustionEngineBlockEntity engine) {
            // The contents are scattered before super runs, because super removes the block entity
            // when the block changes.
            class_1264.method_5451(level, pos, engine);
        }
        super.method_9536(state, level, pos, next, moved);
    }
}
