/*
 * Keeps two kinds of item offer in one saved map: direct trades, which name a buyer and carry a
 * whole-stack price, and shop listings, which have no buyer and carry a price per item. Commands
 * and shop screen actions first take the item out of the seller's hand and hold it in the offer. A
 * buyer then either accepts or buys, which moves Coins through Progression and removes the offer,
 * or the offer is declined or cancelled and the item goes back. Each read or change of the map
 * locks this object, and each change flags the data for saving.
 */
package se.obdeza.progression;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import se.obdeza.util.CoinFormat;

/** Server-persistent P2P trades and the translation-free Player Shop. */
public final class PlayerCommerce extends class_18 {
    /**
     * For a direct trade, price is what the buyer pays for the whole stack. For a listing, price
     * is per item.
     */
    public record Offer(UUID id, UUID seller, String sellerName, UUID buyer, long price, class_1799 stack,
                        long created) {
        /**
         * Example: a listing at 5 Coins for 64 items totals 320. A product that overflows returns
         * Long.MAX_VALUE, which buy then rejects with its 1 000 000 000 cap.
         */
        public long totalPrice() {
            if (buyer != null) return price;
            try { return Math.multiplyExact(price, stack.method_7947()); }
            catch (ArithmeticException exception) { return Long.MAX_VALUE; }
        }
    }

    /**
     * Insertion order is kept, so a prefix match in prefix returns the oldest listing that
     * matches.
     */
    private final LinkedHashMap<UUID, Offer> offers = new LinkedHashMap<>();
    /**
     * Loads the saved list of compound tags and rebuilds each offer. An entry that throws while
     * being read is skipped, and so is one whose stack is empty.
     */
    private static final class_18.class_8645<PlayerCommerce> FACTORY = new class_18.class_8645<>(PlayerCommerce::new, (tag, regs) -> {
        PlayerCommerce data = new PlayerCommerce();
        class_2499 list = tag.method_10554("Offers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 t = list.method_10602(i);
            try {
                UUID id = t.method_25926("Id");
                UUID seller = t.method_25926("Seller");
                UUID buyer = t.method_25928("Buyer") ? t.method_25926("Buyer") : null;
                class_1799 stack = class_1799.method_57359(regs, t.method_10562("Stack"));
                // A listing tag with only Price is treated as a stack total and turned into a unit
                // price, rounded up. For example, Price 10 on 3 items gives (10+3-1)/3 = 4.
                long price = buyer == null && t.method_10545("UnitPrice") ? t.method_10537("UnitPrice") : t.method_10537("Price");
                if (buyer == null && !t.method_10545("UnitPrice")) price = Math.max(1, (price + stack.method_7947() - 1) / Math.max(1, stack.method_7947()));
                if (!stack.method_7960()) data.offers.put(id, new Offer(id, seller, t.method_10558("SellerName"), buyer, price, stack, t.method_10537("Created")));
            } catch (Exception ignored) {}
        }
        return data;
    }, class_4284.field_19212);

    /**
     * There is one instance per server, stored under the key obdeza_player_commerce.
     */
    public static PlayerCommerce get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_player_commerce");
    }

    /**
     * Stores a copy of the given stack, a random id and the current time in milliseconds. The
     * seller's profile name is kept so the shop can show it later.
     */
    private synchronized Offer create(class_3222 seller, class_3222 buyer, long price, class_1799 stack) {
        Offer o = new Offer(UUID.randomUUID(), seller.method_5667(), seller.method_7334().getName(),
                buyer == null ? null : buyer.method_5667(), price, stack.method_7972(), System.currentTimeMillis());
        this.offers.put(o.id(), o); this.method_80(); return o;
    }
    /**
     * Finds the direct trade for this seller and buyer pair, in that direction. If there are
     * several, the newest by creation time wins.
     */
    private synchronized Offer direct(UUID seller, UUID buyer) {
        return this.offers.values().stream().filter(o -> o.buyer() != null && o.seller().equals(seller) && o.buyer().equals(buyer))
                .max(Comparator.comparingLong(Offer::created)).orElse(null);
    }
    /**
     * Only matches listings, never direct trades. The typed text is lowercased to match the
     * lowercase UUID string, so a short id from shortId works.
     */
    private synchronized Offer prefix(String text) {
        String p = text.toLowerCase(Locale.ROOT);
        return this.offers.values().stream().filter(o -> o.buyer() == null && o.id().toString().startsWith(p)).findFirst().orElse(null);
    }
    /**
     * This is the commit point for every sale, accept, decline and cancel. It succeeds only if
     * this exact Offer instance is still stored, so a second caller holding the same offer gets
     * false.
     */
    private synchronized boolean remove(Offer offer) {
        if (this.offers.get(offer.id()) != offer) return false;
        this.offers.remove(offer.id()); this.method_80(); return true;
    }

    /**
     * /playershop and /ps build the same tree. The bare command and its list subcommand both open
     * the shop screen. Direct trade prices may be 0, while shop unit prices start at 1.
     */
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("trade")
                .then(class_2170.method_9247("offer").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("price", IntegerArgumentType.integer(0, 1_000_000_000)).executes(c -> offer(c.getSource().method_9207(), class_2186.method_9315(c, "player"), IntegerArgumentType.getInteger(c, "price"))))))
                .then(class_2170.method_9247("accept").then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> accept(c.getSource().method_9207(), class_2186.method_9315(c, "player")))))
                .then(class_2170.method_9247("decline").then(class_2170.method_9244("player", class_2186.method_9305()).executes(c -> decline(c.getSource().method_9207(), class_2186.method_9315(c, "player"))))));
        dispatcher.register(class_2170.method_9247("playershop").executes(c -> open(c.getSource().method_9207()))
                .then(class_2170.method_9247("sell").then(class_2170.method_9244("price", IntegerArgumentType.integer(1, 1_000_000_000)).executes(c -> sell(c.getSource().method_9207(), IntegerArgumentType.getInteger(c, "price")))))
                .then(class_2170.method_9247("list").executes(c -> open(c.getSource().method_9207())))
                .then(class_2170.method_9247("buy").then(class_2170.method_9244("id", StringArgumentType.word()).executes(c -> buy(c.getSource().method_9207(), StringArgumentType.getString(c, "id")))))
                .then(class_2170.method_9247("cancel").then(class_2170.method_9244("id", StringArgumentType.word()).executes(c -> cancel(c.getSource().method_9207(), StringArgumentType.getString(c, "id"))))));
        dispatcher.register(class_2170.method_9247("ps").executes(c -> open(c.getSource().method_9207()))
                .then(class_2170.method_9247("sell").then(class_2170.method_9244("price", IntegerArgumentType.integer(1, 1_000_000_000)).executes(c -> sell(c.getSource().method_9207(), IntegerArgumentType.getInteger(c, "price")))))
                .then(class_2170.method_9247("list").executes(c -> open(c.getSource().method_9207())))
                .then(class_2170.method_9247("buy").then(class_2170.method_9244("id", StringArgumentType.word()).executes(c -> buy(c.getSource().method_9207(), StringArgumentType.getString(c, "id")))))
                .then(class_2170.method_9247("cancel").then(class_2170.method_9244("id", StringArgumentType.word()).executes(c -> cancel(c.getSource().method_9207(), StringArgumentType.getString(c, "id"))))));
    }

    /**
     * Allows only one pending trade per seller and buyer pair. The held stack is copied into
     * escrow and the hand emptied before the offer is stored.
     */
    private static int offer(class_3222 seller, class_3222 buyer, int price) {
        if (seller == buyer) { msg(seller, "You cannot trade with yourself.", class_124.field_1061); return 0; }
        class_1799 held = seller.method_6047(); if (held.method_7960()) { msg(seller, "Hold the item stack you want to trade.", class_124.field_1061); return 0; }
        PlayerCommerce data = get(seller.field_13995); if (data.direct(seller.method_5667(), buyer.method_5667()) != null) { msg(seller, "You already have a pending trade with that player.", class_124.field_1061); return 0; }
        class_1799 escrow = held.method_7972(); held.method_7939(0); data.create(seller, buyer, price, escrow);
        msg(seller, "Trade offered: " + escrow.method_7947() + "x " + escrow.method_7964().getString() + " for " + CoinFormat.format(price) + " Coins.", class_124.field_1065);
        msg(buyer, seller.method_7334().getName() + " offers " + escrow.method_7947() + "x " + escrow.method_7964().getString() + " for " + CoinFormat.format(price) + " Coins. Use /trade accept " + seller.method_7334().getName() + " or /trade decline " + seller.method_7334().getName() + ".", class_124.field_1075);
        return 1;
    }
    /**
     * Coins move from buyer to seller before the offer is removed. If the removal fails, the same
     * amount is sent back, so the item and the Coins never both change hands.
     */
    private static int accept(class_3222 buyer, class_3222 seller) {
        PlayerCommerce data = get(buyer.field_13995); Offer o = data.direct(seller.method_5667(), buyer.method_5667());
        if (o == null) { msg(buyer, "No pending trade from that player.", class_124.field_1061); return 0; }
        if (!Progression.transferCoins(buyer, seller, o.price())) { msg(buyer, "You do not have enough Coins.", class_124.field_1061); return 0; }
        if (!data.remove(o)) { Progression.transferCoins(seller, buyer, o.price()); msg(buyer, "That trade changed. No Coins were taken.", class_124.field_1061); return 0; }
        give(buyer, o.stack()); msg(buyer, "Trade completed.", class_124.field_1060);
        msg(seller, buyer.method_7334().getName() + " accepted your trade. You received " + CoinFormat.format(o.price()) + " Coins.", class_124.field_1060);
        return 1;
    }
    /**
     * Only the named buyer can decline, because the lookup uses the caller as buyer. The escrowed
     * stack goes back to the seller.
     */
    private static int decline(class_3222 buyer, class_3222 seller) {
        PlayerCommerce data = get(buyer.field_13995); Offer o = data.direct(seller.method_5667(), buyer.method_5667());
        if (o == null || !data.remove(o)) { msg(buyer, "No pending trade from that player.", class_124.field_1061); return 0; }
        give(seller, o.stack()); msg(buyer, "Trade declined.", class_124.field_1054); msg(seller, buyer.method_7334().getName() + " declined your trade; your item was returned.", class_124.field_1054); return 1;
    }
    /**
     * The price is per item, so the stack total is checked against the same cap that buy applies.
     */
    private static int sell(class_3222 seller, int unitPrice) {
        class_1799 held = seller.method_6047(); if (held.method_7960()) { msg(seller, "Hold the item stack you want to sell.", class_124.field_1061); return 0; }
        // The multiplication is done in long, so 1 000 000 000 × 64 cannot overflow before the
        // check.
        class_1799 escrow = held.method_7972(); long total = (long) unitPrice * escrow.method_7947();
        // Listings whose stack total exceeds the purchase cap in buy could never be bought.
        if (total > 1_000_000_000L) { msg(seller, "The stack total may not exceed 1 000 000 000 Coins.", class_124.field_1061); return 0; }
        held.method_7939(0); get(seller.field_13995).create(seller, null, unitPrice, escrow);
        msg(seller, "Listed " + escrow.method_7947() + "x " + escrow.method_7964().getString() + " for " + CoinFormat.format(unitPrice) + " Coins each (" + total + " total).", class_124.field_1065);
        // Opening the shop right away shows the new listing to the seller.
        open(seller);
        return 1;
    }
    /**
     * Returns 1 so the command counts as successful.
     */
    public static int open(class_3222 player) {
        send(player);
        return 1;
    }

    /**
     * Listings are copied under the lock, then sent newest first without holding it. The payload
     * carries parallel lists that share one index per listing, plus the viewer's coin balance. The
     * boolean list marks the viewer's own listings.
     */
    public static void send(class_3222 player) {
        PlayerCommerce data = get(player.field_13995);
        List<Offer> all;
        synchronized (data) {
            all = data.offers.values().stream().filter(o -> o.buyer() == null)
                    .sorted(Comparator.comparingLong(Offer::created).reversed()).toList();
        }
        ServerPlayNetworking.send(player, new PlayerShopOpenPayload(Progression.get(player).coins(),
                all.stream().map(o -> o.id().toString()).toList(),
                all.stream().map(Offer::sellerName).toList(),
                all.stream().map(Offer::price).toList(),
                all.stream().map(Offer::created).toList(),
                all.stream().map(o -> o.seller().equals(player.method_5667())).toList(),
                all.stream().map(o -> o.stack().method_7972()).toList()));
    }

    /**
     * Prints a text version of the shop, with the short id that buy and cancel accept as a prefix.
     */
    private static int list(class_3222 player) {
        PlayerCommerce data = get(player.field_13995); List<Offer> all; synchronized (data) { all = data.offers.values().stream().filter(o -> o.buyer() == null).toList(); }
        msg(player, "Player Shop — " + all.size() + " listing(s)", class_124.field_1076);
        for (Offer o : all) msg(player, shortId(o) + " | " + o.stack().method_7947() + "x " + o.stack().method_7964().getString() + " | " + CoinFormat.format(o.price()) + " Coins | " + o.sellerName(), class_124.field_1068);
        msg(player, "Buy with /playershop buy <id>", class_124.field_1080); return 1;
    }
    /**
     * The total is checked against the cap before any Coins are taken. If the listing has gone by
     * the time it is removed, the buyer is refunded. The seller is credited by UUID through the
     * server and is sent a message only if found online.
     */
    private static int buy(class_3222 buyer, String id) {
        PlayerCommerce data = get(buyer.field_13995); Offer o = data.prefix(id);
        if (o == null) { msg(buyer, "No shop listing matches that ID.", class_124.field_1061); return 0; }
        if (o.seller().equals(buyer.method_5667())) { msg(buyer, "Cancel your own listing to reclaim it.", class_124.field_1061); return 0; }
        long total = o.totalPrice();
        if (total <= 1_000_000_000L && Progression.trySpendCoins(buyer, total)) {
            if (!data.remove(o)) { Progression.addCoins(buyer, total); msg(buyer, "That listing was already sold. No Coins were taken.", class_124.field_1061); return 0; }
            Progression.addCoins(buyer.field_13995, o.seller(), total); give(buyer, o.stack());
            msg(buyer, "Purchased " + o.stack().method_7947() + "x " + o.stack().method_7964().getString() + " for " + CoinFormat.format(total) + " Coins.", class_124.field_1060);
            class_3222 seller = buyer.field_13995.method_3760().method_14602(o.seller());
            if (seller != null) msg(seller, buyer.method_7334().getName() + " bought your " + o.stack().method_7964().getString() + " for " + CoinFormat.format(total) + " Coins.", class_124.field_1060);
            return 1;
        }
        msg(buyer, "You do not have enough Coins.", class_124.field_1061); return 0;
    }
    /**
     * REFRESH only resends the shop. BUY and CANCEL run their action and then resend so the screen
     * shows the result. Any other action value just resends.
     */
    public static void handle(PlayerShopActionPayload payload, class_3222 player) {
        if (payload.action() == PlayerShopActionPayload.REFRESH) { send(player); return; }
        if (payload.action() == PlayerShopActionPayload.BUY) buy(player, payload.id());
        else if (payload.action() == PlayerShopActionPayload.CANCEL) cancel(player, payload.id());
        send(player);
    }
    /**
     * The prefix lookup only finds listings, so direct trades cannot be cancelled here. Ownership
     * is checked before anything is removed.
     */
    private static int cancel(class_3222 seller, String id) {
        PlayerCommerce data = get(seller.field_13995); Offer o = data.prefix(id);
        if (o == null || !o.seller().equals(seller.method_5667())) { msg(seller, "That is not one of your active listings.", class_124.field_1061); return 0; }
        if (!data.remove(o)) return 0; give(seller, o.stack()); msg(seller, "Listing cancelled; your item was returned.", class_124.field_1054); return 1;
    }
    /**
     * Hands over a fresh copy so the stored stack is never changed. If the inventory insert
     * reports failure, the copy is dropped at the player.
     */
    private static void give(class_3222 player, class_1799 stack) { class_1799 copy = stack.method_7972(); if (!player.method_31548().method_7394(copy)) player.method_7328(copy, false); }
    /**
     * Gives the first 8 characters of the UUID, which is its first hex group.
     */
    private static String shortId(Offer o) { return o.id().toString().substring(0, 8); }
    private static void msg(class_3222 player, String text, class_124 color) { player.method_43496(class_2561.method_43470(text).method_27692(color)); }

    /**
     * Direct trades are written with Buyer and Price, and listings with UnitPrice. The loader
     * relies on these keys to tell a total from a per-item price.
     */
    @Override public synchronized class_2487 method_75(class_2487 tag, class_7225.class_7874 regs) {
        class_2499 list = new class_2499();
        for (Offer o : this.offers.values()) {
            class_2487 t = new class_2487(); t.method_25927("Id", o.id()); t.method_25927("Seller", o.seller()); t.method_10582("SellerName", o.sellerName());
            if (o.buyer() != null) { t.method_25927("Buyer", o.buyer()); t.method_10544("Price", o.price()); } else t.method_10544("UnitPrice", o.price());
            t.method_10544("Created", o.created()); t.method_10566("Stack", o.stack().method_57358(regs)); list.add(t);
        }
        tag.method_10566("Offers", list); return tag;
    }
}
