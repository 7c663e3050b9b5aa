// Stand-in for Fabric API (client networking), in one process: receivers of server-to-client
// payloads by id; a sent payload goes straight to the server receiver registered for its id,
// with the host's server and player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Payloads the client sent for which no server receiver was registered. */
	public static final List<class_8710> SENT_TO_SERVER = Collections.synchronizedList(new ArrayList<>());

	private ClientPlayNetworking() {}

	/** Returns false, changing nothing, if a receiver is already registered for the id. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playS2C().isRegistered(type))
			throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\" for S2C");
		if (RECEIVERS.containsKey(type)) return false;
		RECEIVERS.put(type, handler);
		return true;
	}

	public static synchronized PlayPayloadHandler<?> unregisterGlobalReceiver(class_8710.class_9154<?> type) { return RECEIVERS.remove(type); }

	public static synchronized boolean hasReceiver(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type); }

	/** True if the server has a receiver for the id. */
	public static boolean canSend(class_8710.class_9154<?> type) { return ServerPlayNetworking.hasReceiver(type); }

	public static void send(class_8710 payload) {
		if (!PayloadTypeRegistry.playC2S().isRegistered(payload.method_56479()))
			throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered for C2S");
		if (!ServerPlayNetworking.deliver(payload, Host.server, Host.player)) SENT_TO_SERVER.add(payload);
	}

	/** Hands a server payload to the client receiver for its id; false if there is none. */
	@SuppressWarnings("unchecked")
	public static boolean deliver(class_8710 payload) {
		PlayPayloadHandler<class_8710> handler;
		synchronized (ClientPlayNetworking.class) { handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479()); }
		if (handler == null) return false;
		class_310 client = class_310.method_1551();
		handler.receive(payload, new SimpleContext(client, client.field_1724));
		return true;
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();
		class_746 player();
		default PacketSender responseSender() { return ClientPlayNetworking::send; }
	}

	private record SimpleContext(class_310 client, class_746 player) implements Context {}
}
