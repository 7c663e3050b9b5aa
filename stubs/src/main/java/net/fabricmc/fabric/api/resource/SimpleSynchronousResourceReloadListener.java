// Stand-in for Fabric API (resource loader): a listener reloaded synchronously through class_4013.method_14491.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
