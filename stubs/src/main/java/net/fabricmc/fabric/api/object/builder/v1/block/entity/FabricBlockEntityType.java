// Stand-in for Fabric API (object builders): injected into Minecraft's BlockEntityType (class_2591),
// which implements it.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import net.minecraft.class_2248;

public interface FabricBlockEntityType {
	void addSupportedBlock(class_2248 block);
}
