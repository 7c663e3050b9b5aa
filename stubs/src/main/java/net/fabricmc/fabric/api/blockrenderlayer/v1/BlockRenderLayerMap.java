// Stand-in for Fabric API (block render layers): the render layer chosen for each block.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import org.jetbrains.annotations.Nullable;

public final class BlockRenderLayerMap {
	public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

	private final Map<class_2248, class_1921> blockLayers = new HashMap<>();

	private BlockRenderLayerMap() {}

	/**
	 * Kept only for getBlockLayer; Fabric API passes it to the game's renderer.
	 */
	public synchronized void putBlock(class_2248 block, class_1921 renderLayer) { blockLayers.put(block, renderLayer); }

	public void putBlocks(class_1921 renderLayer, class_2248... blocks) { for (class_2248 block : blocks) putBlock(block, renderLayer); }

	public synchronized @Nullable class_1921 getBlockLayer(class_2248 block) { return blockLayers.get(block); }
}
