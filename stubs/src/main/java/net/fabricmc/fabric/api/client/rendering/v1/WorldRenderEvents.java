// Stand-in for Fabric API (rendering): stages of world rendering; they fire when the host calls them.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
	private WorldRenderEvents() {}

	public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class, listeners -> context -> {
		for (AfterEntities l : listeners) l.afterEntities(context);
	});
	public static final Event<DebugRender> BEFORE_DEBUG_RENDER = EventFactory.createArrayBacked(DebugRender.class, listeners -> context -> {
		for (DebugRender l : listeners) l.beforeDebugRender(context);
	});
	public static final Event<Last> LAST = EventFactory.createArrayBacked(Last.class, listeners -> context -> {
		for (Last l : listeners) l.onLast(context);
	});

	@FunctionalInterface public interface AfterEntities { void afterEntities(WorldRenderContext context); }
	@FunctionalInterface public interface DebugRender { void beforeDebugRender(WorldRenderContext context); }
	@FunctionalInterface public interface Last { void onLast(WorldRenderContext context); }
}
