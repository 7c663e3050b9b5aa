// Stand-in for Fabric API (networking): payload ids and codecs registered per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
	private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play C2S");
	private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play S2C");

	private final String name;
	private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new LinkedHashMap<>();

	private PayloadTypeRegistry(String name) { this.name = name; }

	public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }

	public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

	/** Registers the id with its codec; an id may be registered only once per direction. Returns the codec. */
	public synchronized <T extends class_8710> class_9139<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
		if (codecs.containsKey(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered for " + name);
		codecs.put(id, codec);
		return codec;
	}

	public synchronized boolean isRegistered(class_8710.class_9154<?> id) { return codecs.containsKey(id); }

	public synchronized class_9139<? super B, ?> getCodec(class_8710.class_9154<?> id) { return codecs.get(id); }

	public synchronized Map<class_8710.class_9154<?>, class_9139<? super B, ?>> entries() { return Map.copyOf(codecs); }
}
