/*
 * Usable item that, for a server player, raises the player's ExpandedInventory row count by one
 * until ExpandedInventory.MAX_ROWS is reached. It then sends a chat message with the new total.
 * The tooltip always shows the same two fixed lines, whatever the stack.
 */
package se.obdeza.gameplay;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class InventoryRowUpgradeItem extends class_1792 {
	public InventoryRowUpgradeItem(class_1792.class_1793 properties) {
		super(properties);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
		tooltip.add(class_2561.method_43470("Right-click to add one inventory row").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("Maximum: three extra rows per player").method_27692(class_124.field_1080));
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		// Only the server player instance changes rows; on the client this branch is skipped and
		// the result below still reports success.
		if (player instanceof class_3222 serverPlayer) {
			int rows = ExpandedInventory.rows(serverPlayer);
			// At the cap the stack is handed back untouched, with no count change and no row
			// change.
			if (rows >= ExpandedInventory.MAX_ROWS) {
				serverPlayer.method_43496(class_2561.method_43470("Inventory already has the maximum six storage rows.").method_27692(class_124.field_1061));
				return class_1271.method_22431(stack);
			}
			ExpandedInventory.setRows(serverPlayer, rows + 1);
			// Players with the creative-mode ability keep the item; everyone else loses one from
			// the held stack.
			if (!serverPlayer.method_31549().field_7477) {
				stack.method_7934(1);
			}
			serverPlayer.method_43496(class_2561.method_43470("Inventory expanded to " + (4 + rows) + " storage rows.").method_27692(class_124.field_1060));
		}
		return class_1271.method_29237(stack, level.method_8608());
	}
}
