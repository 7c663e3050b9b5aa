// Stand-in for Fabric API (resource loader): a reload listener with an id.
package net.fabricmc.fabric.api.resource;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_2960;

public interface IdentifiableResourceReloadListener {
	class_2960 getFabricId();

	default Collection<class_2960> getFabricDependencies() { return List.of(); }
}
