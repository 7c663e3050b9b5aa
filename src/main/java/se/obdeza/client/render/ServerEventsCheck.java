/*
 * Runs one scripted pass over server events at client tick 40, on the server executor, for the
 * first listed player, then calls method_1592 at tick 70. Each round is bracketed by startForQa
 * and finishForQa, with scoring actions in between. Coin gains are measured against the balance
 * taken before the first round. The pass then checks the event-wins store, its save and load, the
 * leaderboard block entity and its recipe.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ServerEvents;
import se.obdeza.progression.EventLeaderboardBlockEntity;
import se.obdeza.progression.EventWinsData;
import se.obdeza.progression.Progression;

@Environment(EnvType.CLIENT)
public final class ServerEventsCheck {
	/**
	 * Counts client ticks; the work fires once, at exactly 40.
	 */
	private static int ticks;

	private ServerEventsCheck() {}

	public static void tick(class_310 client) {
		ticks++;
		if (ticks == 40) client.method_1576().execute(() -> {
			var server = client.method_1576();
			var player = server.method_3760().method_14571().getFirst();
			player.method_7336(class_1934.field_9215);
			long initial = Progression.get(player).coins();
			// The harvest round breaks two crop blocks, one in its default state and one with the
			// property set to 7; only the total is checked, which must be exactly 10,000 coins.
			ServerEvents.startForQa(server, ServerEvents.Kind.HARVEST);
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_10293.method_9564());
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_10293.method_9564()
					.method_11657(class_2302.field_10835, 7));
			ServerEvents.finishForQa(server);
			if (Progression.get(player).coins() != initial + 10_000L) throw new AssertionError("Harvest event reward");
			ServerEvents.startForQa(server, ServerEvents.Kind.STONE);
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_10340.method_9564());
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_28888.method_9564());
			ServerEvents.finishForQa(server);
			ServerEvents.startForQa(server, ServerEvents.Kind.IRON);
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_10212.method_9564());
			ServerEvents.finishForQa(server);
			ServerEvents.startForQa(server, ServerEvents.Kind.COPPER);
			ServerEvents.blockBroken(player, player.method_24515(), class_2246.field_29221.method_9564());
			ServerEvents.finishForQa(server);
			ServerEvents.startForQa(server, ServerEvents.Kind.FISH);
			ServerEvents.fishCaught(player);
			ServerEvents.fishCaught(player);
			ServerEvents.finishForQa(server);
			// Sprinting and moving 0.3 blocks along x between two trackRunForQa calls gives the
			// run round a distance to score.
			ServerEvents.startForQa(server, ServerEvents.Kind.RUN);
			player.method_5728(true);
			ServerEvents.trackRunForQa(player);
			player.method_5814(player.method_23317() + .3, player.method_23318(), player.method_23321());
			ServerEvents.trackRunForQa(player);
			ServerEvents.finishForQa(server);
			// Six scored rounds must pay six 10,000-coin prizes, for a gain of exactly 60,000.
			if (Progression.get(player).coins() != initial + 60_000L)
				throw new AssertionError("Event scores or prizes missing");
			// A fish round with no catches must pay nothing, so the gain stays at 60,000.
			ServerEvents.startForQa(server, ServerEvents.Kind.FISH);
			ServerEvents.finishForQa(server);
			if (Progression.get(player).coins() != initial + 60_000L)
				throw new AssertionError("Empty round paid a prize");
			var wins = EventWinsData.get(server);
			// The top entry must show exactly 6 wins, so the empty round adds none.
			if (wins.top().getFirst().wins() != 6) throw new AssertionError("Six event wins, empty round must not count");
			// The wins store is written to a fresh compound and loaded again, and the top lists
			// must be equal.
			var persisted = wins.method_75(new class_2487(), server.method_30611());
			if (!EventWinsData.load(persisted).top().equals(wins.top())) throw new AssertionError("Event wins persistence");
			// The board goes 3 blocks along x from the player, and the block entity at that
			// position must be an EventLeaderboardBlockEntity.
			class_2338 board = player.method_24515().method_10069(3, 0, 0);
			server.method_30002().method_8652(board, ObdezaContent.EVENT_LEADERBOARD.method_9564(), 3);
			if (!(server.method_30002().method_8321(board) instanceof EventLeaderboardBlockEntity))
				throw new AssertionError("Event board missing");
			// Looks up the recipe by the event_leaderboard id and fails if it is absent.
			if (server.method_3772().method_8130(Obdeza.id("event_leaderboard")).isEmpty())
				throw new AssertionError("Event board recipe missing");
			System.out.println("EVENT_BOARD_QA: six real wins, empty round exclusion, save/load, block entity and recipe PASS");
			System.out.println("SERVER_EVENTS_QA: six score types, six 10,000-Coin prizes and empty round PASS");
		});
		if (ticks == 70) client.method_1592();
	}

}
