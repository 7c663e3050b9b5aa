// Stand-in for Fabric API (resource loader): reload listeners per resource type; the host calls
// reloadAll when it loads that type's resources.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

public final class ResourceManagerHelper {
	private static final Map<class_3264, ResourceManagerHelper> HELPERS = new HashMap<>();

	private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

	private ResourceManagerHelper() {}

	public static synchronized ResourceManagerHelper get(class_3264 type) {
		return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
	}

	public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
		for (IdentifiableResourceReloadListener l : listeners)
			if (l.getFabricId().equals(listener.getFabricId()))
				throw new IllegalStateException("Tried to register resource reload listener " + listener.getFabricId() + " twice!");
		listeners.add(listener);
	}

	public synchronized List<IdentifiableResourceReloadListener> listeners() { return List.copyOf(listeners); }

	/** Runs every synchronous listener, in registration order, against the manager. */
	public void reloadAll(class_3300 manager) {
		for (IdentifiableResourceReloadListener l : listeners())
			if (l instanceof class_4013 reloader) reloader.method_14491(manager);
	}
}
