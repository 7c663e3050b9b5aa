/*
 * Checks that a harvested mature crop counts once toward the CROPS weekly challenge and toward the
 * pet's quest progress. At tick 30, inside method_1576().execute, firstSeed is set so the current
 * week has a CROPS goal, the challenges are opened and an ember mouse pet is given. Harvests then
 * come from fired UseBlockCallback and PlayerBlockBreakEvents events, and the count is read by
 * reflection after each step. Tick 50 stops the run.
 */
package se.obdeza.client.render;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetProgress;
import se.obdeza.quest.MonthlyCycleData;
import se.obdeza.quest.WeeklyChallenges;

@Environment(EnvType.CLIENT)
public final class RipeHarvestCheck {
    private static int ticks;

    private static void check(boolean ok, String message) {
        if (!ok) throw new AssertionError(message);
    }

    /**
     * Reads WeeklyChallenges' private static DATA field through reflection with an unchecked cast.
     * It returns the CROPS entry, or 0 when the player's map has none.
     */
    private static int amount(class_3222 player) throws Exception {
        Field field = WeeklyChallenges.class.getDeclaredField("DATA");
        field.setAccessible(true);
        AttachmentType<Map<String, Integer>> data = (AttachmentType<Map<String, Integer>>) field.get(null);
        return player.getAttachedOrCreate(data).getOrDefault("CROPS", 0);
    }

    /**
     * Fires the use event's invoker directly with the main hand and a hit at pos's centre on side
     * field_11036, so registered handlers run without any client input.
     */
    private static void click(class_3222 player, class_2338 pos) {
        UseBlockCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
    }

    public static void tick(class_310 mc) {
        if (++ticks == 30) {
            mc.method_1576().execute(() -> {
                try {
                    class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
                    player.method_7336(class_1934.field_9215);
                    player.method_31548().method_5448();
                    MonthlyCycleData cycle = MonthlyCycleData.get(player.field_13995);
                    // current is called before firstSeed is overwritten by reflection.
                    cycle.current(player.field_13995);
                    Field seed = MonthlyCycleData.class.getDeclaredField("firstSeed");
                    seed.setAccessible(true);
                    int firstSlot = 0;
                    while (!WeeklyChallenges.goals(firstSlot).contains(WeeklyChallenges.Goal.CROPS)) firstSlot++;
                    seed.setInt(cycle, firstSlot);
                    WeeklyChallenges.open(player);
                    class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
                    // Progress starts at 0, so the later check that it equals 13 shows every
                    // counted harvest also reached the pet.
                    PetProgress.write(pet, new PetProgress.State(1, 2, 0));
                    player.setAttached(CompanionSystems.ITEM, pet);

                    class_2338 pos = new class_2338(35, 10, 35);
                    int expected = 0;
                    for (class_2248 crop : List.of(class_2246.field_10293, class_2246.field_10609, ObdezaContent.INFECTED_TOMATO_CROP, ObdezaContent.LETTUCE_CROP)) {
                        // Each crop gets field_10362 below it and its method_9828(method_9827())
                        // state, and the cast fails for any crop that is not a class_2302.
                        class_2302 block = (class_2302) crop;
                        player.method_51469().method_8501(pos.method_10074(), class_2246.field_10362.method_9564());
                        player.method_51469().method_8501(pos, block.method_9828(block.method_9827()));
                        click(player, pos);
                        expected++;
                        // The count must go up by exactly one, ending at 4 after all four crops.
                        check(amount(player) == expected, "Right click not counted exactly once for " + crop);
                        click(player, pos); // clicking the harvested crop again must not count
                        check(amount(player) == expected, "Immature crop counted");
                    }

                    // Harvesting with a hoe in hand covers the surrounding 3x3 area.
                    player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8431));
                    for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) {
                        class_2338 around = pos.method_10069(x, 0, z);
                        player.method_51469().method_8501(around.method_10074(), class_2246.field_10362.method_9564());
                        player.method_51469().method_8501(around, ((class_2302) class_2246.field_10293).method_9828(7));
                    }
                    click(player, pos);
                    expected += 9;
                    check(amount(player) == expected, "Area harvest count wrong");
                    check(PetProgress.read(CompanionSystems.get(player)).progress() == expected, "Pet crop quest regressed");
                    // Emptying the hand keeps the item away from the break that follows.
                    player.method_6122(class_1268.field_5808, class_1799.field_8037);

                    // Breaking a mature crop normally also counts as a harvest.
                    player.method_51469().method_8501(pos, ((class_2302) class_2246.field_10293).method_9828(7));
                    // The state is read before method_8650 because the AFTER event takes the
                    // broken state, and the block entity argument is null; the total becomes 14.
                    class_2680 state = player.method_51469().method_8320(pos);
                    player.method_51469().method_8650(pos, false);
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(player.method_51469(), player, pos, state, null);
                    expected++;
                    check(amount(player) == expected, "Normal break count wrong");

                    // Protected blocks and creative mode must not create completions.
                    class_2338 protectedPos = pos.method_10069(8, 0, 0);
                    // The BEFORE handler returns false only for protectedPos and stays registered
                    // after this check.
                    PlayerBlockBreakEvents.BEFORE.register((world, breaker, target, blockState, blockEntity) -> !target.equals(protectedPos));
                    player.method_51469().method_8501(protectedPos.method_10074(), class_2246.field_10362.method_9564());
                    player.method_51469().method_8501(protectedPos, ((class_2302) class_2246.field_10293).method_9828(7));
                    click(player, protectedPos);
                    check(amount(player) == expected, "Cancelled harvest counted");
                    // With field_9220 set, clicking a fresh mature crop at pos must leave the
                    // count at 14.
                    player.method_7336(class_1934.field_9220);
                    player.method_51469().method_8501(pos, ((class_2302) class_2246.field_10293).method_9828(7));
                    click(player, pos);
                    check(amount(player) == expected, "Creative harvest counted");
                    System.out.println("RIPE_HARVEST_QA: wheat, carrots, tomato, lettuce, immature/repeated clicks, 3x3 hoe, pet progress, normal break, protection and creative PASS");
                } catch (Exception error) {
                    throw new RuntimeException(error);
                }
            });
        }
        if (ticks == 50) mc.method_1592();
    }
}
