/*
 * Presents the player's equipped fishing bag as a one-slot container backed by the
 * FishingBagSystems.ITEM attachment, so slot code can read, take and place the bag.
 */
package se.obdeza.fishing;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class FishingBagSlotContainer implements class_1263 {
	private final class_1657 player;
	public FishingBagSlotContainer(class_1657 player) { this.player = player; }
	public int method_5439() { return 1; }
	public boolean method_5442() { return method_5438(0).method_7960(); }
	public class_1799 method_5438(int slot) { return slot == 0 ? FishingBagSystems.get(player) : class_1799.field_8037; }
	public class_1799 method_5434(int slot, int amount) {
		class_1799 old = method_5438(slot);
		if (old.method_7960()) return class_1799.field_8037;
		method_5447(slot, class_1799.field_8037);
		// Any amount removes the whole attachment but returns a stack built by method_46651(1)
		// from the old one.
		return old.method_46651(1);
	}
	public class_1799 method_5441(int slot) { return method_5434(slot, 1); }
	public void method_5447(int slot, class_1799 stack) {
		// Writes to any slot other than 0, or of non-empty stacks that are not bags, are ignored.
		if (slot != 0 || !stack.method_7960() && !FishingBagSystems.isBag(stack)) return;
		if (FishingBagSystems.isBag(stack) && player instanceof class_3222 serverPlayer) {
			// On the server, the bag is rewritten from its stored contents before it is attached.
			FishingBagItem.update(stack, FishingBagData.get(serverPlayer.method_5682()).bag(FishingBagItem.id(stack)), serverPlayer.method_5682());
		}
		// The attachment stores stack.method_46651(1), not the caller's stack instance.
		player.setAttached(FishingBagSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
	}
	public void method_5431() {}
	public boolean method_5443(class_1657 other) { return player == other; }
	public void method_5448() { method_5447(0, class_1799.field_8037); }
	public boolean method_5437(int slot, class_1799 stack) { return slot == 0 && FishingBagSystems.isBag(stack); }
}
