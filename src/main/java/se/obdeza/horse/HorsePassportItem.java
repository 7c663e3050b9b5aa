/*
 * A passport item that stores a tamed horse as one pipe-separated string in the stack's HORSE_DATA
 * component. Using it on a horse encodes the horse's progress, race records, identity and
 * training, renames the stack after the horse and sends the string to the player in a
 * HorsePassportOpenPayload. Using it in the air looks up the UUID in field 0 across the server's
 * levels and, if that horse is found, re-encodes it before sending. Tooltips and views read the
 * fields back by index, so encode() fixes the layout that fields(), horseName() and the display
 * helpers depend on.
 */
package se.obdeza.horse;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import se.obdeza.content.ObdezaContent;

public final class HorsePassportItem extends class_1792 {
	public HorsePassportItem(class_1792.class_1793 s) {
		super(s);
	}

	public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 type) {
		String[] f = fields(stack);
		// With 25 or more fields the identity section (indices 13 to 24) is present; shorter data,
		// or none at all, shows only the usage hint.
		if (f.length < 25) {
			tooltip.add(class_2561.method_43470("Use on a tamed horse to register it").method_27692(class_124.field_1080));
			return;
		}
		// Index 13 is sex, 14 is breed and 16 is temperament.
		tooltip.add(class_2561.method_43470((f[13].equals("mare") ? "♀ Mare" : "♂ Stallion") + " • " + f[14] + " • " + f[16]).method_27692(class_124.field_1076));
		// Indices 18 and 19 hold the dam's and sire's names; blank ones show as Unknown.
		tooltip.add(class_2561.method_43470("Dam: " + blank(f[18]) + "  Sire: " + blank(f[19])).method_27692(class_124.field_1075));
		tooltip.add(class_2561.method_43470("Right-click to view the complete pedigree").method_27692(class_124.field_1080));
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (!level.method_8608() && player instanceof class_3222 sp) {
			String[] f = fields(stack);
			// Fewer than 9 fields means the stack was never filled by encode(); a stack with no
			// data splits to zero fields.
			if (f.length < 9) {
				sp.method_43496(class_2561.method_43470("This passport is blank. Use it on a tamed horse first.").method_27692(class_124.field_1080));
			} else {
				// Refresh the stored data if the horse is currently loaded
				class_1496 live = findLoaded(sp.method_5682(), horseId(stack));
				if (live != null) {
					stack.method_57379(ObdezaContent.HORSE_DATA, encode(live));
				}
				ServerPlayNetworking.send(sp, new HorsePassportOpenPayload(stack.method_57825(ObdezaContent.HORSE_DATA, "")));
			}
		}
		return class_1271.method_29237(stack, level.method_8608());
	}

	@Override
	public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
		// Entities that are not tamed horses fall through to the pass result at the end.
		if (target instanceof class_1496 horse && horse.method_6727()) {
			if (!player.method_37908().method_8608() && player instanceof class_3222 sp) {
				// Registering overwrites any earlier data, so one passport can be moved to a
				// different horse.
				stack.method_57379(ObdezaContent.HORSE_DATA, encode(horse));
				// A second component on the stack is set to the text "<name>'s Horse Passport".
				stack.method_57379(class_9334.field_49631, class_2561.method_43470(name(horse) + "'s Horse Passport").method_27692(class_124.field_1076));
				ServerPlayNetworking.send(sp, new HorsePassportOpenPayload(stack.method_57825(ObdezaContent.HORSE_DATA, "")));
			}
			return class_1269.method_29236(player.method_37908().method_8608());
		}
		return class_1269.field_5811;
	}

	// Fields are read back by position, so their order here must stay fixed
	public static String encode(class_1496 h) {
		HorseProgress p = h.getAttachedOrCreate(HorseSystems.PROGRESS);
		HorseRecords r = h.getAttachedOrCreate(HorseSystems.RECORDS);
		HorseIdentity id = HorseSystems.ensureIdentity(h);
		HorseTraining t = h.getAttachedOrCreate(HorseSystems.TRAINING);
		// Free text goes through clean() so a "|" in a name cannot shift later fields. Hunger is
		// stored as a percentage of 24000: 18000 becomes 75, and a horse with no hunger attachment
		// counts as 24000, giving 100.
		return String.join("|",
			h.method_5667().toString(), clean(name(h)), Integer.toString(p.level()), Long.toString(p.xp()),
			Integer.toString(HorseSystems.comfortPercent(h)), Integer.toString(r.starts()),
			Integer.toString(r.wins()), Integer.toString(r.podiums()),
			Boolean.toString(h.getAttachedOrElse(HorseSystems.RARE_OBDEZA, false)),
			Integer.toString(Math.round(h.method_6032())), Integer.toString(Math.round(h.method_6063())),
			Integer.toString(Math.round((h.getAttachedOrElse(HorseSystems.HUNGER, 24000) * 100.0f) / 24000.0f)),
			clean(HorseSystems.wellbeing(h)), id.sex(), clean(id.breed()), Long.toString(id.bornDay()),
			clean(id.temperament()), clean(id.coatGenes()), clean(id.motherName()), clean(id.fatherName()),
			clean(id.breederName()), Integer.toString(id.speedPotential()), Integer.toString(id.jumpPotential()),
			Integer.toString(id.endurancePotential()), Integer.toString(id.dressagePotential()),
			Integer.toString(t.speed()), Integer.toString(t.jump()), Integer.toString(t.endurance()),
			Integer.toString(t.dressage()));
	}

	public static String[] fields(class_1799 s) {
		String d = s.method_57824(ObdezaContent.HORSE_DATA);
		// The -1 limit keeps trailing empty fields, so blank values at the end still count toward
		// the length checks.
		return d == null ? new String[0] : d.split("\\|", -1);
	}

	public static UUID horseId(class_1799 s) {
		try {
			String[] f = fields(s);
			// A malformed first field makes UUID.fromString throw, and the catch turns that into
			// null.
			return f.length > 0 ? UUID.fromString(f[0]) : null;
		} catch (Exception ignored) {
			return null;
		}
	}

	public static class_1496 findLoaded(MinecraftServer server, UUID id) {
		if (server == null || id == null)
			return null;
		// Checks each level in turn and returns the first entity with that UUID that is a horse;
		// anything else with the id is skipped.
		for (class_3218 level : server.method_3738()) {
			class_1297 entity = level.method_14190(id);
			if (entity instanceof class_1496 horse)
				return horse;
		}
		return null;
	}

	public static String horseName(class_1799 s) {
		String[] f = fields(s);
		// Field 1 holds the name, so any data with at least two fields yields it.
		return f.length > 1 ? f[1] : "Unregistered horse";
	}

	private static String clean(String value) {
		// Pipes are stripped and the result cut to 32 characters, so a 40-character name keeps its
		// first 32; null becomes an empty field.
		String v = value == null ? "" : value.replace("|", "");
		return v.substring(0, Math.min(32, v.length()));
	}

	private static String blank(String value) {
		return value == null || value.isBlank() ? "Unknown" : value;
	}

	private static String name(class_1496 h) {
		return h.method_16914() ? h.method_5797().getString() : "Unnamed Horse";
	}

	/**
	 * Builds the view from the live horse's attachments; the world time divided by 24000 gives the
	 * current day passed to ageName.
	 */
	private static void show(class_3222 p, class_1496 h) {
		HorseProgress pr = h.getAttachedOrCreate(HorseSystems.PROGRESS);
		HorseRecords r = h.getAttachedOrCreate(HorseSystems.RECORDS);
		HorseIdentity id = HorseSystems.ensureIdentity(h);
		header(p, name(h), Integer.toString(pr.level()));
		p.method_43496(class_2561.method_43470((id.mare() ? "♀ Mare" : "♂ Stallion") + "  -  " + id.breed() + "  -  " + id.ageName(h.method_37908().method_8510() / 24000L, h.method_6109())).method_27692(class_124.field_1076));
		p.method_43496(class_2561.method_43470("Temperament " + id.temperament() + "  -  Genes " + id.coatGenes()).method_27692(class_124.field_1080));
		if (!id.motherName().isBlank() || !id.fatherName().isBlank())
			p.method_43496(class_2561.method_43470("Dam " + blank(id.motherName()) + "  -  Sire " + blank(id.fatherName())).method_27692(class_124.field_1075));
		p.method_43496(class_2561.method_43470("Potential: Speed " + id.speedPotential() + ", Jump " + id.jumpPotential() + ", Endurance " + id.endurancePotential() + ", Dressage " + id.dressagePotential()).method_27692(class_124.field_1060));
		p.method_43496(class_2561.method_43470("Health " + Math.round(h.method_6032()) + "/" + Math.round(h.method_6063()) + "  -  Mood " + HorseSystems.comfortPercent(h) + "%").method_27692(class_124.field_1075));
		p.method_43496(class_2561.method_43470("Races " + r.starts() + "  -  Wins " + r.wins() + "  -  Podiums " + r.podiums()).method_27692(class_124.field_1065));
		if (h.getAttachedOrElse(HorseSystems.RARE_OBDEZA, false))
			p.method_43496(class_2561.method_43470("Rare Obdeza bloodline").method_27692(class_124.field_1076));
	}

	/**
	 * Reads a stored field array using the indices encode() writes. It needs at least 9 fields
	 * because index 8 is read, and the identity lines appear only when indices up to 24 exist.
	 * Training fields 25 to 28 are not shown.
	 */
	private static void showStored(class_3222 p, String[] f) {
		header(p, f[1], f[2]);
		if (f.length >= 25) {
			p.method_43496(class_2561.method_43470((f[13].equals("mare") ? "♀ Mare" : "♂ Stallion") + "  -  " + f[14] + "  -  " + f[16]).method_27692(class_124.field_1076));
			p.method_43496(class_2561.method_43470("Genes " + f[17] + "  -  Born day " + f[15]).method_27692(class_124.field_1080));
			if (!f[18].isBlank() || !f[19].isBlank())
				p.method_43496(class_2561.method_43470("Dam " + blank(f[18]) + "  -  Sire " + blank(f[19])).method_27692(class_124.field_1075));
			p.method_43496(class_2561.method_43470("Potential: Speed " + f[21] + ", Jump " + f[22] + ", Endurance " + f[23] + ", Dressage " + f[24]).method_27692(class_124.field_1060));
		}
		p.method_43496(class_2561.method_43470("Horse XP " + f[3] + "  -  Mood " + f[4] + "%").method_27692(class_124.field_1075));
		p.method_43496(class_2561.method_43470("Races " + f[5] + "  -  Wins " + f[6] + "  -  Podiums " + f[7]).method_27692(class_124.field_1065));
		if (Boolean.parseBoolean(f[8]))
			p.method_43496(class_2561.method_43470("Rare Obdeza bloodline").method_27692(class_124.field_1076));
	}

	/**
	 * Every passport view starts with these two lines, the second joining the name and level
	 * strings it is given.
	 */
	private static void header(class_3222 p, String horseName, String level) {
		p.method_43496(class_2561.method_43470("OBDEZA HORSE PASSPORT").method_27692(class_124.field_1076));
		p.method_43496(class_2561.method_43470(horseName + "  -  Level " + level).method_27692(class_124.field_1068));
	}
}
