// Stand-in for Fabric API (event): an event keeps callbacks; its invoker calls them.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
	protected volatile T invoker;

	public final T invoker() { return invoker; }

	public abstract void register(T listener);
}
