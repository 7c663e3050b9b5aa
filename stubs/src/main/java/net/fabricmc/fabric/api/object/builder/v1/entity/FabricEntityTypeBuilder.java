// Stand-in for Fabric API (object builders): builds an entity type from a spawn group, factory and size.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
	private final class_1311 spawnGroup;
	private final class_1299.class_4049<T> factory;
	private class_4048 dimensions = class_4048.method_18385(-1.0f, -1.0f);
	private boolean fireImmune;
	private int trackRangeBlocks = -1;
	private int trackedUpdateRate = -1;
	private Boolean forceTrackedVelocityUpdates;

	protected FabricEntityTypeBuilder(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
		this.spawnGroup = spawnGroup;
		this.factory = factory;
	}

	public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
		return new FabricEntityTypeBuilder<>(spawnGroup, factory);
	}

	public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }

	public FabricEntityTypeBuilder<T> fireImmune() { this.fireImmune = true; return this; }

	public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) { this.trackRangeBlocks = range; return this; }

	public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { this.trackedUpdateRate = rate; return this; }

	public FabricEntityTypeBuilder<T> forceTrackedVelocityUpdates(boolean force) { this.forceTrackedVelocityUpdates = force; return this; }

	public boolean isFireImmune() { return fireImmune; }
	public int getTrackRangeBlocks() { return trackRangeBlocks; }
	public int getTrackedUpdateRate() { return trackedUpdateRate; }

	/**
	 * Only the factory, spawn group and dimensions reach the built type; fire immunity and the
	 * tracking settings stay in the builder, whereas Fabric's build applies them.
	 */
	public class_1299<T> build() {
		return new class_1299<>(factory, spawnGroup, dimensions);
	}
}
