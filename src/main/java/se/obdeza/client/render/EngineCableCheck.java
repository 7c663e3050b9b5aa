package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.CombustionEngineBlock;
import se.obdeza.energy.CombustionEngineBlockEntity;
import se.obdeza.energy.ObdezaBatteryBlockEntity;

/**
 * Scripted QA run: a combustion engine fed one coal block pushes RF through three power cables
 * into a battery. The steps fire on fixed tick values: setup at 30, checks at 130, 160 and 190.
 */
@Environment(EnvType.CLIENT)
final class EngineCableCheck {
	/**
	 * Engine at ENGINE, cables at x 41..43, battery at BATTERY. CUT is the middle cable.
	 */
	private static final class_2338 ENGINE = new class_2338(40, 1, 40);
	private static final class_2338 BATTERY = ENGINE.method_10089(4);
	private static final class_2338 CUT = ENGINE.method_10089(2);
	private static int ticks;
	/**
	 * Battery charge when the cable was cut at tick 130; written and read on the server thread.
	 */
	private static long storedAtCut;

	private static void require(boolean ok, String message) {
		if (!ok) throw new AssertionError(message);
	}

	private static CombustionEngineBlockEntity engine(class_3218 level) {
		return (CombustionEngineBlockEntity) level.method_8321(ENGINE);
	}

	private static ObdezaBatteryBlockEntity battery(class_3218 level) {
		return (ObdezaBatteryBlockEntity) level.method_8321(BATTERY);
	}

	static void tick(class_310 client) {
		ticks++;
		if (ticks == 30) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			for (int x = 37; x <= 47; x++) for (int z = 37; z <= 43; z++) {
				level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
				for (int y = 1; y <= 3; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
			}
			level.method_8652(ENGINE, ObdezaContent.COMBUSTION_ENGINE.method_9564(), 3);
			for (int i = 1; i <= 3; i++) level.method_8652(ENGINE.method_10089(i), ObdezaContent.POWER_CABLE.method_9564(), 3);
			level.method_8652(BATTERY, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
			battery(level).setStored(0L);
			// Stone is not fuel and must be refused; one coal block burns far longer than this run.
			require(!engine(level).queueFuel(new class_1799(class_1802.field_20391)), "Engine queued a non-fuel item");
			require(engine(level).queueFuel(new class_1799(class_1802.field_8797)), "Engine refused a coal block");
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			player.method_14251(level, 42.5, 1, 45, 180, 20); player.method_31549().field_7479 = true; player.method_7355();
		});
		if (ticks == 130) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			CombustionEngineBlockEntity engine = engine(level);
			ObdezaBatteryBlockEntity battery = battery(level);
			require(level.method_8320(ENGINE).method_11654(CombustionEngineBlock.ACTIVE), "Engine is not burning");
			require(engine.burnTime() > 0 && engine.burnTime() < engine.burnTimeTotal(), "Engine burn time did not run down");
			// Every tick burned made outputPerTick RF, and all of it is either still in the engine
			// or already in the battery.
			long produced = engine.outputPerTick() * (engine.burnTimeTotal() - engine.burnTime());
			require(battery.stored() > 0, "Battery received no RF through the cables");
			require(battery.stored() + engine.storedEnergy() == produced,
				"RF lost between engine and battery: " + battery.stored() + " + " + engine.storedEnergy() + " != " + produced);
			System.out.println("ENGINE_CABLE_QA: engine burned coal and pushed " + battery.stored() + " RF over 3 cables into the battery PASS");
			level.method_8652(CUT, class_2246.field_10124.method_9564(), 3);
			storedAtCut = battery.stored();
		});
		if (ticks == 160) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			// With the middle cable gone the battery must not gain, and the engine keeps its output.
			require(battery(level).stored() == storedAtCut, "RF crossed the removed cable");
			require(engine(level).storedEnergy() > 0, "Engine buffer did not fill while cut off");
			level.method_8652(CUT, ObdezaContent.POWER_CABLE.method_9564(), 3);
		});
		if (ticks == 190) {
			client.method_1576().execute(() -> {
				require(battery(client.method_1576().method_30002()).stored() > storedAtCut, "RF did not resume after the cable was restored");
				System.out.println("ENGINE_CABLE_QA: removed cable blocks RF, restored cable resumes delivery PASS");
			});
			class_318.method_22690(client.field_1697, "engine-cable-qa.png", client.method_1522(), message -> {});
		}
		if (ticks == 200) client.method_1592();
	}
}
