// Stand-in for Fabric Loader: environment facts the mod asks for.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	/** Ids of the mods present; the host may add to it. No other mods are loaded. */
	private final Set<String> mods = new LinkedHashSet<>(Set.of("obdeza", "minecraft", "java", "fabricloader", "fabric-api", "team_reborn_energy"));

	private FabricLoader() {}

	public static FabricLoader getInstance() { return INSTANCE; }

	public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }

	public boolean isModLoaded(String id) { return mods.contains(id); }

	public void addMod(String id) { mods.add(id); }

	public Set<String> getLoadedMods() { return Set.copyOf(mods); }

	public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }
}
