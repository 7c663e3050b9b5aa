/*
 * Builds a small cable layout once tick has been called 30 times and checks how ConnectionGeometry
 * handles a corner where a floor run meets a wall drop. The setup runs as a task on the executor
 * from mc.method_1576(). It builds a raised floor, a cross run, a vertical drop and a battery,
 * then queries nodes through SurfaceConduitBlock.view and throws AssertionError on any mismatch.
 * Once ready is set, counts 70, 85 and 100 set a client option, capture an image and call
 * method_1592.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;

@Environment(EnvType.CLIENT)
public final class CornerConduitCheck {
   private static int ticks;
   private static volatile boolean ready;

   public static void tick(class_310 mc) {
      // Pre-increment, so the first call sees 1 and setup runs on the 30th call.
      if (++ticks == 30) {
         mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            class_3218 world = player.method_51469();
            // Two layers of field_10107 at y -60 and -59 covering x and z from -2 to 2, so that
            // the cables at y -58 sit on top of them.
            for(int x = -2; x <= 2; ++x) for(int z = -2; z <= 2; ++z) for(int y = -60; y <= -59; ++y) world.method_8501(new class_2338(x,y,z), class_2246.field_10107.method_9564());
            // A run along z 1..3 at x 0 with MOUNT field_11033. Together with the cross run below,
            // it forms a T at (0,-58,2).
            for(int z = 1; z <= 3; ++z) world.method_8501(new class_2338(0,-58,z), ObdezaContent.POWER_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033));
            for(int x = -2; x <= 2; ++x) world.method_8501(new class_2338(x,-58,2), ObdezaContent.POWER_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033));
            // Two cables at x 0, z 3, just past the floor's edge, mounted field_11043. They form
            // the drop below the corner at (0,-58,3).
            for(int y = -60; y <= -59; ++y) world.method_8501(new class_2338(0,y,3), ObdezaContent.POWER_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11043));
            world.method_8501(new class_2338(0,-58,0), ObdezaContent.OBDEZA_BATTERY.method_9564());
            ConnectionGeometry.World view = SurfaceConduitBlock.view(world);
            ConnectionGeometry.Node top = view.node(new ConnectionGeometry.Point(0,-58,2));
            ConnectionGeometry.Node side = view.node(new ConnectionGeometry.Point(0,-59,3));
            ConnectionGeometry.Node corner = view.node(new ConnectionGeometry.Point(0,-58,3));
            // The corner must keep the same centre height as the floor run beside it.
            if (corner.center().y() != top.center().y()) throw new AssertionError("Corner lifts the floor run");
            // The route straight from top to side must be empty; the link has to pass through the
            // corner, which the next check requires.
            if (!ConnectionGeometry.route(view, top, side).isEmpty()) throw new AssertionError("Duplicate outer elbow retained");
            // top must list the corner among its neighbours, and the corner must list side.
            if (!ConnectionGeometry.neighbors(view, top).contains(corner.position()) || !ConnectionGeometry.neighbors(view, corner).contains(side.position())) throw new AssertionError("Explicit corner disconnected");
            System.out.println("CORNER_CONDUIT_QA: raised platform, floor T, wall drop and explicit corner have one connected route PASS");
            player.method_7336(class_1934.field_9220);
            player.method_31549().field_7479 = true;
            player.method_7355();
            player.method_14251(world,4,-55,6,135,34);
            world.method_29199(6000L);
            // Set last, so the later stages run only if every check above passed.
            ready = true;
         });
      }
      // Each later stage fires on an exact count and is skipped for good if ready is still false
      // at that count.
      if (ready && ticks == 70) mc.field_1690.field_1842 = true;
      if (ready && ticks == 85) class_318.method_22690(mc.field_1697,"corner-conduit-328.png", mc.method_1522(), c -> {});
      if (ready && ticks == 100) mc.method_1592();
   }
}
