/*
 * Tests the pet add level command through the server's own dispatcher in one server task at count
 * 30. The client exits once that task has set done and more than 60 counts have passed. The task
 * attaches an EMBER_MOUSE pet at level 1 with quest 2, progress 123, the custom name Gosta and a
 * PackJukebox flag. It then compares the dispatcher's return values and the pet's stored state
 * against expected numbers. Failed checks throw AssertionError, and any exception from the task is
 * rethrown wrapped in RuntimeException.
 */
package se.obdeza.client.render;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetJukebox;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetProgress;

/** Singleplayer QA for /pet add level and its operator authorization boundary. */
@Environment(EnvType.CLIENT)
public final class PetCommandCheck {
    private static int ticks;
    /**
     * Set on the server thread and read on the client thread, so it is volatile to make the
     * finished state visible across the two threads.
     */
    private static volatile boolean done;

    private static void check(boolean value, String message) {
        if (!value) throw new AssertionError(message);
    }

    public static void tick(class_310 mc) {
        if (++ticks == 30) mc.method_1576().execute(() -> {
            try {
                class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
                CommandDispatcher<class_2168> dispatcher =
                        player.field_13995.method_3734().method_9235();
                // The source runs with permission level 2; a copy at level 0 is used later for the
                // denial check.
                class_2168 op = player.method_5671().method_9206(2);
                class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
                PetProgress.write(pet, new PetProgress.State(1, 2, 123));
                pet.method_57379(class_9334.field_49631, class_2561.method_43470("Gosta"));
                class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_10556("PackJukebox", true));
                player.setAttached(CompanionSystems.ITEM, pet);

                // Each return value is the new level: 1 + 1 = 2 unlocks the magnet, 2 + 1 = 3
                // unlocks the bag, then 3 + 5 = 8.
                check(dispatcher.execute("pet add level 1", op) == 2
                        && PetMagnet.unlocked(CompanionSystems.get(player)), "Level 2 magnet unlock failed");
                check(dispatcher.execute("pet add level 1", op) == 3
                        && PetBackpack.unlocked(CompanionSystems.get(player)), "Level 3 bag unlock failed");
                check(dispatcher.execute("pet add level 5", op) == 8, "Multiple levels failed");
                // Raising the level must leave quest 2, progress 123, the jukebox flag and the
                // name Gosta untouched.
                PetProgress.State state = PetProgress.read(CompanionSystems.get(player));
                check(state.quest() == 2 && state.progress() == 123
                                && PetJukebox.installed(CompanionSystems.get(player))
                                && CompanionSystems.get(player).method_7964().getString().equals("Gosta"),
                        "Pet data changed");
                // Zero and negative amounts must be rejected with CommandSyntaxException rather
                // than run.
                for (String command : List.of("pet add level 0", "pet add level -1")) {
                    boolean threw = false;
                    try { dispatcher.execute(command, op); } catch (CommandSyntaxException e) { threw = true; }
                    check(threw, "Invalid amount accepted");
                }
                boolean denied = false;
                try { dispatcher.execute("pet add level 1", op.method_9206(0)); }
                catch (CommandSyntaxException e) { denied = true; }
                check(denied, "Non-OP command accepted");
                // Adding Integer.MAX_VALUE to level 8 would overflow an int, so the command must
                // return 0 and leave the level at 8.
                check(dispatcher.execute("pet add level 2147483647", op) == 0
                        && PetProgress.read(CompanionSystems.get(player)).level() == 8, "Overflow changed pet");
                player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
                // With an empty stack attached, the command must return 0.
                check(dispatcher.execute("pet add level 1", op) == 0, "Missing pet accepted");
                System.out.println("PET_COMMAND_QA: OP restriction, positive amounts, unlocks, preserved data, overflow and missing pet PASS");
                done = true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The count threshold only delays the exit. Because done is set only after every check
        // passes, a failed task never reaches this exit.
        if (done && ticks > 60) mc.method_1592();
    }
}
