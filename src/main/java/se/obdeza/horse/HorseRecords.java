/*
 * Keeps race history counts; finish() returns new counts after one race and leaves the original
 * unchanged.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record HorseRecords(int starts, int wins, int podiums) {
	public static final Codec<HorseRecords> CODEC = RecordCodecBuilder.create(i -> i.group(
		Codec.INT.optionalFieldOf("starts", 0).forGetter(HorseRecords::starts),
		Codec.INT.optionalFieldOf("wins", 0).forGetter(HorseRecords::wins),
		Codec.INT.optionalFieldOf("podiums", 0).forGetter(HorseRecords::podiums)
	).apply(i, HorseRecords::new));

	public static HorseRecords empty(){return new HorseRecords(0,0,0);}
	/**
	 * Rank 1 adds a start, a win and a podium; rank 3 adds a start and a podium; rank 4 adds only
	 * a start.
	 */
	public HorseRecords finish(int rank){return new HorseRecords(starts+1,wins+(rank==1?1:0),podiums+(rank<=3?1:0));}
}
