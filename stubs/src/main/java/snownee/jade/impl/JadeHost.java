// Stand-in for Jade host: loads a mod's IWailaPlugin (register, then registerClient) and keeps its providers:
// server data providers by block-entity class, component providers by block class. tooltip(..) plays one
// look at a block: the matching server data providers fill a fresh NbtCompound, then the matching component
// providers add their lines to a tooltip whose lines are returned. Nothing is drawn.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public final class JadeHost {
    public record DataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends class_2586> blockEntityClass) {}
    public record ComponentProvider(IBlockComponentProvider provider, Class<? extends class_2248> blockClass) {}

    private static final List<IWailaPlugin> plugins = new ArrayList<>();
    private static final List<DataProvider> dataProviders = new ArrayList<>();
    private static final List<ComponentProvider> componentProviders = new ArrayList<>();
    public static final IPluginConfig CONFIG = new IPluginConfig() {};

    private JadeHost() {}

    /** Calls the plugin's register, then registerClient, keeping what it registers. */
    public static void load(IWailaPlugin plugin) {
        plugins.add(plugin);
        plugin.register((provider, blockEntityClass) -> dataProviders.add(new DataProvider(provider, blockEntityClass)));
        plugin.registerClient((provider, blockClass) -> componentProviders.add(new ComponentProvider(provider, blockClass)));
    }

    public static void reset() {
        plugins.clear();
        dataProviders.clear();
        componentProviders.clear();
    }

    public static List<IWailaPlugin> plugins() { return List.copyOf(plugins); }
    public static List<DataProvider> dataProviders() { return List.copyOf(dataProviders); }
    public static List<ComponentProvider> componentProviders() { return List.copyOf(componentProviders); }

    /** Looks at a block entity of the given block, in its own world and state. */
    public static List<class_2561> tooltip(class_2586 blockEntity, class_2248 block) {
        return tooltip(blockEntity.method_10997(), blockEntity.method_11010(), block, blockEntity);
    }

    /** Looks at a block; blockEntity may be null, then no server data is written. */
    public static List<class_2561> tooltip(class_1937 level, class_2680 state, class_2248 block, class_2586 blockEntity) {
        class_2487 data = serverData(level, state, blockEntity);
        Accessor accessor = new Accessor(level, state, blockEntity, data);
        Set<IBlockComponentProvider> run = new LinkedHashSet<>();
        for (ComponentProvider entry : componentProviders) if (entry.blockClass().isInstance(block)) run.add(entry.provider());
        Tooltip tooltip = new Tooltip();
        for (IBlockComponentProvider provider : run) provider.appendTooltip(tooltip, accessor, CONFIG);
        return List.copyOf(tooltip.lines);
    }

    /** What the server data providers matching the block entity write for it. */
    public static class_2487 serverData(class_1937 level, class_2680 state, class_2586 blockEntity) {
        class_2487 data = new class_2487();
        if (blockEntity == null) return data;
        Accessor accessor = new Accessor(level, state, blockEntity, data);
        Set<IServerDataProvider<BlockAccessor>> run = new LinkedHashSet<>();
        for (DataProvider entry : dataProviders) if (entry.blockEntityClass().isInstance(blockEntity)) run.add(entry.provider());
        for (IServerDataProvider<BlockAccessor> provider : run) provider.appendServerData(data, accessor);
        return data;
    }

    public record Accessor(class_1937 level, class_2680 state, class_2586 blockEntity, class_2487 data) implements BlockAccessor {
        @Override public class_1937 getLevel() { return level; }
        @Override public class_2680 getBlockState() { return state; }
        @Override public class_2586 getBlockEntity() { return blockEntity; }
        @Override public class_2487 getServerData() { return data; }
    }

    public static final class Tooltip implements ITooltip {
        public final List<class_2561> lines = new ArrayList<>();

        @Override public void add(class_2561 component) { lines.add(component); }
    }
}
