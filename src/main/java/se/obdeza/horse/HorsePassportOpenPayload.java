/*
 * Carries a horse passport's encoded string from server to client under the horse_passport_open
 * id.
 */
package se.obdeza.horse;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record HorsePassportOpenPayload(String data) implements class_8710 {
	public static final class_8710.class_9154<HorsePassportOpenPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("horse_passport_open"));
	/**
	 * Writing and reading both use the same 8192-character limit, so a longer passport string
	 * cannot be sent.
	 */
	public static final class_9139<class_9129, HorsePassportOpenPayload> CODEC = class_9139.method_56438((value, buf) -> buf.method_10788(value.data, 8192), buf -> new HorsePassportOpenPayload(buf.method_10800(8192)));

	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
