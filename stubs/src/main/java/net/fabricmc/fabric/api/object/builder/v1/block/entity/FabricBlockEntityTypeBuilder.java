// Stand-in for Fabric API (object builders): builds a block entity type from a factory and its blocks.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public final class FabricBlockEntityTypeBuilder<T extends class_2586> {
	private final Factory<? extends T> factory;
	private final Set<class_2248> blocks = new LinkedHashSet<>();

	private FabricBlockEntityTypeBuilder(Factory<? extends T> factory, class_2248[] blocks) {
		this.factory = factory;
		Collections.addAll(this.blocks, blocks);
	}

	public static <T extends class_2586> FabricBlockEntityTypeBuilder<T> create(Factory<? extends T> factory, class_2248... blocks) {
		return new FabricBlockEntityTypeBuilder<>(factory, blocks);
	}

	public FabricBlockEntityTypeBuilder<T> addBlock(class_2248 block) { blocks.add(block); return this; }

	public FabricBlockEntityTypeBuilder<T> addBlocks(class_2248... blocks) { Collections.addAll(this.blocks, blocks); return this; }

	/**
	 * Fabric API also has a build(Type) overload that takes a datafixer type; this stub offers
	 * only the no-argument build.
	 */
	public class_2591<T> build() {
		Factory<? extends T> f = factory;
		return new class_2591<T>((pos, state) -> f.create(pos, state), new LinkedHashSet<>(blocks));
	}

	@FunctionalInterface
	public interface Factory<T extends class_2586> {
		T create(class_2338 pos, class_2680 state);
	}
}
