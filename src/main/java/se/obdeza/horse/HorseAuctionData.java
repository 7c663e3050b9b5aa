/*
 * Keeps every horse auction listing in one saved record that lives with the overworld, keyed by
 * listing id in insertion order. Callers reach it through get(server), then create, read, swap or
 * remove listings through synchronized methods, and each change marks the data for saving. Expiry
 * is lazy: get and visible first flip overdue ACTIVE listings to EXPIRED, so no timer is needed.
 * The FACTORY loader and method_75 must agree on the NBT key names used for each listing.
 */
package se.obdeza.horse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class HorseAuctionData extends class_18 {
	public enum Status { ACTIVE, SOLD, EXPIRED, CANCELLED }

	/**
	 * Immutable listing; buyer is null and buyerName is empty until the listing is sold, so any
	 * change is made by building a new Listing.
	 */
	public record Listing(UUID id, UUID seller, String sellerName, long price, long created, long expires, Status status, UUID buyer, String buyerName, String horseName, String summary, String detail, class_2487 horse) {
		/**
		 * Keeps every field but status and buyer, and hands the new listing horse.method_10553()
		 * instead of the stored tag object.
		 */
		Listing with(Status newStatus, UUID newBuyer, String newBuyerName) { return new Listing(id, seller, sellerName, price, created, expires, newStatus, newBuyer, newBuyerName, horseName, summary, detail, horse.method_10553()); }
	}

	private final LinkedHashMap<UUID, Listing> listings = new LinkedHashMap<>();

	/**
	 * Loads the "Listings" list of compound tags. An entry that throws while being read, such as
	 * one with an unknown Status name, is skipped, and the rest still load.
	 */
	private static final class_18.class_8645<HorseAuctionData> FACTORY = new class_18.class_8645<>(
		HorseAuctionData::new,
		(tag, registries) -> {
			var data = new HorseAuctionData();
			class_2499 list = tag.method_10554("Listings", 10);
			for (int i = 0; i < list.size(); i++) {
				class_2487 t = list.method_10602(i);
				try {
					UUID id = t.method_25926("Id");
					UUID seller = t.method_25926("Seller");
					// Buyer is written only for sold listings, so its absence loads as null.
					UUID buyer = t.method_25928("Buyer") ? t.method_25926("Buyer") : null;
					Status status = Status.valueOf(t.method_10558("Status"));
					data.listings.put(id, new Listing(id, seller, t.method_10558("SellerName"), t.method_10537("Price"), t.method_10537("Created"), t.method_10537("Expires"), status, buyer, t.method_10558("BuyerName"), t.method_10558("HorseName"), t.method_10558("Summary"), t.method_10558("Detail"), t.method_10562("Horse")));
				} catch (Exception ignored) {}
			}
			return data;
		}, class_4284.field_19212
	);

	public static HorseAuctionData get(MinecraftServer server) {
		// All dimensions share one instance, because it is always fetched from the overworld's
		// storage under one fixed name.
		return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_horse_auctions");
	}

	public synchronized Listing create(UUID seller, String sellerName, long price, String horseName, String summary, String detail, class_2487 horse) {
		long now = System.currentTimeMillis();
		// Listings run for 7 days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms after creation.
		var listing = new Listing(UUID.randomUUID(), seller, sellerName, price, now, now + 7L * 24L * 60L * 60L * 1000L, Status.ACTIVE, null, "", horseName, summary, detail, horse.method_10553());
		listings.put(listing.id(), listing);
		method_80();
		return listing;
	}

	public synchronized Listing get(UUID id) { expire(); return listings.get(id); }
	/**
	 * Shows active listings to everyone plus all of the viewer's own listings in any status.
	 * Active ones come first, then newest created first within each group.
	 */
	public synchronized List<Listing> visible(UUID viewer) {
		expire();
		return listings.values().stream()
			.filter(l -> l.status() == Status.ACTIVE || l.seller().equals(viewer))
			.sorted(Comparator.comparingInt((Listing l) -> l.status() == Status.ACTIVE ? 0 : 1).thenComparing(Comparator.comparingLong(Listing::created).reversed()))
			.toList();
	}

	/**
	 * Compare-and-set on object identity. It succeeds only if the stored listing is still the very
	 * instance the caller read, so two buyers racing for one listing cannot both win.
	 */
	public synchronized boolean replace(UUID id, Listing expected, Listing next) {
		if (listings.get(id) != expected) return false;
		listings.put(id, next);
		method_80();
		return true;
	}

	public synchronized void remove(UUID id) { listings.remove(id); method_80(); }

	private void expire() {
		long now = System.currentTimeMillis();
		boolean changed = false;
		// Iterates over a snapshot because the loop puts replacement values into the map.
		for (var entry : new ArrayList<>(listings.entrySet())) {
			Listing l = entry.getValue();
			if (l.status() == Status.ACTIVE && now >= l.expires()) {
				listings.put(entry.getKey(), l.with(Status.EXPIRED, null, ""));
				changed = true;
			}
		}
		if (changed) method_80();
	}

	@Override public synchronized class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
		class_2499 list = new class_2499();
		for (Listing l : listings.values()) {
			class_2487 t = new class_2487();
			t.method_25927("Id", l.id()); t.method_25927("Seller", l.seller()); t.method_10582("SellerName", l.sellerName()); t.method_10544("Price", l.price()); t.method_10544("Created", l.created()); t.method_10544("Expires", l.expires()); t.method_10582("Status", l.status().name());
			// Only the Buyer put depends on the if; the other puts on this line run for every
			// listing.
			if (l.buyer() != null) t.method_25927("Buyer", l.buyer()); t.method_10582("BuyerName", l.buyerName()); t.method_10582("HorseName", l.horseName()); t.method_10582("Summary", l.summary()); t.method_10582("Detail", l.detail()); t.method_10566("Horse", l.horse().method_10553());
			list.add(t);
		}
		tag.method_10566("Listings", list);
		return tag;
	}
}
