/*
 * Runs a scripted conduit junction test from client ticks. At tick 30 the server thread builds a
 * vertical storage-cable run with a one-block branch and a storage monitor, for each of four
 * horizontal walls and three branch supports, and asserts the connection geometry of all 12 cases.
 * It then builds a small cable scene near the origin, positions the first player and sets ready.
 * The client thread, once it sees ready, changes an option at tick 70, takes a screenshot at 85
 * and stops the client at 100.
 */
package se.obdeza.client.render;

import java.util.List;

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
import se.obdeza.storage.StorageMonitorBlock;

@Environment(EnvType.CLIENT)
public final class ConduitJunctionCheck {
	private static int ticks;
	/**
	 * This flag is volatile because it is written on the server thread and read by tick on the
	 * client thread. If setup has not finished by tick 70, the exact-tick checks below never match
	 * again.
	 */
	private static volatile boolean ready;

	private static void check(boolean value, String why) { if (!value) throw new AssertionError(why); }

	public static void tick(class_310 client) {
		if (++ticks == 30) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			class_3218 level = player.method_51469();
			int checks = 0;
			for (class_2350 wall : class_2350.class_2353.field_11062) for (int support = 0; support < 3; support++) {
				// Every case reuses the same junction position, so the loop below first refills
				// the 9x7x9 region around it and no earlier case remains.
				class_2338 junction = new class_2338(60, -45, 60);
				class_2350 outward = wall.method_10153();
				class_2338 branch = junction.method_10093(outward);
				class_2338 terminal = branch.method_10093(outward);
				for (int x = -4; x <= 4; x++) for (int y = -3; y <= 3; y++) for (int z = -4; z <= 4; z++)
					level.method_8501(junction.method_10069(x, y, z), class_2246.field_10124.method_9564());
				// Three cables stacked at y-1..y+1, each with a backing block on the wall side,
				// form the vertical run through the junction.
				for (int y = -1; y <= 1; y++) {
					class_2338 pos = junction.method_10086(y);
					level.method_8501(pos.method_10093(wall), class_2246.field_10107.method_9564());
					level.method_8501(pos, ObdezaContent.STORAGE_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, wall));
				}
				// Support 0 mounts the branch on the floor and 1 on the ceiling, each with a block
				// placed there; 2 mounts it on the same wall with no extra block.
				class_2350 mount = support == 2 ? wall : support == 1 ? class_2350.field_11036 : class_2350.field_11033;
				if (support < 2) level.method_8501(branch.method_10093(mount), class_2246.field_10058.method_9564());
				level.method_8501(branch, ObdezaContent.STORAGE_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, mount));
				level.method_8501(terminal, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, outward));
				ConnectionGeometry.World view = SurfaceConduitBlock.view(level);
				ConnectionGeometry.Node a = view.node(SurfaceConduitBlock.point(junction));
				ConnectionGeometry.Node b = view.node(SurfaceConduitBlock.point(branch));
				// Heights are in 1/32-block units. For junction y -45 this gives -1440 + 3 = -1437
				// for floor and wall mounts, and -1440 + 29 = -1411 for the ceiling.
				int expected = junction.method_10264() * 32 + (support == 1 ? 29 : 3);
				check(a.center().y() == expected, "Junction height " + wall + " / " + support + " was " + a.center().y() + " expected " + expected);
				check(b.center().y() == expected, "Branch left its mounting plane");
				List<ConnectionGeometry.Point> path = ConnectionGeometry.route(view, a, b);
				// A straight T branch routes through exactly two distinct points, both at the
				// mounting height.
				check(path.stream().distinct().count() == 2 && path.stream().allMatch(v -> v.y() == expected), "Branch has unnecessary bend " + wall + support + path);
				check(ConnectionGeometry.neighbors(view, a).contains(b.position()) && ConnectionGeometry.neighbors(view, b).contains(a.position()), "Branch disconnected");
				for (class_2350 vertical : List.of(class_2350.field_11036, class_2350.field_11033))
					check(ConnectionGeometry.neighbors(view, a).contains(SurfaceConduitBlock.point(junction.method_10093(vertical))), "Vertical continuation lost");
				// The junction must still be mounted on its wall, compared as the wall direction's
				// unit vector turned into a point.
				check(a.mount().equals(SurfaceConduitBlock.point(wall.method_10163())), "Wall mount moved");
				checks++;
			}
			System.out.println("JUNCTION_QA: " + checks + " orientations and floor/ceiling/free branches, straight T paths, mounting planes and reciprocal network edges PASS");
			// The second scene has a floor at y -60 and a wall at x 0 from y -59 to -56. A
			// west-mounted vertical run stands at (1, -59..-57, 0); one branch runs along z at y
			// -57, and another at (2, -58, 0) leads to an east-facing monitor at (3, -58, 0).
			for (int x = -3; x <= 4; x++) for (int z = 0; z <= 5; z++) level.method_8501(new class_2338(x, -60, z), class_2246.field_10058.method_9564());
			for (int x = -3; x <= 4; x++) for (int y = -59; y <= -56; y++) level.method_8501(new class_2338(0, y, x), class_2246.field_10107.method_9564());
			for (int y = -59; y <= -57; y++) level.method_8501(new class_2338(1, y, 0), ObdezaContent.STORAGE_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11039));
			for (int x = 1; x <= 2; x++) level.method_8501(new class_2338(1, -57, x), ObdezaContent.STORAGE_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11039));
			level.method_8501(new class_2338(2, -58, 0), ObdezaContent.STORAGE_CABLE.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11039));
			level.method_8501(new class_2338(3, -58, 0), ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11034));
			player.method_7336(class_1934.field_9220);
			player.method_31549().field_7479 = true;
			player.method_7355();
			// Fixed coordinates, yaw 135, pitch 20 and time 6000 make the screenshot the same on
			// every run.
			player.method_14251(level, 4.30, -56.80, 2.80, 135.0F, 20.0F);
			level.method_29199(6000L);
			ready = true;
		});
		if (ready && ticks == 70) client.field_1690.field_1842 = true;
		if (ready && ticks == 85) class_318.method_22690(client.field_1697, "junction-after-327.png", client.method_1522(), c -> {});
		if (ready && ticks == 100) client.method_1592();
	}
}
