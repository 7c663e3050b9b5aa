// Stand-in for Fabric API (lifecycle events): entities entering and leaving a server world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

/**
 * This stub has only load and unload; Fabric's class also has an equipment change event.
 */
public final class ServerEntityEvents {
	private ServerEntityEvents() {}

	public static final Event<Load> ENTITY_LOAD = EventFactory.createArrayBacked(Load.class, listeners -> (entity, world) -> {
		for (Load l : listeners) l.onLoad(entity, world);
	});
	public static final Event<Unload> ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, listeners -> (entity, world) -> {
		for (Unload l : listeners) l.onUnload(entity, world);
	});

	@FunctionalInterface public interface Load { void onLoad(class_1297 entity, class_3218 world); }
	@FunctionalInterface public interface Unload { void onUnload(class_1297 entity, class_3218 world); }
}
