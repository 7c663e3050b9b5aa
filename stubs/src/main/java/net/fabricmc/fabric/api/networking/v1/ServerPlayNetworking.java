// Stand-in for Fabric API (networking), in one process: receivers of client-to-server payloads by
// id; payloads sent to the client's player go straight to the client receiver registered for their
// id, or are kept in SENT_TO_CLIENT for the host to print; those sent to another player go nowhere.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
	/** Payloads sent to a player for which no client receiver was registered, in sending order. */
	public static final List<class_8710> SENT_TO_CLIENT = Collections.synchronizedList(new ArrayList<>());

	private ServerPlayNetworking() {}

	/** Returns false, changing nothing, if a receiver is already registered for the id. */
	public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
		if (!PayloadTypeRegistry.playC2S().isRegistered(type))
			throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\" for C2S");
		if (RECEIVERS.containsKey(type)) return false;
		RECEIVERS.put(type, handler);
		return true;
	}

	public static synchronized PlayPayloadHandler<?> unregisterGlobalReceiver(class_8710.class_9154<?> type) { return RECEIVERS.remove(type); }

	public static synchronized boolean hasReceiver(class_8710.class_9154<?> type) { return RECEIVERS.containsKey(type); }

	public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) { return ClientPlayNetworking.hasReceiver(type); }

	public static void send(class_3222 player, class_8710 payload) {
		if (!PayloadTypeRegistry.playS2C().isRegistered(payload.method_56479()))
			throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered for S2C");
		// The one client is the host's player: a payload for any other player never reaches it.
		if (player != net.fabricmc.loader.impl.Host.player) return;
		if (!ClientPlayNetworking.deliver(payload)) SENT_TO_CLIENT.add(payload);
	}

	/** Hands a client payload to the receiver for its id; false if there is none. */
	@SuppressWarnings("unchecked")
	public static boolean deliver(class_8710 payload, MinecraftServer server, class_3222 player) {
		PlayPayloadHandler<class_8710> handler;
		synchronized (ServerPlayNetworking.class) { handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479()); }
		if (handler == null) return false;
		handler.receive(payload, new SimpleContext(server, player));
		return true;
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		MinecraftServer server();
		class_3222 player();
		default PacketSender responseSender() { return payload -> send(player(), payload); }
	}

	private record SimpleContext(MinecraftServer server, class_3222 player) implements Context {}
}
