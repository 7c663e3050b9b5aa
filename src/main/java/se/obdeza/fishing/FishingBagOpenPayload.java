/*
 * Payload with no data, registered under the id open_fishing_bag; its codec always yields the
 * single instance created here.
 */
package se.obdeza.fishing;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record FishingBagOpenPayload() implements class_8710 {
	public static final class_8710.class_9154<FishingBagOpenPayload> TYPE = new class_8710.class_9154(Obdeza.id("open_fishing_bag"));
	public static final class_9139<class_9129, FishingBagOpenPayload> CODEC = class_9139.method_56431(new FishingBagOpenPayload());
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
