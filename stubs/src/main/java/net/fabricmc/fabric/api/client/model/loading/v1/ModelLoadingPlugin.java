// Stand-in for Fabric API (model loading): plugins are kept and run by the host's model loader,
// which hands them a Context (see ModelLoadingPlugin.Context.create and runPlugins).
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
	List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

	static void register(ModelLoadingPlugin plugin) {
		synchronized (PLUGINS) { PLUGINS.add(plugin); }
	}

	/** Runs every registered plugin against a fresh context and returns it. */
	static SimpleContext runPlugins() {
		SimpleContext context = new SimpleContext();
		List<ModelLoadingPlugin> plugins;
		synchronized (PLUGINS) { plugins = List.copyOf(PLUGINS); }
		for (ModelLoadingPlugin plugin : plugins) plugin.onInitializeModelLoader(context);
		return context;
	}

	void onInitializeModelLoader(Context pluginContext);

	interface Context {
		void addModels(class_2960... ids);

		void addModels(Collection<? extends class_2960> ids);

		Event<ModelModifier.AfterBake> modifyModelAfterBake();
	}

	/** A context that keeps the extra model ids and the after-bake modifiers. */
	final class SimpleContext implements Context {
		private final Set<class_2960> extraModels = new LinkedHashSet<>();
		private final Event<ModelModifier.AfterBake> afterBake = ModelModifier.AfterBake.createEvent();

		@Override public void addModels(class_2960... ids) { extraModels.addAll(Arrays.asList(ids)); }

		@Override public void addModels(Collection<? extends class_2960> ids) { extraModels.addAll(ids); }

		@Override public Event<ModelModifier.AfterBake> modifyModelAfterBake() { return afterBake; }

		public Set<class_2960> extraModels() { return Set.copyOf(extraModels); }
	}
}
