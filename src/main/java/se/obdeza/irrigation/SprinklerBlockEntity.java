/*
 * Block entity for the sprinkler; it passes its registered type, position and state up and holds
 * no data of its own.
 */
package se.obdeza.irrigation;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class SprinklerBlockEntity extends class_2586 {
    public SprinklerBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.SPRINKLER_ENTITY, pos, state);
    }
}
