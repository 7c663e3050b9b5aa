/*
 * Runs a machine that upgrades a storage disk to the next tier. Slot 0 holds the disk, slot 2
 * takes materials and slot 1 receives the finished disk or refunded materials. Each tick,
 * serverTick banks input from slot 2 into `paid`, up to each cost's remaining count, but only
 * while the network is powered. Once every cost is met and slot 1 is empty, it spends RF per tick
 * until progress reaches the recipe's ticks. `paid` and progress are mirrored onto the disk under
 * "DiskUpgrade" by saveDiskCredit and read back by readDiskCredit, so a removed and reinserted
 * disk keeps its credit. Refund mode drains `paid` out through slot 1 and blocks new disks until
 * `paid` is empty.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class DiskImprinterBlockEntity extends class_2586 implements class_1278, class_3908 {
	/**
	 * Energy drawn per working tick; a tick only advances when energy.amount is at least this
	 * much.
	 */
	public static final int RF = 80;
	/**
	 * Also clamps the energy value read back in method_11014.
	 */
	public static final int CAPACITY = 100_000;
	/**
	 * Slots: 0 is the disk being upgraded, 1 is output (finished disk or refunded materials), 2 is
	 * material input.
	 */
	private final class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
	// Materials already fed into the current upgrade; also stored on the disk itself.
	private final List<DiskContents.Entry> paid = new ArrayList<>();
	/**
	 * Tier of the recipe in progress, or -1 for none; progress only advances while it equals the
	 * tier of the disk in slot 0.
	 */
	private int job = -1;
	private int progress;
	/**
	 * While true, no materials are banked, slot 0 rejects disks, and each tick moves `paid` back
	 * out through slot 1.
	 */
	private boolean refunding;
	/**
	 * Refreshed every tick from StorageNetwork.powered(); both banking and progress require it.
	 */
	private boolean connected;
	/**
	 * False only when NBT was read with no world attached, since decoding the disk credit needs
	 * the world's registries; the first serverTick then finishes that reconciliation.
	 */
	private boolean creditsLoaded = true;
	/**
	 * SimpleEnergyStorage(capacity, maxInsert, maxExtract): accepts up to 1000 per transfer and
	 * allows no extraction; each committed change calls method_5431.
	 */
	private final SimpleEnergyStorage energy = new SimpleEnergyStorage(CAPACITY, 1000, 0) {
		@Override
		protected void onFinalCommit() {
			method_5431();
		}
	};

	public boolean connected() {
		return connected;
	}

	public DiskImprinterBlockEntity(class_2338 pos, class_2680 state) {
		super(ObdezaContent.DISK_IMPRINTER_ENTITY, pos, state);
	}

	public EnergyStorage energyStorage() {
		return energy;
	}

	public int energy() {
		return (int) energy.amount;
	}

	public int progress() {
		return progress;
	}

	public int job() {
		return job;
	}

	public boolean refunding() {
		return refunding;
	}

	public DiskUpgradeRecipes.Recipe recipe() {
		return DiskUpgradeRecipes.forTier(job);
	}

	/**
	 * Sums every paid entry matching cost `index`, so a tag-based cost adds up all its items: 300
	 * oak plus 200 birch logs give 500. Returns 0 with no recipe or an out-of-range index.
	 */
	public int supplied(int index) {
		var recipe = recipe();
		return recipe == null || index >= recipe.costs().size() ? 0
				: (int) paid.stream().filter(entry -> recipe.costs().get(index).matches(entry.item()))
						.mapToLong(DiskContents.Entry::count).sum();
	}

	/**
	 * Returns how much more the first cost matching `stack` still needs: a 500-log cost with 320
	 * supplied gives 180. Returns 0 with no job, while refunding, or when nothing matches.
	 */
	private int missing(class_1799 stack) {
		var recipe = recipe();
		if (recipe == null || refunding) {
			return 0;
		}
		for (int i = 0; i < recipe.costs().size(); i++) {
			if (recipe.costs().get(i).matches(stack)) {
				return Math.max(0, recipe.costs().get(i).count() - supplied(i));
			}
		}
		return 0;
	}

	/**
	 * Merges into the entry whose item compares equal under method_31577. Otherwise it appends a
	 * single-count copy as the template, with the count kept separately, so totals can exceed a
	 * stack size.
	 */
	private void bank(class_1799 stack, int count) {
		for (int i = 0; i < paid.size(); i++) {
			var entry = paid.get(i);
			if (class_1799.method_31577(entry.item(), stack)) {
				paid.set(i, new DiskContents.Entry(entry.item(), entry.count() + count));
				return;
			}
		}
		paid.add(new DiskContents.Entry(stack.method_46651(1), count));
	}

	/**
	 * Removes only the "DiskUpgrade" key, leaving other custom data on the disk.
	 */
	private void clearDiskCredit() {
		if (!items.get(0).method_7960()) {
			class_9279.method_57452(class_9334.field_49628, items.get(0), tag -> tag.method_10551("DiskUpgrade"));
		}
	}

	/**
	 * Writes only outside a refund, with a world present and a valid job matching the disk in slot
	 * 0; otherwise the disk keeps what it had.
	 */
	private void saveDiskCredit() {
		if (refunding || field_11863 == null || DiskUpgradeRecipes.tier(items.get(0)) != job || job < 0) {
			return;
		}
		// With nothing paid and no progress, the key is removed rather than an empty record
		// written.
		if (paid.isEmpty() && progress == 0) {
			clearDiskCredit();
			return;
		}
		var state = new class_2487();
		state.method_10569("Tier", job);
		state.method_10569("Progress", progress);
		var list = new class_2499();
		for (var entry : paid) {
			var tag = new class_2487();
			tag.method_10566("Item", entry.item().method_57358(field_11863.method_30349()));
			tag.method_10544("Count", entry.count());
			list.add(tag);
		}
		state.method_10566("Paid", list);
		class_9279.method_57452(class_9334.field_49628, items.get(0), tag -> tag.method_10566("DiskUpgrade", state));
	}

	/**
	 * Rebuilds job, progress and `paid` from the disk in slot 0 alone. A disk without a recipe
	 * gives job -1, and a stored Tier that differs from the current tier leaves the credit empty.
	 */
	private void readDiskCredit() {
		paid.clear();
		progress = 0;
		job = DiskUpgradeRecipes.tier(items.get(0));
		var recipe = DiskUpgradeRecipes.forTier(job);
		if (recipe == null) {
			job = -1;
			return;
		}
		if (field_11863 == null) {
			return;
		}
		var tag = items.get(0).method_57825(class_9334.field_49628, class_9279.field_49302)
				.method_57461().method_10562("DiskUpgrade");
		if (!tag.method_10545("Tier") || tag.method_10550("Tier") != job) {
			return;
		}
		// Capped at ticks - 1 so a restored disk still needs at least one more powered tick before
		// finishing.
		progress = Math.max(0, Math.min(recipe().ticks() - 1, tag.method_10550("Progress")));
		// 10 is the NBT compound type id, so only compound entries are read.
		var list = tag.method_10554("Paid", 10);
		for (int i = 0; i < list.size(); i++) {
			var value = list.method_10602(i);
			var stack = class_1799.method_57359(field_11863.method_30349(), value.method_10562("Item"));
			if (!stack.method_7960() && value.method_10537("Count") > 0) {
				paid.add(new DiskContents.Entry(stack.method_46651(1), value.method_10537("Count")));
			}
		}
		// A saved credit that no longer fits the recipe switches the machine to refunding.
		checkSavedMaterials();
	}

	/**
	 * Starts only if something is paid and no refund is running. It clears the disk's credit first
	 * so the same materials are not also recorded on the disk. Returns whether a refund began.
	 */
	public boolean requestRefund() {
		if (refunding || paid.isEmpty()) {
			return false;
		}
		clearDiskCredit();
		refunding = true;
		progress = 0;
		method_5431();
		return true;
	}

	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, DiskImprinterBlockEntity machine) {
		// Finishes the load reconciliation that method_11014 skips when no world was attached,
		// following the same branches.
		if (!machine.creditsLoaded) {
			machine.creditsLoaded = true;
			if (!machine.refunding) {
				if (machine.items.get(0).method_57825(class_9334.field_49628, class_9279.field_49302)
						.method_57461().method_10545("DiskUpgrade")) {
					machine.readDiskCredit();
				} else {
					machine.checkSavedMaterials();
					// Paid materials with no disk in slot 0 have nothing to continue on, so they
					// are refunded.
					if (!machine.refunding && !machine.paid.isEmpty() && machine.items.get(0).method_7960()) {
						machine.refunding = true;
					} else {
						machine.saveDiskCredit();
					}
				}
			}
		}
		boolean active = false;
		machine.connected = new StorageNetwork(level, pos).powered();
		if (machine.refunding) {
			// Refund moves at most one max-size stack per tick, and only into an empty slot 1:
			// 1000 logs at 64 per stack take 16 moves (15 full stacks, then 40).
			if (machine.items.get(1).method_7960() && !machine.paid.isEmpty()) {
				var entry = machine.paid.getFirst();
				int moved = (int) Math.min(entry.count(), entry.item().method_7914());
				machine.items.set(1, entry.item().method_46651(moved));
				if (moved == entry.count()) {
					machine.paid.removeFirst();
				} else {
					machine.paid.set(0, new DiskContents.Entry(entry.item(), entry.count() - moved));
				}
				machine.method_5431();
			}
			// After the refund, work resumes from the disk's own credit, which requestRefund has
			// already cleared.
			if (machine.paid.isEmpty()) {
				machine.refunding = false;
				machine.readDiskCredit();
				machine.method_5431();
			}
		} else {
			// Adopts the job from a disk that arrived in slot 0 without going through method_5447.
			if (machine.job < 0 && DiskUpgradeRecipes.forTier(DiskUpgradeRecipes.tier(machine.items.get(0))) != null) {
				machine.job = DiskUpgradeRecipes.tier(machine.items.get(0));
				machine.method_5431();
			}
			var input = machine.items.get(2);
			// Banking is limited to what is still missing, and the input stack shrinks by the same
			// amount.
			int moved = Math.min(input.method_7947(), machine.missing(input));
			if (moved > 0 && machine.connected) {
				machine.bank(input, moved);
				input.method_7934(moved);
				machine.saveDiskCredit();
				machine.method_5431();
			}
			var recipe = machine.recipe();
			// Requiring slot 1 to be empty keeps the output and refunds from overwriting each
			// other.
			boolean ready = recipe != null && DiskUpgradeRecipes.tier(machine.items.get(0)) == machine.job
					&& machine.items.get(1).method_7960();
			if (ready) {
				for (int i = 0; i < recipe.costs().size(); i++) {
					if (machine.supplied(i) < recipe.costs().get(i).count()) {
						ready = false;
					}
				}
			}
			// Tier 0 takes 200 ticks × 80 = 16000 energy in all.
			if (ready && machine.connected && machine.energy.amount >= RF) {
				active = true;
				machine.energy.amount -= RF;
				machine.progress++;
				// On completion the output takes the old disk's method_57380 and then loses
				// "DiskUpgrade". The input disk is consumed and all job state resets.
				if (machine.progress >= recipe.ticks()) {
					var output = recipe.output();
					output.method_57366(machine.items.get(0).method_57380());
					class_9279.method_57452(class_9334.field_49628, output, tag -> tag.method_10551("DiskUpgrade"));
					machine.items.set(1, output);
					machine.items.set(0, class_1799.field_8037);
					machine.paid.clear();
					machine.job = -1;
					machine.progress = 0;
				}
				// After completion job is -1, so this returns without writing; mid-job it records
				// progress every tick.
				machine.saveDiskCredit();
				machine.method_5431();
			}
		}
		// The LIT state is written only when it changes.
		if (state.method_11654(DiskImprinterBlock.LIT) != active) {
			level.method_8652(pos, state.method_11657(DiskImprinterBlock.LIT, active), 2);
		}
	}

	/**
	 * Stores this entity's saved NBT under "Imprinter" on a new imprinter item; loadFromItem reads
	 * it back, and both need a world.
	 */
	public class_1799 portableStack() {
		var stack = new class_1799(ObdezaContent.DISK_IMPRINTER);
		if (field_11863 != null) {
			class_9279.method_57452(class_9334.field_49628, stack,
					tag -> tag.method_10566("Imprinter", method_38244(field_11863.method_30349())));
		}
		return stack;
	}

	public void loadFromItem(class_1799 stack) {
		var tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
		if (field_11863 != null && tag.method_10545("Imprinter")) {
			method_58690(tag.method_10562("Imprinter"), field_11863.method_30349());
		}
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43470("Disk Imprinter");
	}

	@Override
	public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
		return new DiskImprinterMenu(id, inventory, this);
	}

	@Override
	public int method_5439() {
		return 3;
	}

	@Override
	public boolean method_5442() {
		// Banked materials count as contents, so a machine holding only `paid` is not empty.
		return items.stream().allMatch(class_1799::method_7960) && paid.isEmpty();
	}

	@Override
	public class_1799 method_5438(int slot) {
		return items.get(slot);
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		var stack = class_1262.method_5430(items, slot, amount);
		// Removing the disk drops only the in-memory credit, because the disk itself carries it.
		// This is skipped while refunding so `paid` can still be returned.
		if (slot == 0 && !stack.method_7960() && !refunding) {
			paid.clear();
			progress = 0;
			job = -1;
		}
		method_5431();
		return stack;
	}

	@Override
	public class_1799 method_5441(int slot) {
		var stack = class_1262.method_5428(items, slot);
		if (slot == 0 && !refunding) {
			paid.clear();
			progress = 0;
			job = -1;
		}
		method_5431();
		return stack;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		items.set(slot, stack);
		// Slot 0 holds a single disk; the other slots use the stack's own maximum.
		stack.method_58408(slot == 0 ? 1 : stack.method_7914());
		// Restores whatever credit the inserted disk carries.
		if (slot == 0 && !refunding) {
			readDiskCredit();
		}
		method_5431();
	}

	@Override
	public boolean method_5437(int slot, class_1799 stack) {
		// Slot 0 accepts any disk with a recipe (tiers 0–7) unless refunding. Slot 2 accepts only
		// while more is missing than it already holds. Slot 1 accepts nothing.
		if (slot == 0) {
			int tier = DiskUpgradeRecipes.tier(stack);
			return !refunding && DiskUpgradeRecipes.forTier(tier) != null;
		}
		return slot == 2 && missing(stack) > items.get(2).method_7947();
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return class_1263.method_49105(this, player);
	}

	@Override
	public void method_5448() {
		items.clear();
		paid.clear();
		job = -1;
		progress = 0;
		refunding = false;
		method_5431();
	}

	@Override
	public int[] method_5494(class_2350 side) {
		// All three slots are exposed on every side; insertion follows method_5437 and extraction
		// is allowed from slot 1 only.
		return new int[] {0, 1, 2};
	}

	@Override
	public boolean method_5492(int slot, class_1799 stack, class_2350 direction) {
		return method_5437(slot, stack);
	}

	@Override
	public boolean method_5493(int slot, class_1799 stack, class_2350 direction) {
		return slot == 1;
	}

	/**
	 * Also saves `paid` in the entity tag, so credit survives even with no disk in slot 0.
	 */
	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		class_1262.method_5426(tag, items, registries);
		tag.method_10569("Job", job);
		tag.method_10569("Progress", progress);
		tag.method_10544("Energy", energy.amount);
		tag.method_10556("Refund", refunding);
		var list = new class_2499();
		for (var entry : paid) {
			var value = new class_2487();
			value.method_10566("Item", entry.item().method_57358(registries));
			value.method_10544("Count", entry.count());
			list.add(value);
		}
		tag.method_10566("Paid", list);
	}

	/**
	 * Starts a refund if any paid entry matches no cost, or if any cost is oversupplied, such as
	 * 600 logs banked against 500.
	 */
	private void checkSavedMaterials() {
		var recipe = recipe();
		if (recipe == null || paid.isEmpty() || refunding) {
			return;
		}
		boolean invalid = paid.stream()
				.anyMatch(entry -> recipe.costs().stream().noneMatch(cost -> cost.matches(entry.item())));
		for (int i = 0; i < recipe.costs().size(); i++) {
			if (supplied(i) > recipe.costs().get(i).count()) {
				invalid = true;
			}
		}
		if (invalid) {
			clearDiskCredit();
			refunding = true;
			progress = 0;
		}
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		items.clear();
		class_1262.method_5429(tag, items, registries);
		// A missing Job key means no job, and progress is floored at 0.
		job = tag.method_10545("Job") ? tag.method_10550("Job") : -1;
		progress = Math.max(0, tag.method_10550("Progress"));
		energy.amount = Math.max(0, Math.min(CAPACITY, tag.method_10537("Energy")));
		refunding = tag.method_10577("Refund");
		paid.clear();
		var list = tag.method_10554("Paid", 10);
		for (int i = 0; i < list.size(); i++) {
			var value = list.method_10602(i);
			var stack = class_1799.method_57359(registries, value.method_10562("Item"));
			if (!stack.method_7960() && value.method_10537("Count") > 0) {
				// Here entries keep the stack as loaded, unlike the single-count copies that
				// readDiskCredit makes.
				paid.add(new DiskContents.Entry(stack, value.method_10537("Count")));
			}
		}
		// Credit on the disk takes precedence. Otherwise `paid` is validated, then refunded if
		// there is no disk or written onto the disk.
		if (field_11863 == null) {
			creditsLoaded = false;
		} else if (!refunding
				&& items.get(0).method_57825(class_9334.field_49628, class_9279.field_49302)
						.method_57461().method_10545("DiskUpgrade")) {
			readDiskCredit();
		} else {
			checkSavedMaterials();
			if (!refunding && !paid.isEmpty()) {
				if (items.get(0).method_7960()) {
					refunding = true;
				} else {
					saveDiskCredit();
				}
			}
		}
	}
}
