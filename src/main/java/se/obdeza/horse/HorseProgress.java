/*
 * Stores only total XP; the level and the XP inside that level are derived from it, capped at
 * level 50.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record HorseProgress(long xp) {
	public static final Codec<HorseProgress> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.LONG.optionalFieldOf("xp", 0L).forGetter(HorseProgress::xp)).apply(i, HorseProgress::new));
	public static HorseProgress empty(){return new HorseProgress(0);}
	/**
	 * Leaving level l costs 100 + 40·l XP: 140 XP reaches level 2, and 140 + 180 = 320 reaches
	 * level 3.
	 */
	public int level(){int l=1;long left=xp;while(l<50&&left>=100+l*40L){left-=100+l*40L;l++;}return l;}
	public long xpIntoLevel(){int l=1;long left=xp;while(l<50&&left>=100+l*40L){left-=100+l*40L;l++;}return left;}
	public long xpForNextLevel(){return level()>=50?0:100+level()*40L;}
}
