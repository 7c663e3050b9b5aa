/*
 * Builds a paged storage menu for a fishing bag, with 54 bag slots on top and the player's 36
 * inventory slots below. An inner view maps each visible slot to page * 54 + slot in the backing
 * storage. When the bag is empty it uses the slot number directly. The view drops stacks that
 * FishingBagItem.accepts rejects, and after every write it rewrites the bag item and refreshes the
 * equipped copy. The two registered properties hold the current page and the player-inventory
 * index that is locked. Slot checks, clicks and quick moves all consult the locked index.
 */
package se.obdeza.fishing;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3915;

public final class FishingBagMenu extends class_1703 {
	private final class_1799 bag;
	private final class_1263 storage;
	private final class_3915 page = class_3915.method_17403();
	private final class_3915 locked = class_3915.method_17403();
	private final boolean equipped;

	/**
	 * With an empty bag and a new 54-slot storage, the view skips paging and locked becomes
	 * inv.field_7545.
	 */
	public FishingBagMenu(int id, class_1661 inv) { this(id, inv, class_1799.field_8037, class_1268.field_5808, new class_1277(54), false); }
	public FishingBagMenu(int id, class_1661 inv, class_1799 bag, class_1268 hand, class_1263 storage) { this(id, inv, bag, hand, storage, false); }
	public FishingBagMenu(int id, class_1661 inv, class_1799 bag, class_1263 storage, boolean equipped) { this(id, inv, bag, class_1268.field_5808, storage, equipped); }
	private FishingBagMenu(int id, class_1661 inv, class_1799 bag, class_1268 hand, class_1263 storage, boolean equipped) {
		super(FishingExtras.BAG_MENU, id);
		this.bag = bag;
		this.storage = storage;
		this.equipped = equipped;
		// The locked index is -1 when the bag is equipped, so no player slot matches it. It is
		// inv.field_7545 for hand field_5808 and 40 for any other hand.
		locked.method_17404(equipped ? -1 : hand == class_1268.field_5808 ? inv.field_7545 : 40);
		// Both properties are registered with the menu, so the page and the locked index are kept
		// alongside its slots.
		method_17362(page);
		method_17362(locked);
		class_1263 view = new class_1277(54) {
			// On page 2, visible slot 5 reads storage index 2 * 54 + 5 = 113, so the last page
			// (19) needs a storage of at least 1080 slots.
			private int index(int slot) { return bag.method_7960() ? slot : page.method_17407() * 54 + slot; }
			public class_1799 method_5438(int i) { return storage.method_5438(index(i)); }
			public class_1799 method_5434(int i, int amount) { class_1799 item = storage.method_5434(index(i), amount); method_5431(); return item; }
			public class_1799 method_5441(int i) { class_1799 item = storage.method_5441(index(i)); method_5431(); return item; }
			// A non-empty stack that is not accepted is ignored, and the slot keeps its old
			// contents.
			public void method_5447(int i, class_1799 item) { if (item.method_7960() || FishingBagItem.accepts(item)) { storage.method_5447(index(i), item); method_5431(); } }
			// Every write path above ends here: the storage is marked changed, and for a server
			// player with a real bag the bag item is rewritten and the equipped copy refreshed.
			public void method_5431() { storage.method_5431(); if (!bag.method_7960() && inv.field_7546 instanceof class_3222 player) { FishingBagItem.update(bag, storage, player.method_5682()); FishingBagSystems.refresh(player, bag); } }
		};
		// The bag slots take menu indices 0..53, which the quick-move bounds depend on.
		for (int row = 0; row < 6; row++) for (int col = 0; col < 9; col++) method_7621(new class_1735(view, row * 9 + col, 8 + col * 18, 18 + row * 18) {
			public boolean method_7680(class_1799 stack) { return FishingBagItem.accepts(stack); }
		});
        // Bag panel: storage above, player inventory, then the hotbar separated.
		for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addPlayer(inv, col + row * 9 + 9, 8 + col * 18, 140 + row * 18);
		for (int col = 0; col < 9; col++) addPlayer(inv, col, 8 + col * 18, 198);
	}

	private void addPlayer(class_1661 inv, int index, int x, int y) {
		method_7621(new class_1735(inv, index, x, y) {
			// The slot holding the locked index can neither be taken from nor filled, so the open
			// bag stack cannot be moved while in use.
			public boolean method_7674(class_1657 player) { return method_34266() != locked.method_17407(); }
			public boolean method_7680(class_1799 stack) { return method_34266() != locked.method_17407(); }
		});
	}

	public int page() { return page.method_17407(); }

	/**
	 * Buttons 0 and 1 move one page back or forward, clamped to 0..19. Button 1 on page 19 yields
	 * 19, so it returns false. Nothing changes while method_34255() is non-empty.
	 */
	public boolean method_7604(class_1657 player, int button) {
		if (button < 0 || button > 1 || !method_34255().method_7960()) return false;
		int next = Math.max(0, Math.min(19, page.method_17407() + (button == 0 ? -1 : 1)));
		if (next == page.method_17407()) return false;
		page.method_17404(next);
		method_37420();
		return true;
	}

	public boolean method_7597(class_1657 player) {
		// A menu without a bag stays valid only where method_8608 is true. An equipped bag needs
		// the equipped item to carry the same id. A held bag needs the locked slot to still hold
		// this exact stack instance, since == is used. Both bag cases also require the player to
		// be alive.
		return bag.method_7960() ? player.method_37908().method_8608() : equipped
			? FishingBagSystems.isBag(FishingBagSystems.get(player)) && FishingBagItem.id(FishingBagSystems.get(player)).equals(FishingBagItem.id(bag)) && player.method_5805()
			: player.method_31548().method_5438(locked.method_17407()) == bag && player.method_5805();
	}

	public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
		// Refuses a field_7791 click whose button equals the locked index, and any click on the
		// menu slot that shows the locked player-inventory index.
		if (type == class_1713.field_7791 && button == locked.method_17407()) return;
		if (slot >= 0 && slot < field_7761.size() && field_7761.get(slot).field_7871 == player.method_31548() && field_7761.get(slot).method_34266() == locked.method_17407()) return;
		super.method_7593(slot, button, type, player);
	}

	/**
	 * Bag slots 0..53 move into the player slots, filled from the end. Player slots move into the
	 * bag only if the item is accepted. Returns a copy of the stack as it was before the move, or
	 * empty when nothing moves.
	 */
	public class_1799 method_7601(class_1657 player, int index) {
		if (index < 0 || index >= field_7761.size()) return class_1799.field_8037;
		class_1735 slot = field_7761.get(index);
		if (!slot.method_7681() || !slot.method_7674(player)) return class_1799.field_8037;
		class_1799 item = slot.method_7677();
		class_1799 copy = item.method_7972();
		if (index < 54) {
			if (!method_7616(item, 54, field_7761.size(), true)) return class_1799.field_8037;
		} else if (!FishingBagItem.accepts(item) || !method_7616(item, 0, 54, false)) return class_1799.field_8037;
		// An emptied source slot is cleared; otherwise the slot is marked changed so the reduced
		// count is kept.
		if (item.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
		return copy;
	}
}
