// Stand-in for the Fabric host: the one server and joined player the launcher has started,
// read by the in-process networking stand-in.
package net.fabricmc.loader.impl;

public final class Host {
	public static net.minecraft.server.MinecraftServer server;
	public static net.minecraft.class_3222 player;

	private Host() {}
}
