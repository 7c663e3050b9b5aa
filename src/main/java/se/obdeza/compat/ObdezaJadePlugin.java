/*
 * Adds energy and orchid growth lines to Jade block tooltips. On the server, each provider copies
 * values from the looked-at block entity into a compound tag as longs. On the client, the same
 * provider object reads that tag back and builds one coloured text line. Data providers are keyed
 * by block entity classes and display components by block classes, so each pair below is
 * registered on both sides.
 */
package se.obdeza.compat;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import se.obdeza.Obdeza;
import se.obdeza.energy.ObdezaBatteryBlock;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.energy.CombustionEngineBlock;
import se.obdeza.energy.CombustionEngineBlockEntity;
import se.obdeza.energy.WaterGeneratorBlock;
import se.obdeza.energy.WaterGeneratorBlockEntity;
import se.obdeza.farming.OrchidBushBlock;
import se.obdeza.farming.OrchidBushBlockEntity;
import se.obdeza.furnace.MkFurnaceBlock;
import se.obdeza.furnace.MkFurnaceBlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public final class ObdezaJadePlugin implements IWailaPlugin {
    /**
     * This id is used only by the energy provider; the orchid provider returns its own id from
     * getUid.
     */
    private static final class_2960 UID = Obdeza.id("machine_energy");
    private static final EnergyProvider PROVIDER = new EnergyProvider();
    private static final OrchidProvider ORCHID_PROVIDER = new OrchidProvider();

    @Override
    public void register(IWailaCommonRegistration registration) {
        // One shared energy provider serves all four machine types, and its server side picks the
        // fields with instanceof.
        registration.registerBlockDataProvider(PROVIDER, MkFurnaceBlockEntity.class);
        registration.registerBlockDataProvider(PROVIDER, ObdezaBatteryBlockEntity.class);
        registration.registerBlockDataProvider(PROVIDER, CombustionEngineBlockEntity.class);
        registration.registerBlockDataProvider(PROVIDER, WaterGeneratorBlockEntity.class);
        registration.registerBlockDataProvider(ORCHID_PROVIDER, OrchidBushBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(PROVIDER, MkFurnaceBlock.class);
        registration.registerBlockComponent(PROVIDER, ObdezaBatteryBlock.class);
        registration.registerBlockComponent(PROVIDER, CombustionEngineBlock.class);
        registration.registerBlockComponent(PROVIDER, WaterGeneratorBlock.class);
        registration.registerBlockComponent(ORCHID_PROVIDER, OrchidBushBlock.class);
    }

    private static final class OrchidProvider implements IServerDataProvider<BlockAccessor>, IBlockComponentProvider {
        @Override
        public class_2960 getUid() {
            return Obdeza.id("orchid_growth");
        }

        @Override
        public void appendServerData(class_2487 tag, BlockAccessor accessor) {
            // Any other block entity adds nothing, so the tag then holds no orchid keys.
            if (!(accessor.getBlockEntity() instanceof OrchidBushBlockEntity bush)) {
                return;
            }
            // Remaining ticks are clamped at zero. The send time is stored beside them so the
            // client can keep counting down between server updates.
            tag.method_10544("ObdezaOrchidLeft", Math.max(0L, bush.readyAt() - accessor.getLevel().method_8510()));
            tag.method_10544("ObdezaOrchidSent", accessor.getLevel().method_8510());
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // Stage is read from the block state on the client without server data, and stages 0
            // and 3 skip the countdown.
            int stage = accessor.getBlockState().method_11654(OrchidBushBlock.STAGE);
            if (stage == 0) {
                tooltip.add(class_2561.method_43470("Needs Orchid Nutrient").method_27692(class_124.field_1076));
                return;
            }
            if (stage == 3) {
                tooltip.add(class_2561.method_43470("Ready to harvest").method_27692(class_124.field_1060));
                return;
            }
            class_2487 tag = accessor.getServerData();
            // Ticks elapsed since sending are subtracted: 5000 left, sent at tick 100 and read at
            // tick 600, gives 4500.
            long left = Math.max(0L, tag.method_10537("ObdezaOrchidLeft")
                    - (accessor.getLevel().method_8510() - tag.method_10537("ObdezaOrchidSent")));
            // Rounded up to whole hours of 1000 ticks.
            long totalHours = (left + 999L) / 1000L;
            // (4500 + 999) / 1000 gives 5 hours, shown as 0 days, 5 hours; 30000 ticks gives 30
            // hours, shown as 1 day, 6 hours.
            long days = totalHours / 24L;
            long hours = totalHours % 24L;
            tooltip.add(class_2561.method_43470("Ready in " + days + " Minecraft days, " + hours + " hours")
                    .method_27692(class_124.field_1076));
        }
    }

    private static final class EnergyProvider implements IServerDataProvider<BlockAccessor>, IBlockComponentProvider {
        @Override
        public class_2960 getUid() {
            return UID;
        }

        @Override
        public void appendServerData(class_2487 tag, BlockAccessor accessor) {
            // All three values start at zero, so an unmatched block entity writes zeros and the
            // battery branch never sets a rate.
            Object blockEntity = accessor.getBlockEntity();
            long amount = 0L;
            long capacity = 0L;
            long rate = 0L;
            if (blockEntity instanceof MkFurnaceBlockEntity furnace) {
                amount = furnace.stored();
                capacity = furnace.energyStorage().getCapacity();
                rate = furnace.rfPerTick();
            } else if (blockEntity instanceof ObdezaBatteryBlockEntity battery) {
                amount = battery.stored();
                capacity = battery.capacity();
            } else if (blockEntity instanceof CombustionEngineBlockEntity engine) {
                amount = engine.storedEnergy();
                capacity = CombustionEngineBlockEntity.CAPACITY;
                rate = engine.outputPerTick();
            } else if (blockEntity instanceof WaterGeneratorBlockEntity generator) {
                amount = generator.stored();
                capacity = WaterGeneratorBlockEntity.CAPACITY;
                rate = generator.output();
            }
            // All three keys are always written, so the client's capacity check only fails when no
            // server data is present.
            tag.method_10544("ObdezaEnergy", amount);
            tag.method_10544("ObdezaCapacity", capacity);
            tag.method_10544("ObdezaRate", rate);
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            class_2487 tag = accessor.getServerData();
            // With no capacity key, no energy line is added.
            if (!tag.method_10545("ObdezaCapacity")) {
                return;
            }
            long amount = tag.method_10537("ObdezaEnergy");
            long capacity = tag.method_10537("ObdezaCapacity");
            long rate = tag.method_10537("ObdezaRate");
            // %,d adds locale digit grouping, giving for example 12,345 / 50,000 RF; the rate part
            // is added only when the rate is positive.
            String line = String.format("\u26A1 %,d / %,d RF", amount, capacity)
                    + (rate > 0L ? String.format("  \u2022  %,d RF/t", rate) : "");
            tooltip.add(class_2561.method_43470(line).method_27692(class_124.field_1076));
        }
    }
}
