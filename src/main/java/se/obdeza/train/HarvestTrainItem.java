/*
 * Places a harvest train on a clicked rail, refusing when that block's box already holds one. On
 * the server the entity is created, set mid-rail against the clicked face, added to the world, and
 * then one item is used up unless the player has ability flag field_7477.
 */
package se.obdeza.train;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_238;

import se.obdeza.content.ObdezaContent;

public final class HarvestTrainItem extends class_1792 {
    public HarvestTrainItem(class_1792.class_1793 properties) { super(properties); }

    @Override public class_1269 method_7884(class_1838 context) {
        var level = context.method_8045();
        var pos = context.method_8037();
        var path = RailPath.at(level, pos);
        // A click on a block with no rail passes, so other handling can proceed.
        if (path == null) return class_1269.field_5811;
        if (!level.method_18467(HarvestTrainEntity.class, new class_238(pos)).isEmpty()) {
            return class_1269.field_5814;
        }
        if (!level.method_8608()) {
            var train = ObdezaContent.HARVEST_TRAIN_ENTITY.method_5883(level);
            if (train == null) return class_1269.field_5814;
            train.place(path, context.method_8042());
            // The item is consumed only after the world accepts the entity, so a failed spawn
            // costs nothing.
            if (!level.method_8649(train)) return class_1269.field_5814;
            if (context.method_8036() == null || !context.method_8036().method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.method_29236(level.method_8608());
    }
}
