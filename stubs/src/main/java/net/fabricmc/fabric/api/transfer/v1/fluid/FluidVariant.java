// Stand-in for Fabric API (transfer): a fluid, without an amount. Blank holds no fluid.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.class_3611;
import org.jetbrains.annotations.Nullable;

public final class FluidVariant implements TransferVariant<class_3611> {
	private static final FluidVariant BLANK = new FluidVariant(null);

	/**
	 * Blank stores null here, while Fabric API's blank variant holds the empty fluid.
	 */
	private final @Nullable class_3611 fluid;

	private FluidVariant(@Nullable class_3611 fluid) { this.fluid = fluid; }

	public static FluidVariant blank() { return BLANK; }

	/**
	 * A null fluid gives blank here; Fabric API throws.
	 */
	public static FluidVariant of(class_3611 fluid) { return fluid == null ? BLANK : new FluidVariant(fluid); }

	@Override public boolean isBlank() { return fluid == null; }

	@Override public @Nullable class_3611 getObject() { return fluid; }

	public @Nullable class_3611 getFluid() { return fluid; }

	public boolean isOf(class_3611 fluid) { return this.fluid == fluid; }

	@Override public boolean equals(Object o) { return o instanceof FluidVariant other && Objects.equals(fluid, other.fluid); }

	@Override public int hashCode() { return Objects.hashCode(fluid); }

	@Override public String toString() { return "FluidVariant[" + (fluid == null ? "blank" : fluid) + "]"; }
}
