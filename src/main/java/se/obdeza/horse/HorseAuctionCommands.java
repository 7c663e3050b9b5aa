/*
 * Server commands and confirmation steps for selling the horse the player rides, either at auction
 * or to the Horse Shop. The commands only check the horse and send a HorseSaleConfirmPayload. When
 * the client confirms, confirmList or confirmShop checks again that the same horse, by UUID, is
 * still ridden before acting. A listing stores the horse's saved data in HorseAuctionData and
 * takes the horse out of the world. A shop sale removes the horse and pays coins. send builds the
 * rows and the coin balance that the auction screen shows.
 */
package se.obdeza.horse;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1496;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/**
 * `/ah` opens the Horse Auction House, `/ah sell <price>` and `/horseshop sell` ask the client to
 * confirm a sale of the ridden horse. The confirmations come back through HorseAuctionNetworking.
 */
public final class HorseAuctionCommands {
	private HorseAuctionCommands() {}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> {
			// Plain /ah sends the list. The price argument is limited to 1 through 1 000 000 000
			// by the parser.
			dispatcher.register(class_2170.method_9247("ah")
				.executes(c -> { send(c.getSource().method_9207()); return 1; })
				.then(class_2170.method_9247("sell").then(class_2170.method_9244("price", IntegerArgumentType.integer(1, 1_000_000_000))
					.executes(c -> sell(c.getSource().method_9207(), IntegerArgumentType.getInteger(c, "price"))))));
			// No price argument, because the shop works out the value itself.
			dispatcher.register(class_2170.method_9247("horseshop")
				.then(class_2170.method_9247("sell").executes(c -> shop(c.getSource().method_9207()))));
		});
	}

	/**
	 * Rows are "id|status|name|summary|price|seller|mine|buyer|detail", detail as URL-safe Base64,
	 * the layout HorseAuctionScreen parses.
	 */
	public static void send(class_3222 player) {
		// The viewer both filters the visible listings and sets each row's "mine" field.
		UUID viewer = player.method_5667();
		// Detail has line breaks, so it is sent as Base64. The other text fields pass through
		// clean, so every row splits into exactly nine fields.
		List<String> rows = HorseAuctionData.get(player.field_13995).visible(viewer).stream().map(l -> String.join("|",
			l.id().toString(), l.status().name(), clean(l.horseName()), clean(l.summary()), Long.toString(l.price()),
			clean(l.sellerName()), Boolean.toString(l.seller().equals(viewer)), clean(l.buyerName()),
			Base64.getUrlEncoder().encodeToString(l.detail().getBytes(StandardCharsets.UTF_8)))).toList();
		ServerPlayNetworking.send(player, new HorseAuctionOpenPayload(Progression.get(player).coins(), rows));
	}

	/**
	 * Lists the horse only if the player still rides the same horse they confirmed. It is saved
	 * with its gear, then removed from the world until sold or returned.
	 */
	public static void confirmList(class_3222 player, long price, UUID horseId) {
		class_1496 horse = ridden(player);
		// Checking by UUID refuses the sale if the player switched horses between the prompt and
		// the confirmation.
		if (horse == null || !horse.method_5667().equals(horseId)) { msg(player, "Ride the horse you want to list, then try again."); return; }
		// The price arrives from the client, so it is checked again against the command's bounds.
		// An out-of-range price does nothing.
		if (price < 1 || price > 1_000_000_000L) return;
		// The texts are read while the horse is still in the world.
		String name = HorseSystems.horseName(horse);
		String summary = summary(horse);
		String detail = detail(horse);
		// The player gets off before the horse is saved and removed, so they are not left riding a
		// horse that leaves the world.
		player.method_5848();
		class_2487 data = new class_2487();
		// When saving fails nothing is listed and the horse stays, though the player is already
		// off.
		if (!horse.method_5662(data)) { msg(player, "This horse cannot be listed."); return; }
		HorseAuctionData.get(player.field_13995).create(player.method_5667(), player.method_7334().getName(), price, name, summary, detail, data);
		// The horse now exists only as the saved data in the listing.
		horse.method_31472();
		player.method_43496(class_2561.method_43470(name + " is listed for " + CoinFormat.format(price) + " Coins.").method_27692(class_124.field_1065));
		// Sends the refreshed list, so the new listing shows at once.
		send(player);
	}

	/**
	 * The price is worked out again here, so the client's confirmed price is never trusted.
	 */
	public static void confirmShop(class_3222 player, UUID horseId) {
		class_1496 horse = ridden(player);
		if (horse == null || !horse.method_5667().equals(horseId)) { msg(player, "Ride the horse you want to sell, then try again."); return; }
		// Gear is checked again because it could have been put on after the prompt.
		if (hasGear(horse)) { msg(player, "Remove the saddle, armor and all Obdeza gear first."); return; }
		long value = shopValue(horse);
		String name = HorseSystems.horseName(horse);
		player.method_5848();
		horse.method_31472();
		// Coins are paid only after the horse is gone.
		Progression.addCoins(player, value);
		player.method_43496(class_2561.method_43470(name + " was sold to the Horse Shop for " + CoinFormat.format(value) + " Coins.").method_27692(class_124.field_1065));
	}

	private static int sell(class_3222 player, int price) {
		class_1496 horse = ridden(player);
		// Returning 0 reports the command as failed.
		if (horse == null) { msg(player, "Ride your own tamed horse to list it."); return 0; }
		// Only a prompt is sent here; the listing is made by confirmList once the client confirms.
		ServerPlayNetworking.send(player, new HorseSaleConfirmPayload(HorseSaleConfirmPayload.AUCTION, horse.method_5667().toString(),
			HorseSystems.horseName(horse), sex(horse), price));
		return 1;
	}

	private static int shop(class_3222 player) {
		class_1496 horse = ridden(player);
		if (horse == null) { msg(player, "Ride your own tamed horse to sell it."); return 0; }
		// Checked here and again at confirmation.
		if (hasGear(horse)) { msg(player, "Remove the saddle, armor and all Obdeza gear first."); return 0; }
		ServerPlayNetworking.send(player, new HorseSaleConfirmPayload(HorseSaleConfirmPayload.SHOP, horse.method_5667().toString(),
			HorseSystems.horseName(horse), sex(horse), shopValue(horse)));
		return 1;
	}

	/**
	 * Only the horse the player is riding counts, and only if it is tame and theirs.
	 */
	private static class_1496 ridden(class_3222 player) {
		// The horse must be the vehicle, alive, tame and owned by this player; otherwise the
		// result is null.
		if (player.method_5854() instanceof class_1496 horse && horse.method_5805() && horse.method_6727()
			&& player.method_5667().equals(horse.method_6139())) return horse;
		return null;
	}

	private static boolean hasGear(class_1496 horse) {
		// A horse with no EQUIPMENT attachment counts as having none of those four pieces.
		HorseEquipment gear = horse.getAttachedOrElse(HorseSystems.EQUIPMENT, HorseEquipment.empty());
		// A saddle, a non-empty body armor stack or any of the four pieces of attached gear counts
		// as gear.
		return horse.method_6725() || !horse.method_56676().method_7960() || !gear.bridle().method_7960()
			|| !gear.saddlePad().method_7960() || !gear.legGuards().method_7960() || !gear.horseShoes().method_7960();
	}

	/**
	 * 1 000 Coins plus 40 per potential point and 200 per level above 1; a rare horse is worth
	 * three times as much. Four potentials of 50 at level 1 give 9 000.
	 */
	static long shopValue(class_1496 horse) {
		HorseIdentity id = HorseSystems.ensureIdentity(horse);
		// Potentials 60, 40, 50 and 30 sum to 180, giving 7 200. Level 3 adds 400, so the value is
		// 8 600, or 25 800 for a rare horse.
		long value = 1_000L + 40L * (id.speedPotential() + id.jumpPotential() + id.endurancePotential() + id.dressagePotential())
			+ 200L * (horse.getAttachedOrCreate(HorseSystems.PROGRESS).level() - 1);
		return horse.getAttachedOrElse(HorseSystems.RARE_OBDEZA, false) ? value * 3 : value;
	}

	private static String sex(class_1496 horse) {
		return HorseIdentity.title(HorseSystems.ensureIdentity(horse).sex());
	}

	private static String summary(class_1496 horse) {
		HorseIdentity id = HorseSystems.ensureIdentity(horse);
		// The parts are joined with " · ", and the rare tag is added only for rare horses.
		return sex(horse) + " · " + id.breed() + " · Level " + horse.getAttachedOrCreate(HorseSystems.PROGRESS).level()
			+ (horse.getAttachedOrElse(HorseSystems.RARE_OBDEZA, false) ? " · Obdeza Rare" : "");
	}

	private static String detail(class_1496 horse) {
		HorseIdentity id = HorseSystems.ensureIdentity(horse);
		// An empty parent or breeder name is shown as "Unknown".
		return "Breed: " + id.breed() + "\nTemperament: " + id.temperament()
			+ "\nSpeed potential: " + id.speedPotential() + "\nJump potential: " + id.jumpPotential()
			+ "\nEndurance potential: " + id.endurancePotential() + "\nDressage potential: " + id.dressagePotential()
			+ "\nMother: " + (id.motherName().isEmpty() ? "Unknown" : id.motherName())
			+ "\nFather: " + (id.fatherName().isEmpty() ? "Unknown" : id.fatherName())
			+ "\nBreeder: " + (id.breederName().isEmpty() ? "Unknown" : id.breederName());
	}

	/** "|" separates row fields, so it may not appear inside one. */
	private static String clean(String text) {
		// Null becomes empty text, so String.join does not write "null" into a row.
		return text == null ? "" : text.replace('|', '/');
	}

	private static void msg(class_3222 player, String text) {
		// Error and refusal messages are shown in red.
		player.method_43496(class_2561.method_43470(text).method_27692(class_124.field_1061));
	}
}
