// Stand-in for Fabric API (event): builds array-backed events.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

/**
 * Callbacks run in registration order only; this stub has no listener phases, which Fabric's
 * events add to order callbacks.
 */
public final class EventFactory {
	private EventFactory() {}

	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new ArrayBacked<>(type, invokerFactory);
	}

	/** With an empty invoker used while no callback is registered. */
	public static <T> Event<T> createArrayBacked(Class<? super T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
		return createArrayBacked(type, listeners -> listeners.length == 0 ? emptyInvoker : invokerFactory.apply(listeners));
	}

	private static final class ArrayBacked<T> extends Event<T> {
		private final Function<T[], T> invokerFactory;
		private T[] handlers;

		@SuppressWarnings("unchecked")
		ArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
			this.invokerFactory = invokerFactory;
			this.handlers = (T[]) Array.newInstance(type, 0);
			this.invoker = invokerFactory.apply(handlers);
		}

		@Override
		public synchronized void register(T listener) {
			if (listener == null) throw new NullPointerException("listener");
			handlers = Arrays.copyOf(handlers, handlers.length + 1);
			handlers[handlers.length - 1] = listener;
			invoker = invokerFactory.apply(handlers);
		}
	}
}
