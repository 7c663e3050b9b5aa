/*
 * A block with a FACING property that, when used and method_8608 is false, gives every class_1496
 * in a box around it a wash. Each horse gets method_20803(0) and method_6025(2), a welfare update
 * and 35 particles; the sound and message follow only if a horse was found. FACING is set at
 * placement from the reversed context direction and passed through the given rotation or mirror
 * transform.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class HorseWashBlock extends class_2248 {
    public static final MapCodec<HorseWashBlock> CODEC = method_54094(HorseWashBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public HorseWashBlock(class_4970.class_2251 properties) { super(properties); method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043)); }
    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    /**
     * method_10153 reverses method_8042, so FACING is stored as the opposite of the context's
     * direction.
     */
    @Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(FACING, context.method_8042().method_10153()); }
    @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING))); }
    @Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(FACING))); }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.method_8608()) {
            // The block's cube grown by 3 on x and z and by 2 on y, so a horse 3 blocks away
            // sideways but 3 blocks higher is not found.
            List<class_1496> horses = level.method_18467(class_1496.class, new class_238(pos).method_1009(3, 2, 3));
            // Welfare keeps day, active and wasteCooldown and raises comfortable to
            // max(comfortable, active); with percent's ratio, active 40 and comfortable 10 go from
            // 25 to 100. Particles are centred on the horse's x and z with a 1.5 spread and up to
            // 1.8 above its y.
            if (horses.isEmpty()) player.method_43496(class_2561.method_43470("Bring a horse within 3 blocks of the wash station."));
            else for (class_1496 horse : horses) { horse.method_20803(0); horse.method_6025(2); HorseWelfare welfare = horse.getAttachedOrCreate(HorseSystems.WELFARE); horse.setAttached(HorseSystems.WELFARE, new HorseWelfare(welfare.day(), welfare.active(), Math.max(welfare.comfortable(), welfare.active()), welfare.wasteCooldown())); if (level instanceof class_3218 server) for (int i = 0; i < 35; i++) { server.method_14199(class_2398.field_11202, horse.method_23317() + (horse.method_59922().method_43058() - .5D) * 1.5D, horse.method_23318() + horse.method_59922().method_43058() * 1.8D, horse.method_23321() + (horse.method_59922().method_43058() - .5D) * 1.5D, 1, 0, 0, 0, .08D); } }
            // The sound and the success message play only when a horse was found.
            if (!horses.isEmpty()) { level.method_8396(null, pos, class_3417.field_14737, class_3419.field_15245, 1, .9F); player.method_7353(class_2561.method_43470("Fresh, clean and comfortable!").method_27692(class_124.field_1075), true); }
        }
        // The same result is returned whether or not a horse was found.
        return class_1269.method_29236(level.method_8608());
    }
}
