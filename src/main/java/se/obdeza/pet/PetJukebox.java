/*
 * Implements an installable music module whose state is kept entirely in the companion stack's
 * custom data: the install flag, a stored disc, the slot now playing and the tick it started. The
 * playlist is slot -1 for the stored disc when it has a song, followed by each pack slot with a
 * song, in ascending order. play, skip and start rewrite that state by attaching an edited
 * companion stack. Every tenth tick, tick advances or stops once the song's check on the elapsed
 * ticks returns true. A PackMusicStart of zero, or none at all, means nothing is playing.
 */
package se.obdeza.pet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9793;

/**
 * Pet jukebox module. Once installed on the companion, it plays the stored disc and the
 * jukebox-playable discs in the pet backpack, in slot order.
 */
public final class PetJukebox extends class_1792 {
	public PetJukebox() {
		super(new class_1792.class_1793());
	}

	public static boolean installed(class_1799 pet) {
		return pet.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461()
				.method_10577("PackJukebox");
	}

	/**
	 * The disc is kept as serialized data under PackDisc and rebuilt with the player's registry
	 * lookup.
	 */
	public static class_1799 disc(class_1657 p) {
		return class_1799.method_57359(p.method_56673(), CompanionSystems.get(p)
				.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461()
				.method_10562("PackDisc"));
	}

	public static long started(class_1657 p) {
		return CompanionSystems.get(p).method_57825(class_9334.field_49628, class_9279.field_49302)
				.method_57461().method_10537("PackMusicStart");
	}

	/**
	 * Changing the stored disc also removes PackMusicStart, which stops playback; an empty stack
	 * removes PackDisc rather than writing it.
	 */
	public static void disc(class_3222 p, class_1799 disc) {
		var pet = CompanionSystems.get(p).method_7972();
		class_9279.method_57452(class_9334.field_49628, pet, t -> {
			t.method_10551("PackMusicStart");
			if (disc.method_7960()) t.method_10551("PackDisc");
			else t.method_10566("PackDisc", disc.method_46651(1).method_57358(p.method_56673()));
		});
		p.setAttached(CompanionSystems.ITEM, pet);
	}

	/**
	 * A missing PackMusicSlot, or slot -1, means the stored disc; any other slot is looked up in
	 * the PackDiscs list by each entry's Slot value, and a slot with no match returns
	 * class_1799.field_8037.
	 */
	public static class_1799 playingDisc(class_1657 p) {
		var custom = CompanionSystems.get(p).method_57825(class_9334.field_49628,
				class_9279.field_49302).method_57461();
		int slot = custom.method_10545("PackMusicSlot") ? custom.method_10550("PackMusicSlot") : -1;
		if (slot < 0) return disc(p);
		class_2499 list = custom.method_10554("PackDiscs", 10);
		for (int i = 0; i < list.size(); i++) {
			var entry = list.method_10602(i);
			if (entry.method_10550("Slot") == slot)
				return class_1799.method_57359(p.method_56673(), entry.method_10562("Item"));
		}
		return class_1799.field_8037;
	}

	private static List<Integer> playlist(class_3222 p) {
		ArrayList<Integer> slots = new ArrayList<>();
		// A stack counts as playable when the song lookup for it is present; slot -1 goes first,
		// so the stored disc leads the list whenever it qualifies.
		if (class_9793.method_60753(p.method_56673(), disc(p)).isPresent())
			slots.add(-1);
		var pack = PetBackpack.inventory(p, 1);
		if (pack != null) for (int i = 0; i < 54; i++)
			if (class_9793.method_60753(p.method_56673(), pack.method_5438(i)).isPresent())
				slots.add(i);
		return slots;
	}

	private static boolean available(class_3222 p) {
		return p.method_5805() && PetBackpack.unlocked(CompanionSystems.get(p))
				&& installed(CompanionSystems.get(p));
	}

	private static void start(class_3222 p, int slot) {
		// The stamp always lands past both the game time and the previous start, so two starts in
		// the same tick still get different values; for example, time 500 and an old start of 500
		// give 501.
		long stamp = Math.max(p.method_37908().method_8510() + 1, started(p) + 1);
		var pet = CompanionSystems.get(p).method_7972();
		class_9279.method_57452(class_9334.field_49628, pet, t -> {
			t.method_10569("PackMusicSlot", slot);
			t.method_10544("PackMusicStart", stamp);
		});
		p.setAttached(CompanionSystems.ITEM, pet);
	}

	/**
	 * Play starts from the first playlist entry, while stop removes only PackMusicStart and leaves
	 * PackMusicSlot in place; false means the module is unavailable or nothing can play.
	 */
	public static boolean play(class_3222 p, boolean play) {
		if (!available(p)) return false;
		if (play) {
			var list = playlist(p);
			if (list.isEmpty()) return false;
			start(p, list.getFirst());
		} else {
			var pet = CompanionSystems.get(p).method_7972();
			class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_10551("PackMusicStart"));
			p.setAttached(CompanionSystems.ITEM, pet);
		}
		return true;
	}

	public static boolean skip(class_3222 p) {
		if (!available(p)) return false;
		var list = playlist(p);
		if (list.isEmpty()) return play(p, false);
		var custom = CompanionSystems.get(p).method_57825(class_9334.field_49628,
				class_9279.field_49302).method_57461();
		int current = custom.method_10545("PackMusicSlot") ? custom.method_10550("PackMusicSlot") : -1;
		// next is the first playlist slot above the current one, wrapping to the first entry; with
		// [-1, 3, 9], current 9 gives -1 and current 5 gives 9.
		int next = list.stream().filter(slot -> slot > current)
				.findFirst().orElse(list.getFirst());
		start(p, next);
		return true;
	}

	public static void tick(class_3222 p) {
		// This runs on every tenth tick, and only while a non-zero start is stored.
		if (!available(p) || p.field_6012 % 10 != 0 || started(p) == 0L) return;
		var song = class_9793.method_60753(p.method_56673(), playingDisc(p));
		// A current stack with no song counts as finished too.
		if (song.isEmpty() || song.get().comp_349()
				.method_60751(p.method_37908().method_8510() - started(p))) {
			// With one playable entry or none, playback stops instead of restarting the same
			// track.
			if (playlist(p).size() > 1) skip(p);
			else play(p, false);
		}
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		var held = player.method_5998(hand);
		if (player instanceof class_3222 p) {
			var pet = CompanionSystems.get(p);
			if (!PetBackpack.unlocked(pet))
				p.method_7353(class_2561.method_43471("message.obdeza.pet_backpack.locked"), true);
			else if (!installed(pet)) {
				var updated = pet.method_7972();
				class_9279.method_57452(class_9334.field_49628, updated, t -> t.method_10556("PackJukebox", true));
				p.setAttached(CompanionSystems.ITEM, updated);
				if (!p.method_31549().field_7477) held.method_7934(1);
				p.method_7353(class_2561.method_43471("message.obdeza.pet_jukebox.installed"), true);
			}
		}
		return class_1271.method_29237(held, level.method_8608());
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> lines,
			class_1836 flag) {
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_jukebox"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_shop"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_stack.use"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_stack.equipped"));
	}
}
