/*
 * Block entity that keeps a battery's energy in a SimpleEnergyStorage, with capacity and rates
 * that grow with an upgrade level of 0–10, plus one charger slot. Each server tick it first
 * charges the item in the slot, then pushes what remains of its per-tick output budget into
 * EnergyNetwork. The storage object is rebuilt whenever the level changes or data is loaded, so a
 * reference from energyStorage() goes stale after that. It saves energy, level and slot contents,
 * and it opens BatteryMenu with a BatteryStatusContainer over itself.
 */
package se.obdeza.energy;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.EnergyStorageUtil;
import team.reborn.energy.api.base.SimpleEnergyItem;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class ObdezaBatteryBlockEntity extends class_2586 implements class_3908, class_1263 {
	public static final long CAPACITY = 500_000L;
	public static final long CAPACITY_PER_UPGRADE = 450_000L;
	public static final long BASE_INSERT = 120L;
	public static final long BASE_EXTRACT = 100L;
	public static final long RATE_PER_UPGRADE = 65L;

	/**
	 * The initializer runs while upgradeLevel is still 0, so it starts with the base capacity and
	 * rates.
	 */
	private SimpleEnergyStorage energy = createEnergy(CAPACITY);
	private int upgradeLevel;

	private SimpleEnergyStorage createEnergy(long capacity) {
		// The insert and extract rates are read from the current upgradeLevel, so the level must
		// already be set before this is called. Each committed transfer marks the entity changed.
		return new SimpleEnergyStorage(capacity, inputForLevel(upgradeLevel), outputPerTick()) {
			@Override
			protected void onFinalCommit() {
				ObdezaBatteryBlockEntity.this.method_5431();
			}
		};
	}

	public EnergyStorage energyStorage() {
		return energy;
	}

	/**
	 * The level is clamped to 0–10; level 3 gives 500,000 + 1,350,000 = 1,850,000, and level 10
	 * gives 5,000,000.
	 */
	public static long capacityForLevel(int level) {
		return CAPACITY + CAPACITY_PER_UPGRADE * Math.max(0, Math.min(10, level));
	}

	/**
	 * Example at level 2: insert 120 + 130 = 250, and extract 100 + 130 = 230 per tick.
	 */
	public static long inputForLevel(int level) {
		return BASE_INSERT + RATE_PER_UPGRADE * Math.max(0, Math.min(10, level));
	}

	public static long outputForLevel(int level) {
		return BASE_EXTRACT + RATE_PER_UPGRADE * Math.max(0, Math.min(10, level));
	}

	public long capacity() {
		return capacityForLevel(upgradeLevel);
	}

	public long outputPerTick() {
		return outputForLevel(upgradeLevel);
	}

	public int upgradeLevel() {
		return upgradeLevel;
	}

	public void setUpgradeLevel(int value) {
		// The amount carries over the rebuild and is clamped to the new capacity. Dropping from
		// level 2 (1,400,000) to level 0 with 900,000 stored leaves 500,000.
		long stored = energy.amount;
		upgradeLevel = Math.max(0, Math.min(10, value));
		energy = createEnergy(capacity());
		energy.amount = Math.min(stored, capacity());
		method_5431();
	}

	public long stored() {
		return energy.amount;
	}

	public void setStored(long value) {
		// Clamps to 0 through capacity(), so negative input gives 0.
		energy.amount = Math.min(capacity(), Math.max(0, value));
		method_5431();
	}

	private final class_2371<class_1799> chargeItem = class_2371.method_10213(1, class_1799.field_8037);

	public ObdezaBatteryBlockEntity(class_2338 pos, class_2680 state) {
		super(ObdezaContent.OBDEZA_BATTERY_ENTITY, pos, state);
	}

	/**
	 * Example name at level 2: "AAA Battery +2 — 250,000 / 1,400,000 RF", with digits grouped by
	 * the default locale.
	 */
	@Override public class_2561 method_5476() { return class_2561.method_43470("AAA Battery" + (upgradeLevel > 0 ? " +" + upgradeLevel : "") + " — " + String.format("%,d", energy.amount) + " / " + String.format("%,d", capacity()) + " RF"); }
	@Override public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) { return new BatteryMenu(id, inventory, new BatteryStatusContainer(this), this); }

	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, ObdezaBatteryBlockEntity battery) {
		// The output budget is shared: charging uses part of it and the network gets the rest. At
		// level 0, if a gadget takes 60, the network gets 40; with an empty slot, the network gets
		// all 100.
		long outputLimit = battery.outputPerTick();
		long charged = 0;
		if (!battery.chargeItem.getFirst().method_7960()) {
			class_1799 stack = battery.chargeItem.getFirst();
			if (isBuildingGadget(stack)) charged = battery.chargeBuildingGadget(stack);
			else {
				// Other items are reached through this container's slot 0 and the
				// EnergyStorage.ITEM lookup, then given up to outputLimit.
				SingleSlotStorage<ItemVariant> slot = InventoryStorage.of(battery, null).getSlot(0);
				EnergyStorage target = ContainerItemContext.ofSingleSlot(slot).find(EnergyStorage.ITEM);
				charged = EnergyStorageUtil.move(battery.energy, target, outputLimit, null);
			}
		}
		EnergyNetwork.push(level, pos, battery.energy, outputLimit - charged);
	}

	private static boolean isBuildingGadget(class_1799 stack) {
		// Gadgets are matched by registry id (buildinggadgets namespace, path starting with
		// gadget_) and must also be a SimpleEnergyItem.
		class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
		return id.method_12836().equals("buildinggadgets")
				&& id.method_12832().startsWith("gadget_")
				&& stack.method_7909() instanceof SimpleEnergyItem;
	}

	private long chargeBuildingGadget(class_1799 stack) {
		// The gadget energy component is looked up by id at run time; without it, nothing is
		// charged.
		class_9331<?> component = class_7923.field_49658.method_10223(class_2960.method_60655("buildinggadgets", "energy"));
		if (component == null) return 0L;
		@SuppressWarnings("unchecked")
		class_9331<Long> gadgetEnergy = (class_9331<Long>) component;
		SimpleEnergyItem gadget = (SimpleEnergyItem) stack.method_7909();
		long capacity = gadget.getEnergyCapacity(stack);
		long stored = Math.max(0, Math.min(capacity, stack.method_57825(gadgetEnergy, 0L)));
		// Energy found under EnergyStorage.ENERGY_COMPONENT is folded into the gadget's own
		// component up to capacity, and the standard component is removed. For example, 1,000 plus
		// 500 gives 1,500.
		long misplaced = Math.max(0, stack.method_57825(EnergyStorage.ENERGY_COMPONENT, 0L));
		if (misplaced > 0) {
			stored = Math.min(capacity, stored + misplaced);
			stack.method_57379(gadgetEnergy, stored);
			stack.method_57381(EnergyStorage.ENERGY_COMPONENT);
			method_5431();
		}
		// The transfer is the smallest of the output budget, the gadget's max input, its free
		// space and the battery's energy. A budget of 100, input 1,000, free space 50 and battery
		// 10,000 gives 50.
		long moved = Math.min(Math.min(outputPerTick(), gadget.getEnergyMaxInput(stack)),
				Math.min(capacity - stored, energy.amount));
		if (moved <= 0) return 0L;
		setStored(energy.amount - moved);
		stack.method_57379(gadgetEnergy, stored + moved);
		method_5431();
		return moved;
	}

	@Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_10544("Energy", energy.amount); tag.method_10569("UpgradeLevel", upgradeLevel); class_1262.method_5426(tag, chargeItem, registries); }
	/**
	 * The level is read first and the storage rebuilt at that capacity, so saved energy above the
	 * base capacity survives the clamp. The slot is cleared before reading so that a missing entry
	 * leaves it empty.
	 */
	@Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); upgradeLevel = Math.max(0, Math.min(10, tag.method_10550("UpgradeLevel"))); energy = createEnergy(capacity()); energy.amount = Math.min(capacity(), Math.max(0, tag.method_10537("Energy"))); chargeItem.clear(); class_1262.method_5429(tag, chargeItem, registries); }
	@Override public int method_5439() { return 1; }
	@Override public boolean method_5442() { return chargeItem.getFirst().method_7960(); }
	@Override public class_1799 method_5438(int slot) { return chargeItem.get(slot); }
	@Override public class_1799 method_5434(int slot, int amount) { var result = class_1262.method_5430(chargeItem, slot, amount); if (!result.method_7960()) method_5431(); return result; }
	@Override public class_1799 method_5441(int slot) { return class_1262.method_5428(chargeItem, slot); }
	/**
	 * The stored stack keeps the same object, and its count is cut down to the limit from
	 * method_58350.
	 */
	@Override public void method_5447(int slot, class_1799 stack) { chargeItem.set(slot, stack); if (stack.method_7947() > method_58350(stack)) stack.method_7939(method_58350(stack)); method_5431(); }
	@Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
	@Override public void method_5448() { chargeItem.clear(); method_5431(); }
}
