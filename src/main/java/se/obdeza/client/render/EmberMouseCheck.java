/*
 * Runs a scripted check of the ember mouse companion, one call to tick per client tick, with most
 * steps queued onto the server. It equips the pet through the companion slot and checks damage and
 * kill immunity. It takes screenshots and then samples the pet's position over about 300 ticks to
 * bound its speed and count walking and resting. Last, it checks teleport recovery, following into
 * another dimension, shift-unequip and removal. The moving, resting, old and previous fields carry
 * results between steps.
 */
package se.obdeza.client.render;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_490;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.EquipmentPanelState;
import se.obdeza.pet.CompanionSlotContainer;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.EmberMouse;

@Environment(EnvType.CLIENT)
public final class EmberMouseCheck {
	/**
	 * Steps match exact values, except the sampling window from 111 to 419.
	 */
	private static int tick;
	private static int moving;
	private static int resting;
	/**
	 * UUID of the first pet, compared at tick 465 to show it was replaced rather than carried
	 * over.
	 */
	private static UUID old;
	/**
	 * Last sampled position; it is null until the first sample, which only records a position.
	 */
	private static class_243 previous;

	private static void check(boolean ok, String message) {
		if (!ok) throw new AssertionError(message);
	}

public static void tick(class_310 mc) {
	tick++;
	if (tick == 25) mc.method_1576().execute(() -> {
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();class_3218 level = player.method_51469();
		// Rewrites a 26 by 21 area, 5 blocks high (2730 positions), setting y 0 to one block state
		// and y 1 to 4 to another, so the pet runs on level ground.
		for (int x = 20; x <= 45; x++) for (int z = 20; z <= 40; z++) for (int y = 0; y < 5; y++) level.method_8652(new class_2338(x, y, z), y == 0 ? class_2246.field_10219.method_9564() : class_2246.field_10124.method_9564(), 3);
		player.method_14251(level, 30, 1, 32, 180, 32);player.method_31549().field_7479 = true;player.method_7355();
		class_1723 menu = player.field_7498;class_1735 slot = menu.field_7761.stream().filter(candidate -> candidate.field_7871 instanceof CompanionSlotContainer).findFirst().orElseThrow();
		check(!slot.method_7680(new class_1799(class_1802.field_20391)), "Pet slot accepts stone");
		// Puts the pet item on the cursor, then clicks the companion slot with button 0; equipping
		// must consume the cursor stack.
		menu.method_34254(new class_1799(ObdezaContent.EMBER_MOUSE));menu.method_7593(slot.field_7874, 0, class_1713.field_7790, player);
		check(CompanionSystems.equipped(player) && menu.method_34255().method_7960(), "Survival slot did not equip");
		check(level.method_8433().method_8130(Obdeza.id("ember_mouse")).isEmpty(), "Removed pet recipe still exists");
	});
	if (tick == 45) mc.method_1576().execute(() -> {
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();EmberMouse mouse = CompanionSystems.active(player);
		check(mouse != null, "No companion");old = mouse.method_5667();
		// Each of the six sources, at 100000 damage, must be refused.
		for (class_1282 source : new class_1282[]{mouse.method_48923().method_48817(), mouse.method_48923().method_48813(), mouse.method_48923().method_48824(), mouse.method_48923().method_48829(), mouse.method_48923().method_51847(), mouse.method_48923().method_48827()}) check(!mouse.method_5643(source, 100000), "Companion accepted damage");
		mouse.method_5768();check(mouse.method_5805() && !mouse.method_31481(), "Companion can die");
		// method_5977(true) holds until tick 100, and the position 30,1,30 sets the pet in view
		// for the screenshots.
		mouse.method_5977(true);mouse.method_5808(30, 1, 30, 0, 0);
		System.out.println("EMBER_QA: equipment, crafting recipe, six damage sources and kill immunity PASS");
	});
	// Changes two client options for the screenshots; the first is set back at tick 85.
	if (tick == 55) {mc.field_1690.field_1842 = true;mc.field_1690.method_41808().method_41748(35);}
	if (tick == 65) class_318.method_22690(mc.field_1697, "ember-246-front.png", mc.method_1522(), __ -> {});
	// Turns the pet to 65 between the front and side screenshots.
	if (tick == 70) mc.method_1576().execute(() -> CompanionSystems.active(mc.method_1576().method_3760().method_14571().getFirst()).method_36456(65));
	if (tick == 80) class_318.method_22690(mc.field_1697, "ember-246-side.png", mc.method_1522(), __ -> {});
	// Opens the screen built from the client player, marks the equipment panel open and presses
	// every button labelled "≡" to show the slot.
	if (tick == 85) {mc.field_1690.field_1842 = false;mc.method_1507(new class_490(mc.field_1724));EquipmentPanelState.setOpen(true);for (class_364 widget : mc.field_1755.method_25396()) if (widget instanceof class_4185 button && button.method_25369().getString().equals("≡")) button.method_25306();}
	if (tick == 95) class_318.method_22690(mc.field_1697, "ember-246-slot.png", mc.method_1522(), __ -> {});
	if (tick == 100) {mc.method_1507(null);mc.method_1576().execute(() -> CompanionSystems.active(mc.method_1576().method_3760().method_14571().getFirst()).method_5977(false));}
	// Each task compares the pet's position to the previous sample; steps above 0.01 count as
	// moving, the rest as resting, and any step of 0.35 or more fails.
	if (tick > 110 && tick < 420) mc.method_1576().execute(() -> {
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();EmberMouse mouse = CompanionSystems.active(player);
		if (previous != null) {
			double distance = mouse.method_19538().method_1020(previous).method_37267();
			check(distance < 0.35, "Mouse runs too fast: " + distance);
			if (distance > 0.01) moving++;else resting++;
		}
		previous = mouse.method_19538();
	});
	if (tick == 425) mc.method_1576().execute(() -> {
		// Of up to about 308 compared samples, more than 20 must fall in each group, so a pet that
		// only walks or only stands fails.
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();check(moving > 20 && resting > 20, "Mouse must walk and rest: " + moving + "/" + resting);
		// Moves the player to 42,1,30, away from the pet, to test recovery at tick 445.
		player.method_14251(player.method_51469(), 42, 1, 30, 0, 0);System.out.println("EMBER_QA: bounded speed and alternating walking/resting PASS " + moving + "/" + resting);
	});
	if (tick == 445) mc.method_1576().execute(() -> {
		// A value below 144 means the pet is within 12 blocks, as a squared distance.
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();check(CompanionSystems.active(player).method_5858(player) < 144, "Teleport recovery failed");
		class_3218 nether = player.field_13995.method_3847(class_1937.field_25180);player.method_14251(nether, 10, 80, 10, 0, 0);
	});
	if (tick == 465) mc.method_1576().execute(() -> {
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();EmberMouse mouse = CompanionSystems.active(player);
		// The pet must be in the player's new world and have a new UUID, so following creates a
		// fresh entity.
		check(mouse != null && mouse.method_37908() == player.method_37908() && !mouse.method_5667().equals(old), "Dimension follow failed");
		check(mc.method_1576().method_30002().method_14190(old) == null, "Old mouse duplicated");
		class_1735 slot = player.field_7498.field_7761.stream().filter(candidate -> candidate.field_7871 instanceof CompanionSlotContainer).findFirst().orElseThrow();
		// Quick-moving out of the companion slot must leave no pet equipped.
		player.field_7498.method_7601(player, slot.field_7874);check(!CompanionSystems.equipped(player), "Shift unequip failed");
		System.out.println("EMBER_QA: teleport, cross-dimension follow, single instance and shift unequip PASS");
	});
	// Twenty ticks later, no active pet may remain.
	if (tick == 485) mc.method_1576().execute(() -> check(CompanionSystems.active(mc.method_1576().method_3760().method_14571().getFirst()) == null, "Unequipped pet remained"));
	if (tick == 495) mc.method_1592();
}
}
