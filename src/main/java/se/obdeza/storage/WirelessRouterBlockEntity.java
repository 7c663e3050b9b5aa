/*
 * Gives each router a UUID that is kept across saves, and an active flag that mirrors whether the
 * StorageNetwork at its position reports power. The server tick rechecks power once every 20 game
 * ticks. Only when the flag flips does it mark the entity dirty and send a block update, so
 * clients get the new value through the update packet.
 */
package se.obdeza.storage;

import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class WirelessRouterBlockEntity extends class_2586 {
	/**
	 * The random id is replaced by the saved RouterId on load, so tablets bound to this router
	 * keep matching it.
	 */
	private UUID id = UUID.randomUUID();
	private boolean active;

	public WirelessRouterBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.WIRELESS_ROUTER_ENTITY, pos, state); }

	public UUID id() { return id; }
	public boolean active() { return active; }

	public static void tick(class_1937 level, class_2338 pos, class_2680 state, WirelessRouterBlockEntity entity) {
		// Runs only at game times divisible by 20, e.g. 40 and 60, skipping the 19 ticks between
		// them.
		if (level.method_8510() % 20 != 0) return;
		boolean powered = new StorageNetwork(level, pos).powered();
		if (entity.active != powered) {
			entity.active = powered;
			entity.method_5431();
			level.method_8413(pos, state, state, 3);
		}
	}

	@Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_25927("RouterId", id); tag.method_10556("Active", active); }
	/**
	 * Without a saved RouterId, the id generated at construction stays.
	 */
	@Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); if (tag.method_25928("RouterId")) id = tag.method_25926("RouterId"); active = tag.method_10577("Active"); }
	public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
	@Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
	@Override public class_2596 method_38235() { return getUpdatePacket(); }
}
