// Stand-in for Minecraft 1.21.1 (entity/data/TrackedDataHandlerRegistry): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_2943 {
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>("optional_uuid"); // OPTIONAL_UUID
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean"); // BOOLEAN
    public static final class_2941<Integer> field_13327 = new class_2941<>("integer"); // INTEGER
    public class_2943() {}
}
