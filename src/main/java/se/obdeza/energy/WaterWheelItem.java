/*
 * Item form of the water wheel that redirects placement onto a generator's axle. Clicking a side
 * of a generator places the wheel one block up beside it when that spot can be replaced; otherwise
 * placement proceeds as usual.
 */
package se.obdeza.energy;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public final class WaterWheelItem extends class_1747 {
    public WaterWheelItem(class_2248 block, class_1792.class_1793 properties) {
        super(block, properties);
    }

    @Override
    public class_1750 method_16356(class_1750 context) {
        class_2350 face = context.method_8038();
        if (face.method_10166().method_10179()) {
            class_2338 normalTarget = context.method_8037();
            // Steps back from the spot beside the face to the block that was actually clicked.
            class_2338 clickedBlock = normalTarget.method_10093(face.method_10153());
            if (context.method_8045().method_8320(clickedBlock).method_26204() instanceof WaterGeneratorBlock) {
                // Clicking a generator's side places the wheel on its axle, one block up.
                class_2338 axleTarget = clickedBlock.method_10084().method_10093(face);
                // If the axle spot is taken, the normal context is kept and the wheel lands beside
                // the generator at its own height, where the generator's tick later lifts it once
                // the axle spot frees up.
                if (context.method_8045().method_8320(axleTarget).method_26166(context))
                    return class_1750.method_16355(context, axleTarget, face);
            }
        }
        return context;
    }
}
