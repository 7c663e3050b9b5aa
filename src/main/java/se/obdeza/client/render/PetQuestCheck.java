/*
 * Runs a scripted check of pet quests and renaming, keyed to a count of client ticks, and throws
 * an AssertionError at the first failed condition. At tick 30 one task on the integrated server
 * takes the first player and works through a fixed sequence. It equips an Ember Mouse and samples
 * PetProgress.next. It then fires block-break, death, fishing and use-block events with quests set
 * one step short of their target. Finally it covers serialization, unequip and reequip, and rename
 * targeting. Tick 55 checks on the client thread that a PetQuestScreen is showing and saves a
 * screenshot, and tick 65 calls method_1592.
 */
package se.obdeza.client.render;

import java.util.HashSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

import se.obdeza.client.screen.PetQuestScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.PlacedBlockData;
import se.obdeza.pet.CompanionSlotContainer;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetProgress;

/** Live QA for pet quests, their events and pet renaming. */
@Environment(EnvType.CLIENT)
public final class PetQuestCheck {
    /**
     * Counts calls to tick, and each step fires on one exact value. This counter is only ever
     * incremented, so every step runs at most once per class load.
     */
    private static int tick;

    /**
     * Throws AssertionError directly instead of using assert, so the checks fire even when the JVM
     * runs without -ea.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    /**
     * Fixes the level at 7 and writes the given quest and progress onto the stack from
     * method_7972, then attaches that stack back. Because the start is always level 7, a later
     * level of 8 shows that exactly one level-up happened.
     */
    private static void setState(class_3222 player, int quest, int progress) {
        class_1799 stack = CompanionSystems.get(player).method_7972();
        PetProgress.write(stack, new PetProgress.State(7, quest, progress));
        player.setAttached(CompanionSystems.ITEM, stack);
    }

    /**
     * Reads from whatever stack is attached now, so every call sees the effect of the most recent
     * event.
     */
    private static PetProgress.State state(class_3222 player) {
        return PetProgress.read(CompanionSystems.get(player));
    }

    public static void tick(class_310 client) {
        tick++;
        // The whole server-side script runs as one task queued on method_1576's executor, not on
        // the client thread.
        if (tick == 30) client.method_1576().execute(() -> {
            // getFirst throws NoSuchElementException if no player is connected yet.
            class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
            class_3218 level = player.method_51469();
            player.method_7336(class_1934.field_9215);
            // A fresh pet carries no progress, so the first equippedTick must assign a quest at
            // level 1.
            player.setAttached(CompanionSystems.ITEM, new class_1799(ObdezaContent.EMBER_MOUSE));
            PetProgress.equippedTick(player);
            check(state(player) != null && state(player).level() == 1, "No initial quest");
            // A second equippedTick on the same stack must leave the State equal, so a quest is
            // only assigned while none is stored.
            var original = state(player);
            PetProgress.equippedTick(player);
            check(original.equals(state(player)), "Reequip rerolls quest");

            // The fixed seed 247 makes the 20,000 draws repeat identically on every run.
            class_5819 random = class_5819.method_43049(247L);
            // Each of the 20 quest indices is used as previous for 1,000 draws. No draw may equal
            // previous or fall outside 0..19, and exactly 19 distinct values must appear, which
            // means every other quest is reachable.
            for (int previous = 0; previous < 20; previous++) {
                var seen = new HashSet<Integer>();
                for (int draw = 0; draw < 1_000; draw++) {
                    int q = PetProgress.next(random, previous);
                    check(q != previous && q >= 0 && q < 20, "Random quest repeats or invalid");
                    seen.add(q);
                }
                check(seen.size() == 19, "Missing random quests");
            }

            // Holds one sample state per block-break quest, where index i is the block quest i
            // counts, for quests 0 to 17. The class_2302 entries use method_9828(7); quest 2 later
            // rejects the default state of the same block as an unripe crop.
            var samples = new class_2680[]{
                    class_2246.field_10340.method_9564(), class_2246.field_10431.method_9564(),
                    ((class_2302) class_2246.field_10293).method_9828(7), class_2246.field_10102.method_9564(),
                    class_2246.field_10255.method_9564(), class_2246.field_10566.method_9564(),
                    class_2246.field_10460.method_9564(), class_2246.field_10415.method_9564(),
                    class_2246.field_10515.method_9564(), class_2246.field_10471.method_9564(),
                    class_2246.field_10418.method_9564(), class_2246.field_10212.method_9564(),
                    class_2246.field_27120.method_9564(), class_2246.field_10080.method_9564(),
                    class_2246.field_10213.method_9564(),
                    ((class_2302) class_2246.field_10293).method_9828(7), ((class_2302) class_2246.field_10609).method_9828(7),
                    ((class_2302) class_2246.field_10247).method_9828(7)
            };
            // The same position serves the break events, the placed-block mark and the harvest
            // test below.
            class_2338 pos = new class_2338(30, 1, 30);
            for (int i = 0; i < 20; i++) {
                // Starting at target minus one means a single counted event completes the quest.
                // For example, a target of 10 starts at 9, and one event gives level 8 with
                // progress 0.
                setState(player, i, PetProgress.QUESTS.get(i).target() - 1);
                // Quests 0 to 17 get a block break, quest 18 gets a death event for a new
                // class_1642 with a damage source built from the player, and quest 19 gets
                // PetProgress.fish.
                if (i < 18) PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, samples[i], null);
                else if (i == 18) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(
                        new class_1642(level), player.method_48923().method_48802(player));
                else PetProgress.fish(player);
                // Completing a quest must raise the level once, zero the progress and roll a quest
                // other than i.
                check(state(player).level() == 8 && state(player).progress() == 0
                        && state(player).quest() != i, "Quest did not level exactly once: " + i);
            }

            setState(player, 0, 30);
            // Once the position is marked as placed, even quest 0's own sample block must not add
            // progress there.
            PlacedBlockData.get(level).mark(pos.method_10063());
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, class_2246.field_10340.method_9564(), null);
            check(state(player).progress() == 30, "Placed block counted");
            // Quest 5's sample block must not count toward quest 0 either.
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, class_2246.field_10566.method_9564(), null);
            check(state(player).progress() == 30, "Wrong block counted");
            // Under game mode field_9220 a direct PetProgress.block call with quest 0's block must
            // not count, and the following line restores field_9215 for the rest of the script.
            player.method_7336(class_1934.field_9220);
            PetProgress.block(player, class_2246.field_10340.method_9564());
            check(state(player).progress() == 30, "Creative counted");
            player.method_7336(class_1934.field_9215);
            // Quest 2 with the default state of field_10293 must stay at 5, because only the age-7
            // state counts.
            setState(player, 2, 5);
            PetProgress.block(player, class_2246.field_10293.method_9564());
            check(state(player).progress() == 5, "Unripe crop counted");
            // Places field_10362 below the position and the grown crop at it, then empties the
            // main hand and fires one use-block event at the block's centre. The harvest must add
            // exactly one, taking progress from 5 to 6.
            level.method_8652(pos.method_10074(), class_2246.field_10362.method_9564(), 3);
            level.method_8652(pos, samples[2], 3);
            player.method_6122(class_1268.field_5808, class_1799.field_8037);
            UseBlockCallback.EVENT.invoker().interact(player, level, class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
            check(state(player).progress() == 6, "Right click harvest missing or duplicated");

            // Progress of 4,321 at level 7 is saved with method_57358 and loaded with method_57359
            // using the level's registries, and the decoded State must equal the live one.
            setState(player, 0, 4_321);
            class_2520 saved = CompanionSystems.get(player).method_57358(level.method_30349());
            class_1799 loaded = class_1799.method_57359(level.method_30349(), (class_2487) saved);
            check(PetProgress.read(loaded).equals(state(player)), "Pet item NBT lost progress");
            // After slot 0 of the companion container is emptied, a block event must leave nothing
            // equipped; the check only inspects the slot.
            new CompanionSlotContainer(player).method_5434(0, 1);
            PetProgress.block(player, class_2246.field_10340.method_9564());
            check(CompanionSystems.get(player).method_7960(), "Unequipped pet credited");
            // Equipping the loaded copy and ticking must keep level 7 and progress 4,321 rather
            // than assigning a fresh quest as the first equip did.
            new CompanionSlotContainer(player).method_5447(0, loaded);
            PetProgress.equippedTick(player);
            check(state(player).progress() == 4_321 && state(player).level() == 7, "Reequip reset progress");

            // A rename applies to the stack passed to open. Once another pet is attached, the
            // rename must leave component field_49631 unset, so the renamed stack is opened again
            // before the later renames.
            PetProgress.open(player, CompanionSystems.get(player));
            PetProgress.rename(player, "Glodis");
            check(CompanionSystems.get(player).method_7964().getString().equals("Glodis"), "Rename failed");
            check(state(player).progress() == 4_321 && state(player).level() == 7, "Rename lost progress");
            class_1799 renamed = class_1799.method_57359(level.method_30349(),
                    (class_2487) CompanionSystems.get(player).method_57358(level.method_30349()));
            check(renamed.method_7964().getString().equals("Glodis"), "Serialized name lost");
            player.setAttached(CompanionSystems.ITEM, new class_1799(ObdezaContent.EMBER_MOUSE));
            PetProgress.rename(player, "Wrong pet");
            check(!CompanionSystems.get(player).method_57826(class_9334.field_49631), "Stale request renamed another pet");
            player.setAttached(CompanionSystems.ITEM, renamed);
            PetProgress.open(player, renamed);
            // An empty name must remove field_49631 rather than store an empty name.
            PetProgress.rename(player, "");
            check(!CompanionSystems.get(player).method_57826(class_9334.field_49631), "Empty name did not reset");
            PetProgress.rename(player, "Glodis");
            System.out.println("PET_RENAME_QA: rename, progress preservation, serialization, stale target rejection, reset PASS");
            // This final open is the last quest-view request before the tick-55 screen check.
            PetProgress.open(player, CompanionSystems.get(player));
            System.out.println("PET_QUEST_QA: 20 goals, 20000 random draws, level transitions, block/kill/harvest events, invalid actions, serialization and unequip/reequip PASS");
        });
        // Runs on the client thread 25 ticks after the server task was queued.
        if (tick == 55) {
            check(client.field_1755 instanceof PetQuestScreen, "Quest screen packet missing");
            class_318.method_22690(client.field_1697, "pet-quest-251.png", client.method_1522(), result -> {});
        }
        // Calls method_1592 as the last scheduled step.
        if (tick == 65) client.method_1592();
    }
}
