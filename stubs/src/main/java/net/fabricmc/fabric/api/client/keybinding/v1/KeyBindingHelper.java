// Stand-in for Fabric API (key bindings): registered key bindings are kept in order.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
	private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

	private KeyBindingHelper() {}

	public static synchronized class_304 registerKeyBinding(class_304 keyBinding) {
		// Only the same binding registered twice is refused here; Fabric API also refuses a second
		// binding with an equal translation key.
		if (KEY_BINDINGS.contains(keyBinding)) throw new IllegalArgumentException("Key binding already registered: " + keyBinding);
		KEY_BINDINGS.add(keyBinding);
		return keyBinding;
	}

	public static synchronized List<class_304> getKeyBindings() { return List.copyOf(KEY_BINDINGS); }
}
