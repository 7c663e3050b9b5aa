/*
 * Gives each hurdle a block entity of the registered hurdle type; the course link read by the
 * block comes from LinkedCourseBlockEntity.
 */
package se.obdeza.race;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class RidingHurdleBlockEntity extends LinkedCourseBlockEntity {
    public RidingHurdleBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.RIDING_HURDLE_ENTITY, pos, state);
    }
}
