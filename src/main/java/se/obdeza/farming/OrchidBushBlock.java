/*
 * Runs an orchid growth cycle whose visible state is the STAGE property (0 to 3) and whose timing
 * lives in an OrchidBushBlockEntity. Using ORCHID_NUTRIENT on a stage-0 bush calls the entity's
 * feed, which starts the timer. The server-side ticker then moves STAGE through 1 and 2 to 3.
 * Using the block with no item at stage 3 gives ORCHID_BLOOM, calls harvest to return to stage 0,
 * and fires the progression, pet, challenge and server-event hooks. When player.method_5715() is
 * true, the same interaction only reports the stage or the time left.
 */
package se.obdeza.farming;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ServerEvents;
import se.obdeza.pet.PetProgress;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Progression;
import se.obdeza.progression.ProgressionEvents;
import se.obdeza.progression.Skill;
import se.obdeza.quest.WeeklyChallenges;

public final class OrchidBushBlock extends class_2237 {
    public static final MapCodec<OrchidBushBlock> CODEC = method_54094(OrchidBushBlock::new);
    /**
     * Stage 0 is unfed, 1 and 2 are growing, and 3 is ready. OrchidBushBlockEntity.tick picks 1 or
     * 2 by time left, and method_55766 harvests only at 3.
     */
    public static final class_2758 STAGE = class_2758.method_11867("stage", 0, 3);
    /**
     * Box spanning 2 to 14 on x and z and 0 to 14 on y, returned by method_9530 for every state.
     */
    private static final class_265 SHAPE = method_9541(2.0, 0.0, 2.0, 14.0, 14.0, 14.0);

    public OrchidBushBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is stage 0, so a newly placed bush does nothing until it is fed.
        method_9590(field_10647.method_11664().method_11657(STAGE, 0));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // STAGE must be registered here so that the constructor and the block entity can set it
        // with method_11657.
        builder.method_11667(STAGE);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Only the block directly below counts, and only the three listed blocks pass; anything
        // else makes method_9558 return false.
        class_2680 below = level.method_8320(pos.method_10074());
        return below.method_27852(class_2246.field_10362) || below.method_27852(class_2246.field_10566)
                || below.method_27852(class_2246.field_10219);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new OrchidBushBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                               class_2591<T> type) {
        // The ticker is only returned for a class_3218 level, which is what makes the cast inside
        // the lambda hold; on any other level this returns null and nothing ticks.
        return level instanceof class_3218
                ? method_31618(type, ObdezaContent.ORCHID_BUSH_ENTITY,
                        (world, pos, blockState, bush) -> OrchidBushBlockEntity.tick((class_3218) world, pos,
                                blockState, bush))
                : null;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // Both items end the interaction here at any stage. Only when
        // player.method_31549().field_7477 is set and the bush is not already at 3 does forceGrow
        // jump it to stage 3, and only on the server.
        if (stack.method_31574(class_1802.field_8324) || stack.method_31574(ObdezaContent.HORSE_MANURE)) {
            if (player.method_31549().field_7477
                    && state.method_11654(STAGE) != 3
                    && level instanceof class_3218 server
                    && level.method_8321(pos) instanceof OrchidBushBlockEntity bush) {
                bush.forceGrow(server);
            }
            return class_9062.method_55644(level.method_8608());
        }
        // Nutrient is accepted only at stage 0. At later stages this branch is skipped and the
        // method falls through to field_47731.
        if (stack.method_31574(ObdezaContent.ORCHID_NUTRIENT) && state.method_11654(STAGE) == 0) {
            // Both permission checks run before anything changes; if either fails, the stack keeps
            // its count and field_47733 is returned.
            if (!level.method_8505(player, pos) || !player.method_7343(pos, hit.method_17780(), stack)) {
                return class_9062.field_47733;
            }
            if (level instanceof class_3218 server
                    && level.method_8321(pos) instanceof OrchidBushBlockEntity bush) {
                bush.feed(server);
                // One item is removed per feed unless field_7477 is set on the player's
                // method_31549.
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                // The three days match GROWTH_TICKS: 72000 ticks at the 24000 per day used by the
                // status message and by tick.
                player.method_7353(class_2561.method_43470("Orchid fed. Ready in 3 Minecraft days.")
                        .method_27692(class_124.field_1076), true);
            }
            return class_9062.method_55644(level.method_8608());
        }
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_3965 hit) {
        // This branch only reports status and never harvests, even at stage 3.
        if (player.method_5715()) {
            if (level instanceof class_3218 server
                    && level.method_8321(pos) instanceof OrchidBushBlockEntity bush) {
                int stage = state.method_11654(STAGE);
                String text;
                if (stage == 0) {
                    text = "Orchid needs nutrient";
                } else if (stage == 3) {
                    text = "Orchid ready to harvest";
                } else {
                    // Rounds up to whole hours of 1000 ticks. For example, 24500 left gives (24500
                    // + 999) / 1000 = 25 hours, shown as 1 day, 1 hour. A bush at stage 1 or 2
                    // whose time has passed but which the ticker has not yet moved shows 0 days, 0
                    // hours.
                    long hours = (bush.remaining(server) + 999L) / 1000L;
                    text = "Orchid ready in " + hours / 24L + " Minecraft days, " + hours % 24L + " hours";
                }
                player.method_7353(class_2561.method_43470(text).method_27692(class_124.field_1065), true);
            }
            return class_1269.field_5812;
        }
        if (state.method_11654(STAGE) != 3) {
            return class_1269.field_5811;
        }
        // If the level, player or entity check fails, the method still returns field_5812 but
        // gives nothing and leaves the stage unchanged.
        if (level instanceof class_3218 server
                && player instanceof class_3222 farmer
                && level.method_8321(pos) instanceof OrchidBushBlockEntity bush) {
            // The harvest goes through the PlayerBlockBreakEvents.BEFORE listeners as if the block
            // were being broken. Any listener returning false stops it with field_5814 before the
            // crop is made or the stage reset.
            if (!level.method_8505(player, pos) || !PlayerBlockBreakEvents.BEFORE.invoker()
                    .beforeBlockBreak(server, farmer, pos, state, bush)) {
                return class_1269.field_5814;
            }
            // The farming level is derived from stored XP through Progression.levelForXp, and the
            // rank comes from Mastery.rank; both feed harvestCount.
            int farmingLevel = Progression.levelForXp(Skill.FARMING,
                    Progression.get(farmer).xp(Skill.FARMING));
            int count = harvestCount(farmingLevel,
                    Mastery.rank(farmer, Skill.FARMING, 0),
                    farmer.method_59922());
            class_1799 crop = new class_1799(ObdezaContent.ORCHID_BLOOM, count);
            // If method_7394 returns false, or returns true but leaves crop non-empty, crop is
            // dropped at pos with method_9577, so blooms the inventory did not take are not lost.
            if (!farmer.method_31548().method_7394(crop)) {
                method_9577(server, pos, crop);
            } else if (!crop.method_7960()) {
                method_9577(server, pos, crop);
            }
            // The bush is reset to stage 0 first. Each hook below then runs once per harvest,
            // whatever count was.
            bush.harvest(server);
            PetProgress.block(farmer, state);
            ProgressionEvents.awardFarming(farmer);
            WeeklyChallenges.cropHarvest(farmer);
            ServerEvents.cropHarvest(farmer);
            Mastery.discover(farmer, Skill.FARMING, "obdeza:orchid_bush");
        }
        return class_1269.field_5812;
    }

    /**
     * count starts at 1. Farming level 15 or more adds one method_43056 roll and 30 or more adds
     * two, each adding 1 when true. A method_43058 value below growerRank × 0.05 adds one more.
     * For example, level 30 and rank 4 with rolls true, false and 0.1 (< 0.2) gives 1 + 1 + 1 = 3.
     */
    public static int harvestCount(int farmingLevel, int growerRank, class_5819 random) {
        int bonus = farmingLevel >= 30 ? 2 : farmingLevel >= 15 ? 1 : 0;
        int count = 1;
        for (int i = 0; i < bonus; i++) {
            if (random.method_43056()) {
                count++;
            }
        }
        if (random.method_43058() < growerRank * 0.05D) {
            count++;
        }
        // The cap only bites at level 30 or more when both rolls and the rank check all succeed,
        // which would give 4.
        return Math.min(3, count);
    }
}
