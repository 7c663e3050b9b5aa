/*
 * Block entity created for finish plates, registered as COURSE_FINISH_ENTITY, with its course
 * binding inherited from LinkedCourseBlockEntity.
 */
package se.obdeza.race;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class CourseFinishBlockEntity extends LinkedCourseBlockEntity {

    public CourseFinishBlockEntity(class_2338 pos, class_2680 state) {

        super(ObdezaContent.COURSE_FINISH_ENTITY, pos, state);

    }

}
