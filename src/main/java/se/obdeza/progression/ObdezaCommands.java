/*
 * Registers the mod's chat commands each time CommandRegistrationCallback fires and routes each
 * branch to a static handler here or to PlayerCommerce. Player branches (obdeza, pay, ri) act on
 * the executing player from method_9207. The admin price and shop trees work through the command
 * source and its method_9211 value. Handlers that change data keep one order: write to ShopData or
 * PriceData, call the matching syncAll, then send feedback. Handlers return 1 on success and 0
 * when they refuse, except getPrice, which returns the price.
 */
package se.obdeza.progression;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.SeedBagItem;
import se.obdeza.shipping.PriceData;
import se.obdeza.shipping.PriceNetworking;
import se.obdeza.shipping.SellPrices;
import se.obdeza.shop.ShopCatalog;
import se.obdeza.shop.ShopData;
import se.obdeza.shop.ShopEntry;
import se.obdeza.shop.ShopNetworking;
import se.obdeza.util.CoinFormat;

public final class ObdezaCommands {
    private ObdezaCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> {
            // `buy` is attached under `obdeza`, so it runs as `obdeza buy <item> [quantity]`.
            // Leaving out the quantity buys exactly one catalog entry. The 1..999 bound keeps the
            // price and count multiplications in buyShopEntry small.
            LiteralArgumentBuilder<class_2168> buy = class_2170.method_9247("buy")
                    .then(class_2170.method_9244("item", class_2287.method_9776(registries))
                            .executes(c -> buyShopEntry(c.getSource().method_9207(), class_7923.field_41178.method_10221(class_2287.method_9777(c, "item").method_9785()), 1))
                            .then(class_2170.method_9244("quantity", IntegerArgumentType.integer(1, 999))
                                    .executes(c -> buyShopEntry(c.getSource().method_9207(), class_7923.field_41178.method_10221(class_2287.method_9777(c, "item").method_9785()), IntegerArgumentType.getInteger(c, "quantity")))));
            // Bare `obdeza` and `obdeza skills` run the same handler.
            dispatcher.register(class_2170.method_9247("obdeza")
                    .executes(context -> showProgress(context.getSource().method_9207()))
                    .then(class_2170.method_9247("skills")
                            .executes(context -> showProgress(context.getSource().method_9207())))
                    .then(class_2170.method_9247("shop")
                            .executes(c -> showShop(c.getSource().method_9207())))
                    .then(buy));
            // Each `price` subcommand takes either an item argument or a quoted name. The name
            // form goes through resolveItem, so a bare name can fall back to the obdeza
            // namespace.
            RequiredArgumentBuilder<class_2168, class_2290> itemSet = class_2170.method_9244("item", class_2287.method_9776(registries))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 1_000_000))
                            .executes(c -> setPrice(c.getSource(), class_2287.method_9777(c, "item").method_9785(), IntegerArgumentType.getInteger(c, "value"))));
            // The named branches use the argument name item_name, distinct from item, so both
            // forms can sit as siblings under the same literal.
            RequiredArgumentBuilder<class_2168, String> namedSet = class_2170.method_9244("item_name", StringArgumentType.string())
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 1_000_000))
                            .executes(c -> setPrice(c.getSource(), resolveItem(StringArgumentType.getString(c, "item_name")), IntegerArgumentType.getInteger(c, "value"))));
            RequiredArgumentBuilder<class_2168, class_2290> itemGet = class_2170.method_9244("item", class_2287.method_9776(registries))
                    .executes(c -> getPrice(c.getSource(), class_2287.method_9777(c, "item").method_9785()));
            RequiredArgumentBuilder<class_2168, String> namedGet = class_2170.method_9244("item_name", StringArgumentType.string())
                    .executes(c -> getPrice(c.getSource(), resolveItem(StringArgumentType.getString(c, "item_name"))));
            RequiredArgumentBuilder<class_2168, class_2290> itemReset = class_2170.method_9244("item", class_2287.method_9776(registries))
                    .executes(c -> resetPrice(c.getSource(), class_2287.method_9777(c, "item").method_9785()));
            RequiredArgumentBuilder<class_2168, String> namedReset = class_2170.method_9244("item_name", StringArgumentType.string())
                    .executes(c -> resetPrice(c.getSource(), resolveItem(StringArgumentType.getString(c, "item_name"))));
            // The whole `price` tree is gated by `method_9259(2)` on the source. `pay`, `ri` and
            // the `obdeza` tree carry no such check.
            dispatcher.register(class_2170.method_9247("price")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("set").then(itemSet).then(namedSet))
                    .then(class_2170.method_9247("get").then(itemGet).then(namedGet))
                    .then(class_2170.method_9247("reset").then(itemReset).then(namedReset)));

            // Used only under add; set, remove, reset and move each build their own item argument.
            RequiredArgumentBuilder<class_2168, class_2290> shopItem = class_2170.method_9244("item", class_2287.method_9776(registries));
            // Like price, this tree requires method_9259(2). add and set have the same shape and
            // both call setShop, with count defaulting to 1 when left out. move's position has a
            // floor of 1 but no ceiling, and moveShop clamps it.
            dispatcher.register(class_2170.method_9247("shop")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("add").then(shopItem
                            .then(class_2170.method_9244("price", IntegerArgumentType.integer(0, 1_000_000))
                                    .executes(c -> setShop(c.getSource(), class_2287.method_9777(c, "item").method_9785(), 1, IntegerArgumentType.getInteger(c, "price")))
                                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                            .executes(c -> setShop(c.getSource(), class_2287.method_9777(c, "item").method_9785(), IntegerArgumentType.getInteger(c, "count"), IntegerArgumentType.getInteger(c, "price")))))))
                    .then(class_2170.method_9247("set").then(class_2170.method_9244("item", class_2287.method_9776(registries))
                            .then(class_2170.method_9244("price", IntegerArgumentType.integer(0, 1_000_000))
                                    .executes(c -> setShop(c.getSource(), class_2287.method_9777(c, "item").method_9785(), 1, IntegerArgumentType.getInteger(c, "price")))
                                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                            .executes(c -> setShop(c.getSource(), class_2287.method_9777(c, "item").method_9785(), IntegerArgumentType.getInteger(c, "count"), IntegerArgumentType.getInteger(c, "price")))))))
                    .then(class_2170.method_9247("remove").then(class_2170.method_9244("item", class_2287.method_9776(registries))
                            .executes(c -> removeShop(c.getSource(), class_2287.method_9777(c, "item").method_9785()))))
                    .then(class_2170.method_9247("reset").then(class_2170.method_9244("item", class_2287.method_9776(registries))
                            .executes(c -> resetShop(c.getSource(), class_2287.method_9777(c, "item").method_9785()))))
                    .then(class_2170.method_9247("move").then(class_2170.method_9244("item", class_2287.method_9776(registries))
                            .then(class_2170.method_9244("position", IntegerArgumentType.integer(1))
                                    .executes(c -> moveShop(c.getSource(), class_2287.method_9777(c, "item").method_9785(), IntegerArgumentType.getInteger(c, "position"))))))
                    .then(class_2170.method_9247("order").then(class_2170.method_9247("reset").executes(c -> resetShopOrder(c.getSource()))))
                    .then(class_2170.method_9247("list").executes(c -> listShop(c.getSource()))));
            // The amount bound of 1..1_000_000_000 makes the parser reject zero and negative
            // transfers before pay runs.
            dispatcher.register(class_2170.method_9247("pay")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 1_000_000_000))
                                    .executes(c -> pay(c.getSource().method_9207(), class_2186.method_9315(c, "player"), IntegerArgumentType.getInteger(c, "amount"))))));
            // Takes no arguments and acts on the executing player from method_9207.
            dispatcher.register(class_2170.method_9247("ri")
                    .executes(c -> resetInventoryRows(c.getSource().method_9207())));
            // Called inside the same callback, so PlayerCommerce's commands land on every
            // dispatcher this callback receives.
            PlayerCommerce.registerCommands(dispatcher);
        });
    }

    private static int resetInventoryRows(class_3222 player) {
        // The returned count is the number of items that could not be placed. The extra sentence
        // is added only when it is positive; for example, 3 gives "3 items did not fit and were
        // dropped beside you."
        int dropped = ExpandedInventory.resetRows(player);
        player.method_43496(class_2561.method_43470("Inventory reset to three storage rows."
                + (dropped > 0 ? " " + dropped + " items did not fit and were dropped beside you." : ""))
                .method_27692(class_124.field_1060));
        return 1;
    }

    private static int pay(class_3222 from, class_3222 to, int amount) {
        // Reference comparison: when sender and target are the same player object, the payment is
        // refused before any coins move.
        if (from == to) {
            from.method_43496(class_2561.method_43470("You cannot pay yourself.").method_27692(class_124.field_1061));
            return 0;
        }
        // Any false result is reported to the sender as missing Coins, and the recipient is told
        // nothing.
        if (!Progression.transferCoins(from, to, amount)) {
            from.method_43496(class_2561.method_43470("You do not have enough Coins.").method_27692(class_124.field_1061));
            return 0;
        }
        // Both players are messaged only after the transfer has succeeded.
        from.method_43496(class_2561.method_43470("Paid " + to.method_7334().getName() + " " + CoinFormat.format(amount) + " Coins.")
                .method_27692(class_124.field_1065));
        to.method_43496(class_2561.method_43470(from.method_7334().getName() + " paid you " + CoinFormat.format(amount) + " Coins.")
                .method_27692(class_124.field_1060));
        return 1;
    }

    private static int showProgress(class_3222 player) {
        PlayerProgress progress = Progression.get(player);
        player.method_43496(class_2561.method_43470("Obdeza — Coins: " + CoinFormat.format(progress.coins())));
        // One line per skill follows the Coins line, in Skill.values() order.
        for (Skill skill : Skill.values()) {
            long totalXp = progress.xp(skill);
            int level = Progression.levelForXp(skill, totalXp);
            // At or above MAX_LEVEL, no next-level threshold is requested and MAX is shown.
            // Otherwise, for example, 120 XP into a level needing 300 prints "Level 4 (120/300
            // XP)".
            String xpText = level >= Progression.MAX_LEVEL
                    ? "MAX"
                    : Progression.xpIntoLevel(skill, totalXp) + "/" + Progression.xpForNextLevel(skill, level) + " XP";
            player.method_43496(class_2561.method_43470(skill.displayName() + ": Level " + level + " (" + xpText + ")"));
        }
        return 1;
    }

    private static int showShop(class_3222 player) {
        // Only points the player to the menu; it reads no shop data.
        player.method_43496(class_2561.method_43470("Open Inventory → Skills → Shop to browse Obdeza purchases."));
        return 1;
    }

    private static int buyShopEntry(class_3222 player, class_2960 id, int quantity) {
        var entry = ShopCatalog.get(player.method_5682(), id);
        // An id with no catalog entry returns 0 before any coins are spent.
        if (entry == null) {
            player.method_43496(class_2561.method_43470("That item is not sold in the Obdeza Shop."));
            return 0;
        }
        // Widened to long before multiplying; for example, price 250 and quantity 4 give 1000.
        long totalPrice = (long) entry.price() * quantity;
        // Coins are taken first, and a failed spend returns with no items given.
        if (!Progression.trySpendCoins(player, totalPrice)) {
            player.method_43496(class_2561.method_43470("You need " + CoinFormat.format(totalPrice) + " Coins."));
            return 0;
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        // The total item count is entry.count() times quantity; for example, count 16 and quantity
        // 10 give 160.
        int remaining = entry.count() * quantity;
        while (remaining > 0) {
            // Splits delivery into stacks no larger than the item's method_7882 value, so 160 with
            // a limit of 64 becomes 64, 64 and 32.
            int amount = Math.min(remaining, item.method_7882());
            class_1799 stack = new class_1799(item, amount);
            SeedBagItem.deliverToInventory(() -> player.method_31548().method_7394(stack));
            // A stack still non-empty after the insert attempt is dropped at the player rather
            // than discarded.
            if (!stack.method_7960()) player.method_7328(stack, false);
            remaining -= amount;
        }
        // Recomputed because the loop has counted remaining down to zero.
        int totalItems = entry.count() * quantity;
        player.method_43496(class_2561.method_43470("Purchased " + totalItems + "x " + item.method_7848().getString()
                + " for " + CoinFormat.format(totalPrice) + " Coins."));
        return 1;
    }

    private static int setShop(class_2168 source, class_1792 item, int count, int price) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Any existing entry for the same id is replaced, and syncAll runs after the write so
        // clients receive the new entry.
        ShopData.get(source.method_9211()).set(new ShopEntry(id, count, price));
        ShopNetworking.syncAll(source.method_9211());
        // true is passed to method_9226 here and in the other data-changing handlers, while
        // listShop and getPrice pass false.
        source.method_9226(() -> class_2561.method_43470("Shop entry set: " + count + "x " + id + " = " + CoinFormat.format(price) + " Coins")
                .method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int removeShop(class_2168 source, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // No check is made that the id was listed, so the command reports removal and returns 1
        // either way.
        ShopData.get(source.method_9211()).remove(id);
        ShopNetworking.syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Removed from shop: " + id).method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int resetShop(class_2168 source, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Unlike moveShop, no presence check is made before the reset, and the command always
        // returns 1.
        ShopData.get(source.method_9211()).reset(id);
        ShopNetworking.syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Shop entry reset to its default: " + id).method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int moveShop(class_2168 source, class_1792 item, int requestedPosition) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // The current shop order is taken from the key order of ShopCatalog.all, the same order
        // listShop numbers.
        var catalog = ShopCatalog.all(source.method_9211());
        if (!catalog.containsKey(id)) {
            source.method_9213(class_2561.method_43470("That item is not currently in the Obdeza Shop."));
            return 0;
        }
        java.util.List<class_2960> ids = new java.util.ArrayList<>(catalog.keySet());
        // The item is taken out first, so the requested position is counted among the other
        // entries.
        ids.remove(id);
        // Positions past the end are clamped. With [a, b, c, d], moving a to 10 leaves [b, c, d],
        // clamps to 4 and inserts at index 3, giving [b, c, d, a].
        int position = Math.min(requestedPosition, ids.size() + 1);
        ids.add(position - 1, id);
        // The whole list is stored as the explicit order, not just the moved item.
        ShopData.get(source.method_9211()).setOrder(ids);
        ShopNetworking.syncAll(source.method_9211());
        // The message reports the clamped position, not the requested one.
        source.method_9226(() -> class_2561.method_43470(id + " moved to shop position " + position + ".").method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int resetShopOrder(class_2168 source) {
        // Clears the explicit order that moveShop stores through setOrder.
        ShopData.get(source.method_9211()).resetOrder();
        ShopNetworking.syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Shop order reset to default.").method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int listShop(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("Obdeza Shop entries:").method_27692(class_124.field_1076), false);
        // A one-element array serves as a counter the lambda can change, since captured locals
        // cannot be reassigned. Numbering starts at 1 and follows values() order.
        int[] position = {1};
        ShopCatalog.all(source.method_9211()).values()
                .forEach(e -> source.method_9226(() -> class_2561.method_43470(position[0]++ + ". " + e.count() + "x " + e.itemId()
                        + " = " + CoinFormat.format(e.price()) + " Coins"), false));
        return 1;
    }

    private static int setPrice(class_2168 source, class_1792 item, int price) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Stores an explicit price under the item's registry id, then syncs clients.
        PriceData.get(source.method_9211()).set(id, price);
        PriceNetworking.syncAll(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Sell price set: " + id + " = " + CoinFormat.format(price) + " Coins")
                .method_27692(class_124.field_1065), true);
        return 1;
    }

    private static int getPrice(class_2168 source, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Reads through SellPrices.value rather than the PriceData entry, so it reports whatever
        // value that call computes.
        int price = SellPrices.value(source.method_9211(), item);
        source.method_9226(() -> class_2561.method_43470(id + " sells for " + CoinFormat.format(price) + " Coins")
                .method_27692(class_124.field_1065), false);
        // The price becomes the command's result instead of 1, so a price of 0 also yields 0.
        return price;
    }

    private static int resetPrice(class_2168 source, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        PriceData.get(source.method_9211()).reset(id);
        PriceNetworking.syncAll(source.method_9211());
        // Read after the reset and sync, so the message shows the price now in effect.
        int price = SellPrices.value(source.method_9211(), item);
        source.method_9226(() -> class_2561.method_43470("Sell price reset: " + id + " = " + CoinFormat.format(price) + " Coins")
                .method_27692(class_124.field_1065), true);
        return 1;
    }

    /**
     * The name is first tried as a full identifier. A null from method_12829 or an unregistered id
     * falls through. Only names without a colon get a second try, e.g. "foo" becomes
     * "obdeza:foo". Failure throws CommandSyntaxException so the dispatcher reports it as a
     * command error.
     */
    private static class_1792 resolveItem(String name) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(name);
        if (id != null && class_7923.field_41178.method_10250(id)) return class_7923.field_41178.method_10223(id);
        if (!name.contains(":")) {
            class_2960 obdezaId = class_2960.method_12829("obdeza:" + name);
            if (obdezaId != null && class_7923.field_41178.method_10250(obdezaId)) return class_7923.field_41178.method_10223(obdezaId);
        }
        throw new SimpleCommandExceptionType(class_2561.method_43470("Unknown item: " + name)).create();
    }
}
