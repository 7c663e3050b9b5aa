// Stand-in for Minecraft 1.21.1 (item/BlockItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1747 extends class_1792 {
    private final class_2248 block;
    public class_1747(class_2248 block, class_1792.class_1793 settings) { super(settings); this.block = block; if (block != null) class_2248.BLOCK_ITEMS.put(block, this); }
    public class_2248 method_7711() { return block; } // getBlock
    @Override public class_2561 method_7848() { return block.method_9518(); } // getName
    public @Nullable class_1750 method_16356(class_1750 context) { return context; } // getPlacementContext
    @Override public class_1269 method_7884(class_1838 context) { return method_7712(new class_1750(context)); } // useOnBlock
    /** Sets the block's placement state at the context's position and uses up one item. */
    public class_1269 method_7712(class_1750 p0) { // place
        if (!p0.method_7716()) return class_1269.field_5814;
        class_1750 ctx = method_16356(p0);
        if (ctx == null) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        // Unlike Minecraft, no survival or entity-collision check is made on the state before it
        // is set.
        if (state == null || !method_7710(ctx, state)) return class_1269.field_5814;
        class_1657 player = ctx.method_8036();
        // Unlike Minecraft, no sound, game event or block entity data follows placing here.
        block.method_9567(ctx.method_8045(), ctx.method_8037(), state, player, ctx.method_8041());
        if (player == null || !player.method_31549().field_7477) ctx.method_8041().method_7934(1);
        return class_1269.method_29236(ctx.method_8045().method_8608());
    }
    protected boolean method_7710(class_1750 context, class_2680 state) { return context.method_8045().method_8652(context.method_8037(), state, 11); } // place: sets the block
}
