/*
 * Keeps a lone wheel's ACTIVE flag in step with the water around it, checking on the server every
 * tenth game tick.
 */
package se.obdeza.energy;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class WaterWheelBlockEntity extends class_2586 {
    public WaterWheelBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.WATER_WHEEL_ENTITY, pos, state);
    }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, WaterWheelBlockEntity wheel) {
        // Skips unless the game time is a multiple of 10, so a change in water shows up within 10
        // ticks.
        if (level.method_8510() % 10 != 0) return;
        boolean active = WaterGeneratorBlockEntity.waterStrength(level, pos, state.method_11654(WaterWheelBlock.AXIS)) > 0;
        // The state is rewritten only when the flag changes.
        if (state.method_11654(WaterWheelBlock.ACTIVE) != active)
            level.method_8652(pos, state.method_11657(WaterWheelBlock.ACTIVE, active), 2);
    }
}
