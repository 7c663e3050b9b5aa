/*
 * Client-to-server spin payload carrying only the chosen stake. Its codec writes and reads that
 * single int, and the payload reports TYPE as its id so that the receiver registered by Casino
 * handles it.
 */
package se.obdeza.casino;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record SpinRequest(int bet) implements class_8710 {
	public static final class_8710.class_9154<SpinRequest> TYPE = new class_8710.class_9154<>(Obdeza.id("casino_spin"));
	public static final class_9139<class_9129, SpinRequest> CODEC = class_9139.method_56434(class_9135.field_48550, SpinRequest::bet, SpinRequest::new);
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
