// Stand-in for Fabric API (screen API): fires around a screen's init; the host fires them when it
// opens or resizes a screen.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	private ScreenEvents() {}

	public static final Event<BeforeInit> BEFORE_INIT = EventFactory.createArrayBacked(BeforeInit.class, listeners -> (client, screen, width, height) -> {
		for (BeforeInit l : listeners) l.beforeInit(client, screen, width, height);
	});
	public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class, listeners -> (client, screen, width, height) -> {
		for (AfterInit l : listeners) l.afterInit(client, screen, width, height);
	});

	@FunctionalInterface public interface BeforeInit { void beforeInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight); }
	@FunctionalInterface public interface AfterInit { void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight); }
}
