/*
 * Server reply to a spin: the stake, the winnings, the balance after settlement, the nine symbol
 * indices (empty when the spin was refused) and an error code where 0 means success. The codec
 * encodes these in declaration order, with the grid as a list of ints.
 */
package se.obdeza.casino;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record SpinResult(int bet, long win, long coins, List<Integer> grid, int error) implements class_8710 {
	public static final class_8710.class_9154<SpinResult> TYPE = new class_8710.class_9154<>(Obdeza.id("casino_result"));
	public static final class_9139<class_9129, SpinResult> CODEC = class_9139.method_56906(class_9135.field_48550, SpinResult::bet, class_9135.field_48551, SpinResult::win, class_9135.field_48551, SpinResult::coins, class_9135.field_48550.method_56433(class_9135.method_56363()), SpinResult::grid, class_9135.field_48550, SpinResult::error, SpinResult::new);
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
