/*
 * Works out each online player's title from their summed skill levels or from a mastery rank, and
 * sends all players' titles, colours and coins to every client. syncAll builds four lists from a
 * single pass order over the online list, so index i in each list describes the same player.
 */
package se.obdeza.progression;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

// Sends every online player's title, title color and coins to all clients for the player list.
public final class TabListNetworking {
	public record Title(String name, int color) {}

	private TabListNetworking() {
	}

	public record TitleTier(int level, String name, int color) {}

	private static final List<TitleTier> TITLES = List.of(
			new TitleTier(0, "Newcomer", 0xB8B8B8),
			new TitleTier(25, "Apprentice", 0xA8D88D),
			new TitleTier(50, "Adventurer", 0x63D8D3),
			new TitleTier(100, "Skilled", 0x6E9FFF),
			new TitleTier(150, "Expert", 0xB980FF),
			new TitleTier(200, "Master", 0xFFD166),
			new TitleTier(250, "Grandmaster", 0xFF8A65),
			new TitleTier(300, "Legend", 0xF05FD7),
			new TitleTier(350, "Obdeza Legend", 0xFF2AAF));

	/**
	 * Adds up the level of all seven skills, each derived from that skill's stored XP.
	 */
	public static int totalLevels(PlayerProgress progress) {
		int total = 0;
		for (Skill skill : Skill.values()) total += Progression.levelForXp(skill, progress.xp(skill));
		return total;
	}

	public static List<TitleTier> titles() {
		return TITLES;
	}

	public static Title title(PlayerProgress progress) {
		int level = totalLevels(progress);
		TitleTier found = TITLES.getFirst();
		// TITLES is in ascending level order, so the loop ends on the highest tier reached, e.g. a
		// total of 120 gives "Skilled".
		for (TitleTier tier : TITLES) if (level >= tier.level()) found = tier;
		return new Title(found.name(), found.color());
	}

	public static void syncAll(MinecraftServer server) {
		List<class_3222> online = server.method_3760().method_14571();
		List<Title> titles = online.stream().map(p -> {
			for (Skill skill : Skill.values()) {
				// The first skill in enum order with a mastery rank above zero on branch 3
				// replaces the level title with "<skill> Grandmaster" in a fixed colour.
				if (Mastery.state(p).rank(skill, 3) > 0) {
					return new Title(skill.displayName() + " Grandmaster", 0xFF2AAF);
				}
			}
			return title(Progression.get(p));
		}).toList();
		TabPlayerPayload payload = new TabPlayerPayload(
				online.stream().map(class_3222::method_5667).toList(),
				titles.stream().map(Title::name).toList(),
				titles.stream().map(Title::color).toList(),
				online.stream().map(p -> Progression.get(p).coins()).toList());
		for (class_3222 receiver : online) {
			ServerPlayNetworking.send(receiver, payload);
		}
	}
}
