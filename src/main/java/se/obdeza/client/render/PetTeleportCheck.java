/*
 * Runs a staged check, counted in calls to tick, that a companion pet goes with its owner on a
 * statue teleport and on the trip back. Stage 30 builds statue sites at A and B, places the first
 * listed player near A, gives them a named pet item with progress and a backpack stack, and copies
 * that item into saved. Stages 40 and 60 store the active pet entity in old, stop its own follow
 * tick and teleport A to B, then B to A. Stages 50 and 70 check the result, and each stage runs
 * inside method_1576().execute.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetProgress;
import se.obdeza.teleport.TeleportActionPayload;
import se.obdeza.teleport.TeleportNetworking;
import se.obdeza.teleport.TeleportStatueData;

@Environment(EnvType.CLIENT)
public final class PetTeleportCheck {
    /**
     * A is built from (40, 15, 40) and B from (1000, 15, 1000), 960 apart on both x and z; the
     * stage 40 trip goes A to B and the stage 60 trip goes back.
     */
    private static final class_2338 A = new class_2338(40, 15, 40);
    private static final class_2338 B = new class_2338(1000, 15, 1000);
    /**
     * Counts calls to tick from the start of the run; every stage and the final stop compare
     * against it, and nothing resets it.
     */
    private static int ticks;
    /**
     * Set at stages 40 and 60 and read at 50 and 70, where the active pet must be a different
     * entity from this one.
     */
    private static EmberMouse old;
    /**
     * Copy made with method_7972 at stage 30, after the name and backpack item are in place, and
     * used as the baseline for the item equality check after each trip.
     */
    private static class_1799 saved;

    /**
     * Throws an AssertionError when ok is false; inside a stage the catch of Throwable receives it
     * and queues the stop.
     */
    private static void check(boolean ok, String message) {
        if (!ok) throw new AssertionError(message);
    }

    /**
     * Lays a 7 by 7 site centred on pos: the y-1 layer gets field_10340 and the two layers at pos
     * and y+1 get field_10124. The statue is placed after the loop, so it replaces the cell the
     * loop wrote at pos. It is then added to TeleportStatueData under the same dimension string
     * and method_10063 value that the stage 40 and 60 payloads pass as from and to.
     */
    private static void statue(class_3222 player, class_2338 pos) {
        class_3218 level = player.method_51469();
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) {
                level.method_8501(pos.method_10069(x, -1, z), class_2246.field_10340.method_9564());
                level.method_8501(pos.method_10069(x, 0, z), class_2246.field_10124.method_9564());
                level.method_8501(pos.method_10069(x, 1, z), class_2246.field_10124.method_9564());
            }
        level.method_8501(pos, ObdezaContent.TELEPORT_STATUE.method_9564());
        TeleportStatueData.get(player.field_13995).add(level.method_27983().method_29177().toString(), pos.method_10063());
    }

    /**
     * Queues one stage on ticks 30, 40, 50, 60 and 70; ticks is copied into stage so the lambda
     * keeps the value of the tick that queued it.
     */
    public static void tick(class_310 mc) {
        ticks++;
        if (ticks == 30 || ticks == 40 || ticks == 50 || ticks == 60 || ticks == 70) {
            int stage = ticks;
            mc.method_1576().execute(() -> {
                try {
                    // getFirst throws on an empty player list, and the catch turns that into a
                    // stop and a RuntimeException.
                    class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
                    if (stage == 30) {
                        statue(player, A);
                        statue(player, B);
                        // Starts the player at (40.5, 15, 38.5), inside A's site and two units
                        // short of A's block centre on z.
                        player.method_14251(player.method_51469(), 40.5, 15, 38.5, 0, 0);
                        class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
                        // Non-default values (State 3, 2, 456, a name and 17 items in the
                        // backpack) let a trip that reset any of them fail the comparison with
                        // saved.
                        PetProgress.write(pet, new PetProgress.State(3, 2, 456));
                        pet.method_57379(class_9334.field_49631, class_2561.method_43470("Gösta"));
                        player.setAttached(CompanionSystems.ITEM, pet);
                        PetBackpack.inventory(player).insert(new class_1799(class_1802.field_8477, 17));
                        saved = CompanionSystems.get(player).method_7972();
                    }
                    if (stage == 40 || stage == 60) {
                        old = CompanionSystems.active(player);
                        check(old != null, "Missing initial pet");
                        // Stop the old pet's own follow tick so the teleport itself has to bring
                        // the companion along.
                        old.method_5977(true);
                        // Both payload ends use the player's current dimension string, and the
                        // last argument is empty.
                        class_2338 from = stage == 40 ? A : B, to = stage == 40 ? B : A;
                        String d = player.method_37908().method_27983().method_29177().toString();
                        TeleportNetworking.handle(new TeleportActionPayload(TeleportActionPayload.TELEPORT, d, from.method_10063(), d, to.method_10063(), ""), player);
                        check(player.method_5649(to.method_10263(), to.method_10264(), to.method_10260()) < 16, "Statue teleport failed");
                    }
                    if (stage == 50 || stage == 70) {
                        EmberMouse now = CompanionSystems.active(player);
                        // old is never null here because the earlier stage checked it. It must now
                        // report method_31481 true, and the new pet must meet the same under-16
                        // bound against the player that the teleport check uses.
                        check(now != null && now != old && old.method_31481() && now.method_5858(player) < 16, "Pet left behind when its own follow tick is stopped");
                        check(class_1799.method_31577(saved, CompanionSystems.get(player)), "Teleport changed pet name, quest or backpack");
                        // Counts EmberMouse entities in the player's box grown by 8 whose owner
                        // equals the player's method_5667 value, so a lost pet gives 0 and a
                        // duplicated one gives 2.
                        long count = player.method_51469().method_18467(EmberMouse.class, player.method_5829().method_1014(8)).stream().filter(p -> player.method_5667().equals(p.owner)).count();
                        check(count == 1, "Duplicate pet at destination");
                        System.out.println("PET_TELEPORT_QA: statue trip " + stage + ", stopped old pet tick, old entity removed, single nearby pet, name/level/quest/backpack preserved PASS");
                    }
                } catch (Throwable error) {
                    // Queues the same method_1592 call that tick 80 makes and then rethrows, so a
                    // failed stage does not wait for tick 80.
                    mc.execute(mc::method_1592);
                    throw new RuntimeException(error);
                }
            });
        }
        if (ticks == 80) mc.method_1592();
    }
}
