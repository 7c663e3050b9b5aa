/*
 * Runs a client-side horse equipment check from shared static state. build prepares a server-world
 * arena and asserts two things: equipment survives a write/read round trip, and a mounted jump
 * leaves method_6736 false. It then registers a server tick callback that drives timed walk,
 * gallop, jump and water fixtures. tick counts calls, resizes the window at call 30, then either
 * starts motion mode or opens TackScreen, whose pages of Case horses are shown for 24 calls each
 * and saved as png captures. The ready, motion, motionTicks and reload flags link the client-side
 * tick, the server callback and the reload future.
 */
package se.obdeza.client.render;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1498;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5148;
import net.minecraft.class_5149;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseEquipment;
import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.visual.HorseEyes;
import se.obdeza.mixin.HorseVariantAccessor;

/** Client-side visual QA: renders horses with equipment combinations, coats, breeds and poses in the real
 *  entity renderer, runs world movement fixtures and captures screenshots of each case.
 **/
@Environment(EnvType.CLIENT)
public final class HorseTackCheck {
    /**
     * Set true only at the end of build, so tick does nothing until the arena and fixtures exist;
     * set false again when a run finishes.
     */
    private static volatile boolean ready;
    private static int ticks;
    private static TackScreen screen;
    /**
     * Shared between the server tick callback, which only acts while it is true, and the
     * client-side tick and motionCamera, which set and clear it.
     */
    private static volatile boolean motion;
    /**
     * Advanced only by the server callback, once per server tick while motion is true;
     * motionCamera reads it, so capture timing follows the server fixture schedule, not client
     * calls.
     */
    private static volatile int motionTicks;
    /**
     * Server-side entities used only inside the callback; the client side finds them through the
     * ids below instead.
     */
    private static class_1498 runner, swimmer;
    private static volatile int runnerId, swimmerId;
    /**
     * True while a resource reload started by tick is running; tick returns before counting, so
     * page timing pauses rather than skipping frames.
     */
    private static boolean eyeReloadPending;
    /**
     * Written by the reload future on failure and rethrown as an AssertionError on the next tick
     * call.
     */
    private static volatile Throwable eyeReloadError;
    /**
     * Textures from the previous verifyEyeSkins pass, keyed by prepared id and compared by
     * identity; it starts empty, so the first pass can never report a stale skin.
     */
    private static Map<class_2960, class_1044> oldEyeSkins = Map.of();

    /**
     * Needs client.method_1576() to be non-null and uses the first entry of method_14571's result
     * as the player for the mount fixture.
     */
    public static void build(class_310 client) {
        var world = client.method_1576().method_30002();
        var player = client.method_1576().method_3760().method_14571().getFirst();
        // Cells from -5 to 14 on x and z, 20 by 20 in all, get field_10219 at y 0 and field_10124
        // at y 1 to 7.
        for (int x = -5; x < 15; x++) {
            for (int z = -5; z < 15; z++) {
                world.method_8652(new class_2338(x, 0, z), class_2246.field_10219.method_9564(), 3);
                for (int y = 1; y < 8; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
            }
        }
        // equip with mask 127 sets bits 0 to 6, so the mare carries all four pieces, the
        // field_8175 saddle stack and dyed field_8807 armor.
        var mare = class_1299.field_6139.method_5883(world);
        mare.method_6766(true);
        mare.method_5808(5, 1, 5, 0, 0);
        mare.method_5977(true);
        equip(mare, 127, 0x2371B2, class_1802.field_8807);
        // The mare is written into a compound and read into a separate clone; the clone is never
        // added to the world and serves only this comparison.
        var saved = new class_2487();
        mare.method_5647(saved);
        var mareClone = class_1299.field_6139.method_5883(world);
        mareClone.method_5651(saved);
        // The round trip passes only if the bridle stacks match under class_1799.method_7973, the
        // clone's method_6725 is true and its method_24830-independent armor slot still holds
        // field_8807.
        if (!class_1799.method_7973(mare.getAttachedOrCreate(HorseSystems.EQUIPMENT).bridle(),
                mareClone.getAttachedOrCreate(HorseSystems.EQUIPMENT).bridle())
                || !mareClone.method_6725() || !mareClone.method_56676().method_31574(class_1802.field_8807)) {
            throw new AssertionError("Horse equipment save/load");
        }
        world.method_8649(mare);
        // Mount fixture: method_5977 is turned off before method_5873 and turned back on after
        // method_5848, so the mare behaves the same before and after this check.
        player.method_5859(8, 2, 10);
        player.method_31549().field_7479 = true;
        player.method_7355();
        mare.method_5977(false);
        if (!player.method_5873(mare, true)) throw new AssertionError("Horse jump flow fixture could not mount");
        mare.method_6748();
        // method_6748 runs before this check, and the message shows that method_6736 staying true
        // is the failure being guarded against.
        if (mare.method_6736()) throw new AssertionError("Ridden horse still freezes in jump rearing pose");
        player.method_5848();
        mare.method_5977(true);
        runner = mare;
        runnerId = mare.method_5628();
        // Only cells on the boundary of x 9..19 and z -5..13 get field_10056, from y -1 to 3,
        // which forms a wall; it overwrites part of the earlier cleared area where x runs from 9
        // to 14.
        for (int x = 9; x <= 19; x++)
            for (int z = -5; z <= 13; z++)
                if (x == 9 || x == 19 || z == -5 || z == 13)
                    for (int y = -1; y <= 3; y++)
                        world.method_8652(new class_2338(x, y, z), class_2246.field_10056.method_9564(), 3);
        // Inside the wall the pool gets a field_10340 floor at y -1 and field_10382 from y 0 to 2;
        // the swimming check later requires method_5799 to be true there.
        for (int x = 10; x <= 18; x++)
            for (int z = -4; z <= 12; z++) {
                world.method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
                for (int y = 0; y <= 2; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10382.method_9564(), 3);
            }
        // The swimmer starts at (13, 1.7, 0), inside the pool bounds x 10..18 and z -4..12.
        swimmer = class_1299.field_6139.method_5883(world);
        swimmer.method_5977(true);
        swimmer.method_6766(true);
        swimmer.method_5808(13, 1.7, 0, 0, 0);
        // Mask 111 is 64+32+8+4+2+1: every piece, saddle and field_8560 armor, with bit 0x10 left
        // clear.
        equip(swimmer, 111, 0xA54582, class_1802.field_8560);
        world.method_8649(swimmer);
        swimmerId = swimmer.method_5628();
        // The callback stays registered for the rest of the process; the motion check at its start
        // is what keeps it idle before and after the motion run.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!motion) return;
            int tick = ++motionTicks;
            // The first motion tick moves the runner back to its start point and clears the flags
            // that make sets for the Grazing and Rearing poses.
            if (tick == 1) {
                runner.method_5808(5, 1, -3, 0, 0);
                runner.method_5977(false);
                runner.method_6740(false);
                runner.method_6737(false);
            }
            // Ticks 1 to 74 steer toward (5, 1, 12) at speed 0.7; method_6740 is cleared on every
            // tick, not just once.
            if (tick < 75) {
                runner.method_6740(false);
                runner.method_5942().method_6337(5, 1, 12, 0.7);
            }
            if (tick == 75) {
                // By tick 75 the walk must have reached z >= 0 without entering the pool, or the
                // run fails.
                if (runner.method_23321() < 0 || runner.method_5799()) throw new AssertionError("Ground walking fixture " + runner.method_19538() + " water=" + runner.method_5799());
                runner.method_5808(5, 1, -3, 0, 0);
            }
            // Ticks 75 to 144 repeat the same route from (5, 1, -3) at speed 1.4, and the gallop
            // must then reach z >= 3.
            if (tick >= 75 && tick < 145) {
                runner.method_6740(false);
                runner.method_5942().method_6337(5, 1, 12, 1.4);
            }
            if (tick == 145) {
                if (runner.method_23321() < 3 || runner.method_5799()) throw new AssertionError("Ground gallop fixture");
                // Navigation is stopped before the runner is placed and given velocity (0, .85,
                // .11), so the path follower does not steer it while the jump is judged.
                runner.method_5942().method_6340();
                runner.method_5808(5, 1, 1, 0, 0);
                runner.method_18800(0, .85, .11);
                runner.method_24830(false);
            }
            // Six ticks after launch the runner must be at y >= 2.
            if (tick == 151 && runner.method_23318() < 2) throw new AssertionError("Jump fixture not airborne");
            if (tick == 220) {
                swimmer.method_5977(false);
                // The method_5996 attribute field_23719 is set to base 0 before the swim, and
                // steering then comes only from the velocity set each tick below.
                swimmer.method_5996(class_5134.field_23719).method_6192(0);
                swimmer.method_5808(13, 1.9, 0, 0, 0);
            }
            if (tick >= 220) { // hold the swimmer near the water surface while it moves forward
                swimmer.method_5942().method_6340();
                // The vertical velocity is proportional to the gap below 1.9: at y 1.5 it is (1.9
                // - 1.5) * .35 = 0.14 upward, and above 1.9 it turns negative, while z always gets
                // .09.
                swimmer.method_18800(0, (1.9 - swimmer.method_23318()) * .35, .09);
            }
            if (tick == 280) {
                // Sixty ticks into the swim the horse must still be in water and have moved to z
                // >= .4.
                if (!swimmer.method_5799() || swimmer.method_23321() < .4) throw new AssertionError("Swimming fixture " + swimmer.method_19538() + " water=" + swimmer.method_5799());
                System.out.println("HORSE_TACK_QA: real world walk/gallop/jump/water fixtures PASS");
            }
        });
        System.out.println("HORSE_TACK_QA: save/load components, saddle and armor PASS");
        ready = true;
    }

    public static void tick(class_310 client) {
        // The early returns here come before ++ticks, so waiting on reloads or method_18506 delays
        // the page schedule without losing frames.
        if (!ready) return;
        if (eyeReloadError != null) throw new AssertionError("Horse eyes resource reload", eyeReloadError);
        if (eyeReloadPending || (Boolean.getBoolean("obdeza.horseEyesQA") && client.method_18506() != null)) return;
        if (motion) { motionCamera(client); return; }
        // Call 30 resizes the window to 1600 by 1000 and sets option method_42474 to 2 before
        // anything is shown; in motion mode no screen is opened at all.
        if (++ticks == 30) {
            client.method_22683().method_36813(1600, 1000);
            client.field_1690.method_42474().method_41748(2);
            client.method_15993();
            if (Boolean.getBoolean("obdeza.horseTackMotionQA")) { motion = true; return; }
            screen = new TackScreen();
            client.method_1507(screen);
        }
        if (screen == null) return;
        // Each page lasts 24 frames: page 0 runs from frame 0 to 23, is captured at frame 20 and
        // replaced at frame 24, so page 1 is captured at frame 44.
        int frame = ticks - 30;
        boolean blinkPage = screen.pages.get(screen.page).name.contains("animated blink");
        // On the animated blink page, frames with offset 0 to 19 inside the cycle are each saved
        // as horse-eye-blink-00 to -19 before the page capture at offset 20.
        if (Boolean.getBoolean("obdeza.horseEyesQA") && blinkPage && frame % 24 < 20) {
            class_318.method_22690(client.field_1697, String.format("horse-eye-blink-%02d.png", frame % 24), client.method_1522(), c -> {});
        }
        if (frame >= 0 && frame % 24 == 20)
            class_318.method_22690(client.field_1697, String.format(
            Boolean.getBoolean("obdeza.horseEyesQA") ? "horse-eyes-%02d.png"
            : Boolean.getBoolean("obdeza.horseSaddleQA") ? "horse-saddle-%02d.png" : "horse-tack-%02d.png", screen.page), client.method_1522(),
                    c -> System.out.println("HORSE_TACK_QA: " + c.getString()));
        if (frame > 0 && frame % 24 == 0) {
            // Past the last page, the index is stepped back so render still reads a valid page
            // while the run moves on.
            if (++screen.page >= screen.pages.size()) {
                screen.page--;
                System.out.println("HORSE_TACK_QA: all visual cases captured");
                if (Boolean.getBoolean("obdeza.horseEyesQA")) verifyEyeSkins(client, true);
                // In the default mode ready stays true after the screen closes, so later calls
                // fall through to motionCamera; the saddle and eye modes end here instead.
                if (!Boolean.getBoolean("obdeza.horseSaddleQA") && !Boolean.getBoolean("obdeza.horseEyesQA")) {
                    client.method_1507(null);
                    motion = true;
                    return;
                }
                ready = false;
                client.method_1592();
                return;
            } else if (Boolean.getBoolean("obdeza.horseEyesQA") && screen.page == screen.pages.size() - 1) {
                verifyEyeSkins(client, false);
                eyeReloadPending = true;
                client.method_1521().whenComplete((ignored, error) -> {
                    if (error != null) eyeReloadError = error;
                    eyeReloadPending = false;
                });
            }
        }
    }

    /**
     * Checks each prepared coat against its source texture with baked eyes erased; with reloaded
     * true it also fails if any prepared id still maps to the same texture object as the last
     * pass.
     */
    private static void verifyEyeSkins(class_310 client, boolean reloaded) {
        Map<class_2960, class_1044> skins = new HashMap<>();
        // The eight coats include the mod's fjord texture, built with Obdeza.id; the rest use the
        // horse_<coat>.png path passed to method_60656.
        for (String coat : new String[]{"white", "creamy", "chestnut", "brown", "black", "gray", "darkbrown", "fjord"}) {
            class_2960 original = coat.equals("fjord") ? Obdeza.id("textures/entity/horse/fjord.png")
                    : class_2960.method_60656("textures/entity/horse/horse_" + coat + ".png");
            class_2960 prepared = HorseEyeTextures.withoutEyes(original);
            if (!HorseEyeTextures.isPrepared(prepared)) throw new AssertionError("Missing cleaned coat " + coat);
            var texture = client.method_1531().method_4619(prepared);
            skins.put(prepared, texture);
            if (reloaded && oldEyeSkins.get(prepared) == texture)
                throw new AssertionError("Stale eye skin after resource reload");
            // The cast assumes every prepared texture is a class_1043; the loop below reads actual
            // at expected's coordinates, so actual must be at least as large.
            class_1011 actual = ((class_1043) texture).method_4525();
            try (InputStream stream = client.method_1478().open(original);
                 class_1011 expected = class_1011.method_4310(class_1011.class_1012.field_4997, stream)) {
                // The source image is read in field_4997 format, and its eyes are erased in place
                // through the method_4315 and method_4305 callbacks. This should reproduce the
                // runtime texture pixel for pixel.
                HorseEyes.eraseBakedEyes(expected.method_4307(), expected.method_4323(), expected::method_4315, expected::method_4305);
                for (int y = 0; y < expected.method_4323(); y++) for (int x = 0; x < expected.method_4307(); x++)
                    if (expected.method_4315(x, y) != actual.method_4315(x, y))
                        throw new AssertionError("Runtime coat pixel mismatch " + coat);
            } catch (IOException exception) {
                throw new AssertionError(exception);
            }
        }
        // The whole map is replaced, so the next pass compares only against textures seen on this
        // pass.
        oldEyeSkins = skins;
        System.out.println("HORSE_EYES_QA: all 8 runtime skins, eye removal and coat preservation PASS"
                + (reloaded ? " after real resource reload" : ""));
    }

    private static int lastCapture = -1;

    /**
     * Places the local player as a camera around the runner before motion tick 220 and the swimmer
     * from then on; it skips the call if the client world does not know the id yet.
     */
    private static void motionCamera(class_310 client) {
        int tick = motionTicks;
        var target = client.field_1687.method_8469(tick < 220 ? runnerId : swimmerId);
        if (target == null) return;
        // The camera holds at 120 degrees and 4.5 blocks until tick 280, then orbits at 2.6
        // blocks, two degrees per tick: tick 290 gives 140 degrees.
        double angle = Math.toRadians(tick >= 280 ? (tick - 280) * 2 + 120 : 120);
        double distance = tick >= 280 ? 2.6 : 4.5;
        double x = target.method_23317() + Math.cos(angle) * distance;
        double z = target.method_23321() + Math.sin(angle) * distance;
        double y = target.method_23318() + .4;
        client.field_1724.method_5814(x, y, z);
        client.field_1724.method_31549().field_7479 = true;
        client.field_1724.method_18800(0, 0, 0);
        // The value for method_36456 is the atan2 angle, in degrees, of (x minus target x, target
        // z minus z), which points from the camera position back toward the target.
        client.field_1724.method_36456((float) Math.toDegrees(Math.atan2(x - target.method_23317(), target.method_23321() - z)));
        client.field_1724.method_36457(tick >= 280 ? 20 : 12);
        client.field_1690.method_41808().method_41748(tick >= 280 ? 68 : 48);
        // Thirteen captures in all: ticks 60, 110, 151, 155 and 250, plus the eight even ticks
        // from 280 to 294. lastCapture prevents a second file when two client calls see the same
        // server tick.
        if (tick != lastCapture && (tick == 60 || tick == 110 || tick == 151 || tick == 155 || tick == 250
                || (tick >= 280 && tick <= 294 && tick % 2 == 0))) {
            lastCapture = tick;
            class_318.method_22690(client.field_1697, String.format("horse-tack-world-%03d.png", tick),
                    client.method_1522(), c -> System.out.println("HORSE_TACK_QA: " + c.getString()));
        }
        // Past tick 310 the server callback goes idle, tick stops acting, and method_1592 is
        // called.
        if (tick > 310) { motion = false; ready = false; client.method_1592(); }
    }

    /**
     * Returns a new stack each call, with a class_9282 of the given color stored under component
     * field_49644.
     */
    private static class_1799 dyed(class_1792 item, int color) {
        var stack = new class_1799(item);
        stack.method_57379(class_9334.field_49644, new class_9282(color, true));
        return stack;
    }

    /**
     * Mask bits: 1 bridle, 2 pad, 4 leg guards, 8 shoes, 0x20 saddle, 0x40 armor. Bit 0x10 is read
     * only by make, and higher bits are ignored. Missing pieces are field_8037 rather than null.
     */
    private static void equip(class_1498 horse, int presence, int color, class_1792 armor) {
        horse.setAttached(HorseSystems.EQUIPMENT, new HorseEquipment(
                (presence & 1) != 0 ? dyed(ObdezaContent.BRIDLE, color) : class_1799.field_8037,
                (presence & 2) != 0 ? dyed(ObdezaContent.SADDLE_PAD, color) : class_1799.field_8037,
                (presence & 4) != 0 ? dyed(ObdezaContent.LEG_GUARDS, color) : class_1799.field_8037,
                (presence & 8) != 0 ? dyed(ObdezaContent.HORSE_SHOES, color) : class_1799.field_8037));
        if ((presence & 0x20) != 0) horse.method_6576(new class_1799(class_1802.field_8175), null);
        if ((presence & 0x40) != 0) horse.method_5673(class_1304.field_48824, dyed(armor, color));
    }

    /**
     * angle is in degrees; pose indexes the six pose names, where 1 and 2 are set in make and 3 to
     * 5 are applied in render.
     */
    @Environment(EnvType.CLIENT)
    private record Case(String label, class_1498 horse, float angle, int pose) {}
    @Environment(EnvType.CLIENT)
    private record Page(String name, List<Case> cases) {}

    @Environment(EnvType.CLIENT)
    private static final class TackScreen extends class_437 {
        /**
         * page is advanced by the outer tick, not by this screen; render only reads it.
         */
        final List<Page> pages = new ArrayList<>();
        int page;

        TackScreen() {
            super(class_2561.method_43470("Horse equipment QA"));
            // Each QA mode builds its own page list and returns; the default mode builds
            // everything below and then appends the saddle pages.
            if (Boolean.getBoolean("obdeza.horseEyesQA")) { eyePages(); return; }
            if (Boolean.getBoolean("obdeza.horseSaddleQA")) { saddlePages(); return; }
            var solo = new ArrayList<Case>();
            // 16 shows the halter alone, which only make's leash step provides, and 17 is the
            // bridle and halter together.
            int[] masks = {1, 16, 17, 2, 4, 8}; // five pieces plus bridle/halter overlap
            String[] names = {"Bridle", "Halter", "Bridle + halter", "Quilted pad", "Four leg guards", "Open horseshoes"};
            for (int i = 0; i < masks.length; i++) solo.add(make(names[i], masks[i], 0x278C9C, false, 0, 125, 0, class_1802.field_8578));
            pages.add(new Page("Individual pieces", solo));

            var armor = new ArrayList<Case>();
            var armours = new class_1792[]{class_1802.field_8578, class_1802.field_18138,
                    class_1802.field_8560, class_1802.field_8807};
            armor.add(make("Bare horse / eyes", 0, 0xFFFFFF, false, 0, 125, 0, armours[0]));
            armor.add(make("Saddle only", 32, 0xFFFFFF, false, 0, 125, 0, armours[0]));
            // Mask 64 shows only armor, once for each of the four items, labelled with the item's
            // own name.
            for (var item : armours) armor.add(make(item.method_7848().getString(), 64, 0x854927, false, 0, 125, 0, item));
            pages.add(new Page("Saddle and armor", armor));

            for (boolean foal : new boolean[]{false, true}) { // 0/90/180/270 degrees
                var views = new ArrayList<Case>();
                for (int angle : new int[]{90, 270, 180, 0})
                    views.add(make("All gear / " + angle + " degrees", 127, 0x285FAE, foal, 0, angle, 0, class_1802.field_8578));
                pages.add(new Page(foal ? "Foal attachment / four views" : "Adult attachment / four views", views));
            }

            var dyes = new ArrayList<Case>();
            int[] colors = {0x080808, 0xFFFFFF, 0xED479D, 0x277EC2, 0x49912C, 0x74442E};
            String[] colorNames = {"Black", "White", "Pink", "Blue", "Green", "Brown"};
            // Mask 63 sets every bit except armor, so the field_8578 passed here never appears.
            for (int i = 0; i < colors.length; i++) dyes.add(make(colorNames[i], 63, colors[i], false, 0, 125, 0, armours[0]));
            pages.add(new Page("Dye / undyed metal and stitching", dyes));

            var breeds = new ArrayList<Case>();
            // Cases 0 and 1 use breed 1 and cases 2 and 3 use breed 2; odd indexes are foals.
            for (int i = 0; i < 4; i++) breeds.add(make((i < 2 ? "Norwegian Fjord" : "Rare Obdeza")
                    + (i % 2 == 1 ? " foal" : " adult"), 127, 0x348B78, i % 2 == 1, i < 2 ? 1 : 2, 125, 0, class_1802.field_8807));
            pages.add(new Page("Breed compatibility", breeds));

            var poses = new ArrayList<Case>();
            String[] poseNames = {"Neutral", "Grazing", "Rearing", "Head turned", "Walk", "Gallop"};
            for (int i = 0; i < 6; i++) poses.add(make(poseNames[i], 127, 0xB86439, false, 0, 125, i, class_1802.field_8578));
            pages.add(new Page("Animated attachment points", poses));
            var foalPoses = new ArrayList<Case>();
            for (int i = 0; i < 6; i++) foalPoses.add(make(poseNames[i], 127, 0x518F55, true, 0, 125, i, class_1802.field_8578));
            pages.add(new Page("Foal animated attachments", foalPoses));

            for (int part = 0; part < 2; part++) { // All seven vanilla coat/marking skins
                var variants = new ArrayList<Case>();
                // Part 0 covers values 0 to 3 and part 1 covers values 4 to 6; markings wrap at
                // five, so value 5 gets markings 0 and value 6 gets markings 1.
                for (int i = part * 4; i < Math.min(7, part * 4 + 4); i++) {
                    var it = make(class_5149.values()[i].name(), 127, 0x559066, false, 0, 125, 0, class_1802.field_8560);
                    ((HorseVariantAccessor) it.horse).obdeza$setVariantAndMarkings(class_5149.values()[i],
                            class_5148.values()[i % 5]);
                    variants.add(it);
                }
                pages.add(new Page("Vanilla coats and markings " + part, variants));
            }
            for (boolean foal : new boolean[]{false, true}) { // 128 masks: 16 pages per age
                for (int first = 0; first < 128; first += 8) {
                    var all = new ArrayList<Case>();
                    for (int mask = first; mask < Math.min(128, first + 8); mask++) {
                        // The armor item changes every 32 masks, but only masks with bit 0x40 (64
                        // to 127) wear it: mask 70 gives 70/32 = 2, so field_8560.
                        all.add(make("Mask " + mask, mask, 0xB34A86, foal, 0, 125, 0, armours[mask / 32 % armours.length]));
                    }
                    pages.add(new Page((foal ? "Foal" : "Adult") + " combinations " + first + ".." + Math.min(127, first + 7), all));
                }
            }
            saddlePages();
        }

        /**
         * Mask 34 is saddle plus pad; each close page pairs views of the same gear at different
         * angles for the close-up layout.
         */
        void saddlePages() {
            pages.add(new Page("Close / saddle profile", List.of(
                    make("Saddle alone", 32, 0x448B55, false, 0, 125, 0, class_1802.field_8578),
                    make("Saddle and pad", 34, 0x448B55, false, 0, 235, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Close / overhead seat", List.of(
                    make("Continuous seat / front", 34, 0x448B55, false, 0, 155, 0, class_1802.field_8578),
                    make("Continuous seat / rear", 34, 0x448B55, false, 0, 25, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Close / saddle sides", List.of(
                    make("Left side joins", 34, 0x448B55, false, 0, 90, 0, class_1802.field_8578),
                    make("Right side joins", 34, 0x448B55, false, 0, 270, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Close / joined armor", List.of(
                    make("Wrapped breastplate", 64, 0x285FAE, false, 0, 150, 0, class_1802.field_8578),
                    make("Joined quarter plates", 64, 0x285FAE, false, 0, 35, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Close / combined fit", List.of(
                    make("All equipment", 127, 0x285FAE, false, 0, 125, 0, class_1802.field_8807),
                    make("Head lowered", 127, 0x285FAE, false, 0, 235, 1, class_1802.field_8578)
            )));
            pages.add(new Page("Saddle revision / foal and Fjord", List.of(
                    make("Fjord / complete saddle", 63, 0x448B55, false, 1, 125, 0, class_1802.field_8578),
                    make("Foal / saddle and armor", 127, 0x448B55, true, 0, 125, 0, class_1802.field_8578),
                    make("Rear / all equipment", 127, 0x448B55, false, 0, 35, 0, class_1802.field_8578),
                    make("Rearing / all equipment", 127, 0x448B55, false, 0, 125, 2, class_1802.field_8578)
            )));
        }

        /**
         * Most eye cases use mask 0 so nothing covers the head. Angles alternate between a left
         * and a right view, and every Eye close page name selects the crop and blink phase in
         * render.
         */
        void eyePages() {
            var colors = new ArrayList<Case>();
            for (int i = 0; i < class_5149.values().length; i++) {
                var horse = make(class_5149.values()[i].name(), 0, 0xFFFFFF,
                        false, 0, i % 2 == 0 ? 115 : 245, 0, class_1802.field_8578);
                ((HorseVariantAccessor) horse.horse).obdeza$setVariantAndMarkings(
                        class_5149.values()[i],
                        class_5148.values()[i % 5]);
                colors.add(horse);
            }
            pages.add(new Page("Eyes / all vanilla coats", colors));
            pages.add(new Page("Eyes / equipment clearance", List.of(
                    make("Bridle", 1, 0xE8459D, false, 0, 115, 0, class_1802.field_8578),
                    make("Bridle and halter", 17, 0x277EC2, false, 0, 245, 0, class_1802.field_8578),
                    make("Head lowered", 17, 0x49912C, false, 0, 115, 1, class_1802.field_8578),
                    make("Head turned", 17, 0x74442E, false, 0, 245, 3, class_1802.field_8578)
            )));
            pages.add(new Page("Eyes / age and breed", List.of(
                    make("Adult", 0, 0xFFFFFF, false, 0, 115, 0, class_1802.field_8578),
                    make("Foal", 0, 0xFFFFFF, true, 0, 245, 0, class_1802.field_8578),
                    make("Fjord / new eyes", 0, 0xFFFFFF, false, 1, 115, 0, class_1802.field_8578),
                    make("Rare horse", 0, 0xFFFFFF, false, 2, 245, 0, class_1802.field_8578)
            )));
            // The three stage pages hold identical horses; render reads open, half or closed from
            // the page name to choose the blink phase.
            for (String stage : new String[]{"open", "half", "closed"}) {
                var cases = new ArrayList<Case>();
                for (int i = 0; i < 4; i++) {
                    var horse = make((i == 0 ? "White / left" : i == 1 ? "Black / right"
                            : i == 2 ? "Fjord / left" : "Chestnut / right") + " / " + stage, 0, 0xFFFFFF,
                            false, i == 2 ? 1 : 0, i % 2 == 0 ? 105 : 255, 0, class_1802.field_8578);
                    ((HorseVariantAccessor) horse.horse).obdeza$setVariantAndMarkings(
                            i == 0 ? class_5149.field_23816
                            : i == 1 ? class_5149.field_23820
                            : class_5149.field_23818,
                            class_5148.field_23808);
                    cases.add(horse);
                }
                pages.add(new Page("Eye close / " + stage, cases));
            }
            pages.add(new Page("Eye close / open / equipment", List.of(
                    make("Left / bridle + halter", 17, 0x277EC2, false, 0, 105, 0, class_1802.field_8578),
                    make("Right / bridle + halter", 17, 0xE8459D, false, 0, 255, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Eye close / animated blink", List.of(
                    make("Left / full blink cycle", 0, 0xFFFFFF, false, 0, 105, 0, class_1802.field_8578),
                    make("Right / full blink cycle", 0, 0xFFFFFF, false, 1, 255, 0, class_1802.field_8578)
            )));
            pages.add(new Page("Eye close / open / after resource reload", List.of(
                    make("New skin cache / left", 0, 0xFFFFFF, false, 0, 105, 0, class_1802.field_8578),
                    make("New Fjord skin cache / right", 0, 0xFFFFFF, false, 1, 255, 0, class_1802.field_8578)
            )));
        }

        /**
         * Builds a detached horse in the client world, never added to it. The anonymous subclass
         * makes method_6725 follow mask bit 0x20, so the saddle shows without going through
         * equipment state.
         */
        Case make(String name, int mask, int color, boolean foal, int breed, float angle, int pose, class_1792 armor) {
            var client = class_310.method_1551();
            var mare = new class_1498(class_1299.field_6139, client.field_1687) {
                @Override public boolean method_6725() { return (mask & 0x20) != 0; }
            };
            mare.method_5977(true);
            mare.method_6766(true);
            // Foals get -24000 from method_5614 and adults 0.
            mare.method_5614(foal ? -24000 : 0);
            mare.method_24830(true);
            mare.method_5814(0, 1, 0);
            ((HorseVariantAccessor) mare).obdeza$setVariantAndMarkings(
                    class_5149.field_23817,
                    class_5148.field_23808);
            // Every case gets the same fixed identity; breed 1 changes only the breed text, and
            // breed 2 is carried only by the RARE_OBDEZA attachment.
            mare.setAttached(HorseSystems.IDENTITY, new HorseIdentity(2,
                    "mare", breed == 1 ? "Norwegian Fjord" : "Warmblood", 0L, "Calm", "EE/AA/DD", "", "", "", "", "", "",
                    70, 70, 70, 70));
            mare.setAttached(HorseSystems.RARE_OBDEZA, breed == 2);
            equip(mare, mask, color, armor);
            // The knot entity at (0.2, 1, 0.2) is also built in the client world and never
            // spawned.
            if ((mask & 0x10) != 0) { // halter: leash the horse to a knot
                var lead = class_1299.field_6138.method_5883(client.field_1687);
                lead.method_5814(0.2, 1, 0.2);
                mare.method_60964(lead, false);
                mare.setAttached(HorseSystems.HALTER_COLOR, color);
            }
            if (pose == 1) mare.method_6740(true);
            if (pose == 2) mare.method_6737(true);
            // Twelve method_5773 calls run before capture, and the position is reset afterwards so
            // every case starts at (0, 1, 0).
            for (int i = 0; i < 12; i++) mare.method_5773();
            mare.method_5814(0, 1, 0);
            return new Case(name, mare, angle, pose);
        }

        @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
            graphics.method_25294(0, 0, field_22789, field_22790, 0xFF161D26);
            var page = pages.get(this.page);
            graphics.method_51433(field_22793, "OBDEZA / HORSE EQUIPMENT / " + page.name, 18, 14, 0xFFE2D1B2, false);
            // More than six cases give four columns, five or six give three, and up to four give
            // two; rows round up, so eight cases form a 4 by 2 grid.
            int columns = page.cases.size() > 6 ? 4 : page.cases.size() > 4 ? 3 : 2;
            int rows = (page.cases.size() + columns - 1) / columns;
            // 24 pixels of width and 48 of height are kept for margins, the header and the footer;
            // at width 800 with two columns each cell is 388 wide.
            int cellWidth = (field_22789 - 24) / columns, cellHeight = (field_22790 - 48) / rows;
            for (int i = 0; i < page.cases.size(); i++) {
                var test = page.cases.get(i);
                int x = 12 + (i % columns) * cellWidth, y = 34 + (i / columns) * cellHeight;
                graphics.method_25294(x + 3, y + 3, x + cellWidth - 3, y + cellHeight - 3, 0xFF303C49);
                graphics.method_51433(field_22793, test.label, x + 12, y + 12, 0xFFF1E4CB, false);
                var horse = test.horse;
                // The yaw fields are rewritten on every frame because the same horse objects are
                // drawn on every frame of the page; pose 3 turns the head 20 degrees past the
                // body.
                horse.field_6283 = horse.field_6220 = test.angle;
                horse.field_6241 = horse.field_6259 = test.angle + (test.pose == 3 ? 20 : 0);
                horse.method_36456(test.angle);
                horse.method_36457(0);
                horse.field_6004 = 0;
                if (Boolean.getBoolean("obdeza.horseEyesQA")) {
                    // Half pages use phase 1 and closed pages phase 2, and 20 otherwise. On the
                    // animated page the phase runs from -8 at cycle offset 0 to 11 at offset 19,
                    // matching the blink captures. field_6012 is then set from HorseEyes.period
                    // and offset of method_5667 plus that phase.
                    int phase = page.name.contains("half") ? 1 : page.name.contains("closed") ? 2 : 20;
                    if (page.name.contains("animated")) {
                        phase = (ticks - 30) % 24 - 8;
                    }
                    horse.field_6012 = HorseEyes.period(horse.method_5667())
                            - HorseEyes.offset(horse.method_5667()) + phase - 1;
                }
                // Walk and gallop feed 0.45 or 0.95 into field_42108, and field_6012 is advanced
                // by one on every drawn frame.
                if (test.pose >= 4) {
                    horse.field_42108.method_48568(test.pose == 4 ? 0.45F : 0.95F, 1.0F);
                    horse.field_6012++;
                }
                // The base size fits the cell, shrunk to .72 for rearing and .84 for grazing;
                // every page whose name starts with Foal, including the combination pages,
                // enlarges by 1.6.
                float scale = Math.min(cellWidth * .34f, cellHeight * .37f)
                        * (test.pose == 2 ? .72f : test.pose == 1 ? .84f : 1)
                        * (page.name.startsWith("Foal") ? 1.6f : 1);
                boolean close = page.name.startsWith("Close /"), eye = page.name.startsWith("Eye close /");
                // Close and eye pages replace that size entirely, with width-based framing that
                // crops the body to the clip region below.
                if (close) scale = cellWidth * .6f;
                if (eye) scale = Math.min(cellWidth * .62f, cellHeight * .85f);
                // Pitch is in radians: -.7 for the overhead page, -.22 for other close pages and
                // -.12 elsewhere.
                float pitch = page.name.contains("overhead") ? -.7f : close ? -.22f : -.12f;
                // The clip is pushed and popped under the same condition, so the two calls always
                // pair up.
                if (close || eye) graphics.method_44379(x + 4, y + 26, x + cellWidth - 4, y + cellHeight - 4);
                float drawX = x + cellWidth / 2f, drawY = close ? y + cellHeight * .5f + scale * 1.42f : y + cellHeight - 20;
                // Eye pages shift the horse sideways by the sine of its angle, so the turned head,
                // not the body centre, sits in the cell.
                if (eye) { drawX -= scale * (float) Math.sin(Math.toRadians(test.angle)) * 1.1f;
                    drawY = y + cellHeight * .57f + scale * 2f; }
                // The rotation starts with a half turn about Z, and the pitch tilt comes after it.
                class_490.method_48472(graphics, drawX, drawY, scale,
                        new Vector3f(), new Quaternionf().rotateZ((float) Math.PI).rotateX(pitch), null, horse);
                if (close || eye) graphics.method_44380();
            }
            graphics.method_51433(field_22793, "Page " + (this.page + 1) + " / " + pages.size() + " - real Minecraft entity renderer", 18, field_22790 - 12, 0xFFBBCBDA, false);
        }

        @Override public boolean method_25421() { return false; }
        /**
         * Left empty; render already fills the whole screen at its start.
         */
        @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}
    }
}
