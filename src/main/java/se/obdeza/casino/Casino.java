/*
 * Runs a nine-cell slot machine for a server player. spin checks the bet against BETS and a
 * per-player cooldown, charges the stake, fills a 3×3 grid with random symbol indices into
 * MULTIPLIERS, and credits whatever payout scores across the five LINES. register wires the
 * request and result payloads so that each client spin is handled on the server thread and
 * answered with a SpinResult.
 */
package se.obdeza.casino;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.progression.Progression;

public final class Casino {
	public static final int[] BETS = {10, 100, 1_000, 10_000, 100_000};
	public static final int[] MULTIPLIERS = {2, 3, 4, 6, 9, 12};
	/**
	 * Indices into a row-major 3×3 grid: the three rows and both diagonals, which share the centre
	 * cell 4.
	 */
	public static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 4, 8}, {6, 4, 2}};
	/**
	 * Earliest epoch-millisecond time the player may spin again; it starts at 0, is saved with the
	 * player and kept through death.
	 */
	private static final AttachmentType<Long> NEXT = AttachmentRegistry.create(Obdeza.id("casino_next_spin"), builder -> builder.initializer(() -> 0L).persistent(Codec.LONG).copyOnDeath());

	/**
	 * Every matching line adds bet × its symbol's multiplier, so lines stack; for example, grid
	 * [2,2,2, 0,2,1, 1,3,2] with bet 100 wins the top row and the 0-4-8 diagonal, for 400 + 400 =
	 * 800.
	 */
	public static long payout(List<Integer> grid, int bet) {
		if (grid.size() != 9) throw new IllegalArgumentException("Nine symbols required");
		for (int symbol : grid) {
			if (symbol < 0 || symbol >= MULTIPLIERS.length) throw new IllegalArgumentException("Unknown symbol");
		}
		long result = 0;
		for (int[] line : LINES) {
			if (grid.get(line[0]).equals(grid.get(line[1])) && grid.get(line[0]).equals(grid.get(line[2]))) {
				result += (long) bet * MULTIPLIERS[grid.get(line[0])];
			}
		}
		return result;
	}

	// Error codes: 1 invalid bet, 2 still on cooldown, 3 not enough coins
	public static SpinResult spin(class_3222 player, int bet) {
		long now = System.currentTimeMillis();
		// A bet not in BETS is reported before the cooldown, and refusals return the balance and
		// an empty grid without charging.
		int error = Arrays.stream(BETS).noneMatch(value -> value == bet) ? 1 : now < player.getAttachedOrElse(NEXT, 0L) ? 2 : 0;
		if (error != 0) return new SpinResult(bet, 0, Progression.get(player).coins(), List.of(), error);
		if (!Progression.trySpendCoins(player, bet)) return new SpinResult(bet, 0, Progression.get(player).coins(), List.of(), 3);
		// The 4.6 second cooldown starts only once the coins were actually spent.
		player.setAttached(NEXT, now + 4_600);
		var grid = new ArrayList<Integer>();
		for (int i = 0; i < 9; i++) grid.add(player.method_59922().method_43048(MULTIPLIERS.length));
		long win = payout(grid, bet);
		Progression.addCoins(player, win);
		return new SpinResult(bet, win, Progression.get(player).coins(), List.copyOf(grid), 0);
	}

	public static void register() {
		CasinoTables.register();
		PayloadTypeRegistry.playC2S().register(SpinRequest.TYPE, SpinRequest.CODEC);
		PayloadTypeRegistry.playS2C().register(SpinResult.TYPE, SpinResult.CODEC);
		// The reply is built on the server thread, so player state is not touched from the network
		// thread.
		ServerPlayNetworking.registerGlobalReceiver(SpinRequest.TYPE, (payload, context) -> context.server().execute(() -> ServerPlayNetworking.send(context.player(), spin(context.player(), payload.bet()))));
	}
}
