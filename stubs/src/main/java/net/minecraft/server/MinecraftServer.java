// Stand-in for Minecraft 1.21.1 (server/MinecraftServer): one in-process server holding worlds, players and commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.*;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final List<Runnable> tasks = new ArrayList<>();
    private int ticks;
    public Path runDirectory;
    public class_5455.class_6890 registryManager = class_5455.SHARED;
    public class_3312 userCache = new class_3312();
    public class_1863 recipeManager;
    public class_5219 saveProperties;
    public class_3300 resourceManager;

    public MinecraftServer() { this(Path.of("run")); }
    public MinecraftServer(Path runDirectory) { this.runDirectory = runDirectory; }

    /** Host side: adds a world under its registry key. */
    public void addWorld(class_3218 world) { worlds.put(world.method_27983(), world); }

    public void execute(Runnable task) { synchronized (tasks) { tasks.add(task); } }
    public void runTasks() {
        while (true) {
            Runnable r;
            synchronized (tasks) { if (tasks.isEmpty()) return; r = tasks.remove(0); }
            r.run();
        }
    }
    /** Ticks the worlds, then runs queued tasks; Fabric events are fired by the host. */
    public void tick() {
        ticks++;
        for (class_3218 w : new ArrayList<>(worlds.values())) w.tick();
        runTasks();
    }
    public int method_3780() { return ticks; } // getTicks
    public class_3324 method_3760() { return playerManager; } // getPlayerManager
    public class_2170 method_3734() { return commandManager; } // getCommandManager
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld
    public Iterable<class_3218> method_3738() { return worlds.values(); } // getWorlds
    public class_5455.class_6890 method_30611() { return registryManager; } // getRegistryManager
    public class_3312 method_3793() { return userCache; } // getUserCache
    /** Read from the class path's data recipes on first use (after the mods registered their items and serializers). */
    public class_1863 method_3772() { if (recipeManager == null) recipeManager = class_1863.fromClassPath(class_3300.ofClassPath(class_3264.field_14190)); return recipeManager; } // getRecipeManager
    public class_5219 method_27728() { return saveProperties; } // getSaveProperties
    public class_3300 method_34864() { if (resourceManager == null) resourceManager = class_3300.ofClassPath(class_3264.field_14190); return resourceManager; } // getResourceManager (server data on the class path)
    public Path method_27050(class_5218 path) { return runDirectory; } // getSavePath (ROOT)
}
