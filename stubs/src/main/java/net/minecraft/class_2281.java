// Stand-in for Minecraft 1.21.1 (block/ChestBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.LinkedHashSet;
import com.mojang.serialization.MapCodec;

public class class_2281 extends class_2237 implements class_3737 {
    public static final MapCodec<class_2281> CODEC = method_54094(class_2281::new);
    public static final class_2753 field_10768 = class_2383.field_11177; // FACING
    public static final class_2754<class_2745> field_10770 = class_2754.method_11850("type", class_2745.class); // CHEST_TYPE
    /** The vanilla chest block entity type (minecraft:chest). */
    public static final class_2591<class_2595> CHEST_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("chest"), new class_2591<>(class_2595::new, new LinkedHashSet<>()));
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10768, class_2350.field_11043).method_11657(field_10770, class_2745.field_12569).method_11657(class_2741.field_12508, false));
        CHEST_ENTITY.addSupportedBlock(this);
    }
    @Override protected MapCodec<? extends class_2281> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_10768, field_10770, class_2741.field_12508); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11456; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
    /** The direction from this half towards the other half of a double chest (its facing when single). */
    public static class_2350 method_9758(class_2680 state) { // getFacing
        class_2350 f = state.method_11654(field_10768);
        return switch (state.method_11654(field_10770)) { case field_12574 -> f.method_10170(); case field_12571 -> f.method_10160(); default -> f; };
    }
    /**
     * Always a single, unwaterlogged chest; Minecraft joins it to a matching chest beside it and
     * waterlogs it in water.
     */
    @Override public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(field_10768, ctx.method_8042().method_10153()); }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse: opens the chest's menu
        // Opens only this half's menu; Minecraft merges a double chest into one menu and refuses
        // when the lid is blocked.
        if (!world.method_8608() && world.method_8321(pos) instanceof class_2595 chest && player instanceof class_3222 sp) sp.method_17355(chest);
        return class_1269.method_29236(world.method_8608());
    }
}
