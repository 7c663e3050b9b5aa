/*
 * Client request for a table: game 1 or 2, action 0–4, stake, roulette selection 0–42, and the
 * revision the client last saw. The revision is read with a 36-character limit, which fits the
 * UUID text the server issues.
 */
package se.obdeza.casino;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record TableAction(int game, int action, int bet, int selection, String revision) implements class_8710 {
	public static final class_8710.class_9154<TableAction> TYPE = new class_8710.class_9154<>(Obdeza.id("casino_table_action"));
	public static final class_9139<class_9129, TableAction> CODEC = class_9139.method_56906(class_9135.field_48550, TableAction::game, class_9135.field_48550, TableAction::action, class_9135.field_48550, TableAction::bet, class_9135.field_48550, TableAction::selection, class_9135.method_56364(36), TableAction::revision, TableAction::new);
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
