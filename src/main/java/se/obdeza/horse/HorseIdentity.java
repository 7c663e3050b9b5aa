/*
 * An immutable record of a horse's identity: sex, breed, birth day, temperament, coat genes,
 * parents, breeder and four potential scores. It has two serial forms: a network codec that writes
 * every field in a fixed order, and a named-field codec whose missing keys fall back to the same
 * values empty() uses. Helpers turn stored strings into display text, such as age in horse years,
 * and parse parent ids into UUIDs.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HorseIdentity(
	int version,
	String sex,
	String breed,
	long bornDay,
	String temperament,
	String coatGenes,
	String motherId,
	String motherName,
	String fatherId,
	String fatherName,
	String breederId,
	String breederName,
	int speedPotential,
	int jumpPotential,
	int endurancePotential,
	int dressagePotential
) {
	/**
	 * Version 0 with blank sex and breed makes initialized() false; the potentials start at 50,
	 * matching the codec defaults.
	 */
	public static HorseIdentity empty() {
		return new HorseIdentity(0, "", "", 0, "", "", "", "", "", "", "", "", 50, 50, 50, 50);
	}

	/**
	 * The reader must mirror the writer: each field is read with the matching call in the same
	 * order it was written, so reordering either side shifts every later field.
	 */
	public static final class_9139<class_9129, HorseIdentity> PACKET_CODEC =
		class_9139.method_56438((value, buf) -> {
			buf.method_10804(value.version);
			buf.method_10814(value.sex);
			buf.method_10814(value.breed);
			buf.method_10791(value.bornDay);
			buf.method_10814(value.temperament);
			buf.method_10814(value.coatGenes);
			buf.method_10814(value.motherId);
			buf.method_10814(value.motherName);
			buf.method_10814(value.fatherId);
			buf.method_10814(value.fatherName);
			buf.method_10814(value.breederId);
			buf.method_10814(value.breederName);
			buf.method_10804(value.speedPotential);
			buf.method_10804(value.jumpPotential);
			buf.method_10804(value.endurancePotential);
			buf.method_10804(value.dressagePotential);
		}, buf -> new HorseIdentity(
			buf.method_10816(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_10792(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_19772(),
			buf.method_10816(),
			buf.method_10816(),
			buf.method_10816(),
			buf.method_10816()
		));

	/**
	 * Every key is optional, so saved data lacking a field still loads, getting 0, a blank string
	 * or 50 for it.
	 */
	public static final Codec<HorseIdentity> CODEC = RecordCodecBuilder.create(i -> i.group(
		Codec.INT.optionalFieldOf("version", 0).forGetter(HorseIdentity::version),
		Codec.STRING.optionalFieldOf("sex", "").forGetter(HorseIdentity::sex),
		Codec.STRING.optionalFieldOf("breed", "").forGetter(HorseIdentity::breed),
		Codec.LONG.optionalFieldOf("born_day", 0L).forGetter(HorseIdentity::bornDay),
		Codec.STRING.optionalFieldOf("temperament", "").forGetter(HorseIdentity::temperament),
		Codec.STRING.optionalFieldOf("coat_genes", "").forGetter(HorseIdentity::coatGenes),
		Codec.STRING.optionalFieldOf("mother_id", "").forGetter(HorseIdentity::motherId),
		Codec.STRING.optionalFieldOf("mother_name", "").forGetter(HorseIdentity::motherName),
		Codec.STRING.optionalFieldOf("father_id", "").forGetter(HorseIdentity::fatherId),
		Codec.STRING.optionalFieldOf("father_name", "").forGetter(HorseIdentity::fatherName),
		Codec.STRING.optionalFieldOf("breeder_id", "").forGetter(HorseIdentity::breederId),
		Codec.STRING.optionalFieldOf("breeder_name", "").forGetter(HorseIdentity::breederName),
		Codec.INT.optionalFieldOf("speed_potential", 50).forGetter(HorseIdentity::speedPotential),
		Codec.INT.optionalFieldOf("jump_potential", 50).forGetter(HorseIdentity::jumpPotential),
		Codec.INT.optionalFieldOf("endurance_potential", 50).forGetter(HorseIdentity::endurancePotential),
		Codec.INT.optionalFieldOf("dressage_potential", 50).forGetter(HorseIdentity::dressagePotential)
	).apply(i, HorseIdentity::new));

	/**
	 * Requires version 2 or higher and a non-blank sex and breed; an empty() identity fails all
	 * three tests.
	 */
	public boolean initialized() {
		return this.version >= 2 && !this.sex.isBlank() && !this.breed.isBlank();
	}

	public boolean mare() {
		return this.sex.equals("mare");
	}

	public boolean stallion() {
		return this.sex.equals("stallion");
	}

	/**
	 * Any sex other than "mare", including blank, is shown as Stallion.
	 */
	public String sexName() {
		return this.mare() ? "Mare" : "Stallion";
	}

	public String ageName(long currentDay, boolean baby) {
		if (baby) {
			return "Foal";
		}
		// One horse year lasts 112 in-game days
		long years = Math.max(1L, ((currentDay - this.bornDay) / 112L) + 1L);
		return years + " year" + (years == 1L ? "" : "s");
	}

	public UUID motherUuid() {
		return uuid(this.motherId);
	}

	public UUID fatherUuid() {
		return uuid(this.fatherId);
	}

	/**
	 * Blank ids and text that UUID.fromString rejects both give null, so callers must handle a
	 * missing parent.
	 */
	private static UUID uuid(String value) {
		try {
			return value.isBlank() ? null : UUID.fromString(value);
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Upper-cases the first character and lower-cases the rest, with underscores as spaces:
	 * "DARK_BAY" becomes "Dark bay". Null or blank gives "Unknown".
	 */
	public static String title(String value) {
		if (value == null || value.isBlank()) {
			return "Unknown";
		}
		return Character.toUpperCase(value.charAt(0)) + value.substring(1).replace('_', ' ').toLowerCase(Locale.ROOT);
	}
}
