/*
 * Holds the equipped-bag attachment and the helpers around it. The attachment starts as an empty
 * stack, is persistent, is copied on death and syncs only to its owner. open reads a bag's stored
 * contents, rewrites the bag from them and re-attaches a copy. It then opens an equipped-mode
 * FishingBagMenu on that same storage. refresh keeps the attached copy current after the bag is
 * edited elsewhere.
 */
package se.obdeza.fishing;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

import se.obdeza.Obdeza;

public final class FishingBagSystems {
    public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
        Obdeza.id("equipped_fishing_bag"),
        builder -> builder.initializer(() -> class_1799.field_8037)
            .persistent(class_1799.field_49266)
            .copyOnDeath()
            .syncWith(class_1799.field_49268, AttachmentSyncPredicate.targetOnly()));

	private FishingBagSystems() {}
	public static void register() {}
	public static class_1799 get(class_1657 player) { return player.getAttachedOrElse(ITEM, class_1799.field_8037); }
	public static boolean isBag(class_1799 stack) { return stack.method_7909() instanceof FishingBagItem; }

	public static void refresh(class_3222 player, class_1799 bag) {
		class_1799 equipped = get(player);
		// Bags are matched by id, not by stack identity, so editing any stack of the equipped bag
		// replaces the attached copy.
		if (isBag(equipped) && FishingBagItem.id(equipped).equals(FishingBagItem.id(bag))) player.setAttached(ITEM, bag.method_7972());
	}

	public static void open(class_3222 player) {
		if (FishingContest.isContestant(player)) return;
		class_1799 bag = get(player);
		if (!isBag(bag)) return;
		class_1277 contents = FishingBagData.get(player.method_5682()).bag(FishingBagItem.id(bag));
		FishingBagItem.update(bag, contents, player.method_5682());
		player.setAttached(ITEM, bag.method_7972());
		// The menu gets the stack that was just attached, so it writes updates into that same
		// copy.
		class_1799 equipped = get(player);
		player.method_17355(new class_747((i, inv, p) -> new FishingBagMenu(i, inv, equipped, contents, true), class_2561.method_43470("Fishing Bag")));
	}
}
