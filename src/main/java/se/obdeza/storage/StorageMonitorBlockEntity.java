/*
 * Keeps a light mode for each block, held between 1 and 9 and saved under the LightMode key.
 * Changing it marks the entity changed and, where method_8608 is false, notifies the level with
 * flag 3. The update packet and method_16887 carry the saved data, so the receiving side reads it
 * in method_11014 and requests a re-render with flag 8.
 */
package se.obdeza.storage;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class StorageMonitorBlockEntity extends class_2586 {
	private int lightMode = 1;
	public StorageMonitorBlockEntity(class_2338 position, class_2680 state) {
		super(ObdezaContent.STORAGE_MONITOR_ENTITY, position, state);
	}
	public int lightMode() { return lightMode; }
	public void setLightMode(int mode) {
		// Out-of-range input is clamped, not rejected: 0 becomes 1 and 12 becomes 9.
		lightMode = Math.max(1, Math.min(9, mode));
		method_5431();
		if (field_11863 != null && !field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
	}
	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		tag.method_10569("LightMode", lightMode);
	}
	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		// A missing key falls back to 1, and a stored value goes through the same clamp as
		// setLightMode, so loaded data stays within 1 to 9.
		lightMode = tag.method_10545("LightMode") ? Math.max(1, Math.min(9, tag.method_10550("LightMode"))) : 1;
		// Re-render on the client after receiving synced data
		if (field_11863 != null && field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 8);
	}
	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}
	@Override
	public class_2487 method_16887(class_7225.class_7874 registries) {
		// Reuses method_38244, so the tag carries what method_11007 writes, LightMode included.
		return method_38244(registries);
	}
	@Override
	public class_2596 method_38235() {
		return getUpdatePacket();
	}
}
