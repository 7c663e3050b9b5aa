// Stand-in for Minecraft 1.21.1 (item/VerticallyAttachableBlockItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1827 extends class_1747 {
    protected final class_2248 wallBlock;
    /**
     * Ignores the attachment direction, which the game uses when placing.
     */
    public class_1827(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 settings, class_2350 verticalAttachmentDirection) { super(standingBlock, settings); this.wallBlock = wallBlock; }
}
