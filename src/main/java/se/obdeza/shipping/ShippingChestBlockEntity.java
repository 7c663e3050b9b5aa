package se.obdeza.shipping;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/**
 * 45 slots. When a redstone signal switches on, every stack SellPrices values is sold and the
 * Coins go to the owner, online or not. Items without a price stay in the chest.
 */
public final class ShippingChestBlockEntity extends class_2586 implements class_1263, class_3908 {
    private final class_2371<class_1799> items = class_2371.method_10213(ShippingChestMenu.SIZE, class_1799.field_8037);
    private UUID owner;
    private long lastSale;
    /**
     * The signal seen on the previous tick, so one pulse sells once.
     */
    private boolean powered;

    public ShippingChestBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.SHIPPING_CHEST_ENTITY, pos, state);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        method_5431();
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, ShippingChestBlockEntity chest) {
        boolean signal = receivingPower(level, pos);
        if (signal && !chest.powered) chest.sell(level.method_8503());
        chest.powered = signal;
    }

    /**
     * Power sent into the chest by any of its six neighbours.
     */
    private static boolean receivingPower(class_1937 level, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            if (level.method_8320(neighbor).method_26195(level, neighbor, direction) > 0) return true;
        }
        return false;
    }

    /**
     * A chest without an owner sells nothing, so no Coins are lost.
     */
    private void sell(MinecraftServer server) {
        if (owner == null || server == null) return;
        long total = 0L;
        for (int slot = 0; slot < items.size(); slot++) {
            class_1799 stack = items.get(slot);
            if (stack.method_7960()) continue;
            int price = SellPrices.value(server, stack);
            if (price <= 0) continue;
            total += (long) price * stack.method_7947();
            items.set(slot, class_1799.field_8037);
        }
        if (total <= 0L) return;
        lastSale = total;
        method_5431();
        Progression.addCoins(server, owner, total);
        class_3222 online = server.method_3760().method_14602(owner);
        if (online != null) ServerPlayNetworking.send(online, new ShippingSalePayload(total));
    }

    /**
     * Value of what would sell now.
     */
    private long value() {
        MinecraftServer server = method_10997() == null ? null : method_10997().method_8503();
        if (server == null) return 0L;
        long total = 0L;
        for (class_1799 stack : items) if (!stack.method_7960()) total += (long) Math.max(0, SellPrices.value(server, stack)) * stack.method_7947();
        return total;
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("Shipping Chest — Value: " + CoinFormat.format(value()) + " · Last sale: " + CoinFormat.format(lastSale));
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        // The first player to open a chest placed without an owner becomes its owner.
        if (owner == null) setOwner(player.method_5667());
        return new ShippingChestMenu(id, inventory, this);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 out = class_1262.method_5430(items, slot, amount);
        if (!out.method_7960()) method_5431();
        return out;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 out = class_1262.method_5428(items, slot);
        if (!out.method_7960()) method_5431();
        return out;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        items.clear();
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
        if (owner != null) tag.method_25927("Owner", owner);
        tag.method_10544("LastSale", lastSale);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        items.clear();
        class_1262.method_5429(tag, items, registries);
        owner = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        lastSale = tag.method_10537("LastSale");
    }
}
