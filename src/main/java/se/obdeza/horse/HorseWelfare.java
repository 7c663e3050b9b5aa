/*
 * Immutable per-horse welfare values, saved through CODEC under day, active, comfortable and
 * waste_cooldown and sent through PACKET_CODEC in that same field order. percent turns the
 * comfortable-to-active ratio into a score from 0 to 100.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HorseWelfare(long day, int active, int comfortable, int wasteCooldown) {
    public static final Codec<HorseWelfare> CODEC = RecordCodecBuilder.create(instance -> instance.group(Codec.LONG.fieldOf("day").forGetter(HorseWelfare::day), Codec.INT.fieldOf("active").forGetter(HorseWelfare::active), Codec.INT.fieldOf("comfortable").forGetter(HorseWelfare::comfortable), Codec.INT.fieldOf("waste_cooldown").forGetter(HorseWelfare::wasteCooldown)).apply(instance, HorseWelfare::new));
    public static final class_9139<class_9129, HorseWelfare> PACKET_CODEC = class_9139.method_56905(class_9135.field_48551, HorseWelfare::day, class_9135.field_48550, HorseWelfare::active, class_9135.field_48550, HorseWelfare::comfortable, class_9135.field_48550, HorseWelfare::wasteCooldown, HorseWelfare::new);
    /**
     * Starting record: day −1, both counters 0 and a waste cooldown of 2400.
     */
    public static HorseWelfare empty() { return new HorseWelfare(-1, 0, 0, 2400); }
    /**
     * active 0 reads as 100; otherwise the ratio is rounded and capped at 100, so 7 of 9 gives 78
     * and 12 of 10 gives 100.
     */
    public int percent() { return active == 0 ? 100 : Math.min(100, Math.round(comfortable * 100.0F / active)); }
}
