/*
 * Block with a block entity that shows a wealth leaderboard. Its block entity ticks only on the
 * server, and using the block sends the board's plain text to the player.
 */
package se.obdeza.progression;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class WealthLeaderboardBlock extends class_2237 {
	public static final MapCodec<WealthLeaderboardBlock> CODEC = method_54094(WealthLeaderboardBlock::new);

	public WealthLeaderboardBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// The outline is a box centred on the block, 6/16 wide on each horizontal side and 5/16
		// tall.
		return class_2248.method_9541(5, 0, 5, 11, 5, 11);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new WealthLeaderboardBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// Clients get no ticker, which is what makes the cast to class_3218 in the server ticker
		// hold.
		return level.method_8608() ? null : method_31618(type, ObdezaContent.WEALTH_LEADERBOARD_ENTITY,
				(l, pos, s, blockEntity) -> WealthLeaderboardBlockEntity.tick((class_3218) l, pos, s, blockEntity));
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		// Text is sent only from the server side and only when the block entity at this position
		// is a WealthLeaderboardBlockEntity.
		if (!level.method_8608() && level.method_8321(pos) instanceof WealthLeaderboardBlockEntity board) {
			player.method_43496(class_2561.method_43470(board.plainText()));
		}
		// The returned result depends on whether this call runs on the client or the server.
		return class_1269.method_29236(level.method_8608());
	}
}
