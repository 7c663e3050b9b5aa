// Stand-in for Minecraft 1.21.1 (world/event/GameEvent): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Game events have no listeners here; the entries only name them. */
public record class_5712(String name) {
    public static final class_6880<class_5712> field_28164 = class_6880.method_40223(new class_5712("block_place")); // BLOCK_PLACE
    public static final class_6880<class_5712> field_28733 = class_6880.method_40223(new class_5712("block_change")); // BLOCK_CHANGE
    public record class_7397(@Nullable class_1297 comp_713, @Nullable class_2680 comp_714) { // Emitter(sourceEntity, affectedState)
        public static class_5712.class_7397 method_43285(@Nullable class_1297 entity) { return new class_7397(entity, null); } // of
    }
}
