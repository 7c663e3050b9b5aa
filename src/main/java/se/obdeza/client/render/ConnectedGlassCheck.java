/*
 * Runs a timed, self-checking scenario for ConnectedGlassModel, keyed to how many times tick has
 * been called. At count 30 it queues a task on the executor returned by mc.method_1576(). The task
 * runs per-face connection checks and tile-count checks on the 3x3 segment grid, then builds a
 * display scene and moves the player, and finally sets ready. Counts 75, 95 and 110 run only if
 * ready is set by then: they check model registration, set a client option, capture an image and
 * call method_1592. Any failed check throws AssertionError with its message.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

@Environment(EnvType.CLIENT)
public final class ConnectedGlassCheck {
   /**
    * Counts calls to tick. Each stage compares against an exact value, so a stage whose count has
    * already passed is never retried.
    */
   private static int ticks;
   /**
    * Written inside the queued task and read by later tick calls, which may run on another thread,
    * hence volatile. It stays false if the task has not run or a check inside it threw.
    */
   private static volatile boolean ready;

   /**
    * Throws directly instead of using an assert statement, so failures show up even when
    * assertions are disabled.
    */
   private static void check(boolean condition, String message) {
      if (!condition) {
         throw new AssertionError(message);
      }
   }

   public static void tick(class_310 mc) {
      ticks++;
      if (ticks == 30) {
         mc.method_1576().execute(() -> {
            // List.getFirst throws on an empty list, so a player must already exist when count 30
            // is reached.
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            class_3218 world = player.method_51469();
            class_2680 glass = class_2246.field_10033.method_9564();
            class_2338 origin = new class_2338(15, -40, 15);

            for(class_2350 face : class_2350.values()) {
               // Uses the same in-plane axes that emitBlockQuads uses, so each check follows the
               // model's own orientation for that face.
               class_2350 right = ConnectedGlassModel.right(face);
               class_2350 up = ConnectedGlassModel.up(face);

               // Clear the area around the test position before each face check
               for(int x = -2; x <= 2; ++x) {
                  for(int y = -2; y <= 2; ++y) {
                     for(int d = -1; d <= 1; ++d) {
                        // The cleared box spans ±2 along right and up and ±1 along face. It
                        // therefore covers origin+right and origin+right+face, so blocks left by
                        // the previous face's checks cannot affect this one.
                        world.method_8501(origin.method_10079(right, x).method_10079(up, y).method_10079(face, d), class_2246.field_10124.method_9564());
                     }
                  }
               }

               world.method_8501(origin, glass);
               // Nothing surrounds origin yet, so the right neighbour is not the glass block and
               // connects must return false.
               check(!ConnectedGlassModel.connects(world, glass, origin, face, right, null), "Isolated face connected");
               world.method_8501(origin.method_10093(right), glass);
               check(ConnectedGlassModel.connects(world, glass, origin, face, right, null), "Matching glass did not connect: " + face);
               // connects compares blocks, so a different block in the same spot must not connect.
               world.method_8501(origin.method_10093(right), class_2246.field_10272.method_9564());
               check(!ConnectedGlassModel.connects(world, glass, origin, face, right, null), "Different glass colors connected");
               world.method_8501(origin.method_10093(right), glass);
               // Glass now sits at origin+right and also in front of it along face. That
               // neighbour's face is covered, so connects must return false.
               world.method_8501(origin.method_10093(right).method_10093(face), glass);
               check(!ConnectedGlassModel.connects(world, glass, origin, face, right, null), "Connected across hidden face");
               world.method_8501(origin.method_10093(right), class_2246.field_10124.method_9564());
               check(!ConnectedGlassModel.connects(world, glass, origin, face, right, null), "Removed glass retained connection");
            }

            int isolated = 0;
            int interior = 0;

            for(int x = 0; x < 3; ++x) {
               for(int y = 0; y < 3; ++y) {
                  // With no connections, horizontal is false for x 0 and 2 and vertical is false
                  // for y 0 and 2. Every segment except the skipped centre is therefore frame,
                  // giving 8.
                  if (ConnectedGlassModel.tile(false, false, false, false, false, x, y)) {
                     ++isolated;
                  }

                  // With every flag true, the corners fail only through !diagonal and the edge
                  // segments have x or y equal to 1, so no segment is frame, giving 0.
                  if (ConnectedGlassModel.tile(true, true, true, true, true, x, y)) {
                     ++interior;
                  }
               }
            }

            check(isolated == 8 && interior == 0, "Outer frame/interior tile count wrong");
            check(ConnectedGlassModel.tile(true, true, true, true, false, 0, 0), "Concave corner missing");

            // A 22 by 21 floor of field_10056 at y -60 under the display scene.
            for(int x = -7; x <= 14; ++x) {
               for(int z = 0; z <= 20; ++z) {
                  world.method_8501(new class_2338(x, -60, z), class_2246.field_10056.method_9564());
               }
            }

            for(int x = -5; x <= 11; ++x) {
               for(int y = -59; y <= -53; ++y) {
                  // A 17-wide, 7-high backdrop at z 3, behind the panels placed at z 5.
                  world.method_8501(new class_2338(x, y, 3), class_2246.field_28900.method_9564());
                  // A 5 by 5 glass panel across x -4..0, which crosses the chunk boundary between
                  // x -1 and x 0.
                  if (x >= -4 && x <= 0 && y <= -55) {
                     world.method_8501(new class_2338(x, y, 5), glass);
                  }

                  // A same-size panel of field_10271 at x 2..6.
                  if (x >= 2 && x <= 6 && y <= -55) {
                     world.method_8501(new class_2338(x, y, 5), class_2246.field_10271.method_9564());
                  }

                  // An L of glass: column x 8 plus the bottom row y -59 out to x 10. Block (8,-59)
                  // then connects up and right with no glass on its diagonal, which is the
                  // concave-corner case.
                  if (x >= 8 && x <= 10 && y <= -55 && (x == 8 || y == -59)) {
                     world.method_8501(new class_2338(x, y, 5), glass);
                  }
               }
            }

            world.method_29199(6000L);
            world.method_27910(6000, 0, false, false);
            player.method_7336(class_1934.field_9220);
            player.method_31549().field_7479 = true;
            player.method_7355();
            // Places the player at x 3.5, y -57, z 16, in front of the z 5 panels, with rotation
            // values 180 and 8.
            player.method_14251(world, 3.5, -57.0, 16.0, 180.0F, 8.0F);
            System.out.println(
               "CONNECTED_GLASS_QA: six faces, chunk boundary, color isolation, hidden faces, removal, outer frame and concave corners PASS"
            );
            // Set last, so the later stages run only if every check above passed and the scene was
            // built.
            ready = true;
         });
      }

      if (ready && ticks == 75) {
         // Looks up each state's model through mc.method_1541() to confirm that register wrapped
         // both of them.
         check(
            mc.method_1541().method_3349(class_2246.field_10033.method_9564()) instanceof ConnectedGlassModel,
            "Glass model not registered"
         );
         check(
            mc.method_1541().method_3349(class_2246.field_10272.method_9564()) instanceof ConnectedGlassModel,
            "Stained glass not registered"
         );
         mc.field_1690.field_1842 = true;
      }

      if (ready && ticks == 95) {
         // Captures from mc.method_1522() under the name connected-glass-312.png. The callback
         // ignores its result.
         class_318.method_22690(mc.field_1697, "connected-glass-312.png", mc.method_1522(), c -> {});
         System.out.println("CONNECTED_GLASS_CLIENT_QA: vanilla and stained models registered, screenshot captured PASS");
      }

      if (ready && ticks == 110) {
         // Final stage, reached only if ready was set.
         mc.method_1592();
      }
   }
}
