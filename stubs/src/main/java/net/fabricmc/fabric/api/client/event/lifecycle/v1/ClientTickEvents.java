// Stand-in for Fabric API (client lifecycle events): client ticks; the host fires them.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

public final class ClientTickEvents {
	private ClientTickEvents() {}

	public static final Event<StartTick> START_CLIENT_TICK = EventFactory.createArrayBacked(StartTick.class, listeners -> client -> {
		for (StartTick l : listeners) l.onStartTick(client);
	});
	public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class, listeners -> client -> {
		for (EndTick l : listeners) l.onEndTick(client);
	});

	@FunctionalInterface public interface StartTick { void onStartTick(class_310 client); }
	@FunctionalInterface public interface EndTick { void onEndTick(class_310 client); }
}
