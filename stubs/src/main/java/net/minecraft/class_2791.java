// Stand-in for Minecraft 1.21.1 (world/chunk/Chunk): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** A thin view of a 16x16 column of its world. */
public abstract class class_2791 implements class_1922 {
    protected final class_1937 world;
    private final class_1923 pos;
    private final class_2826[] sections;
    private boolean needsSaving;
    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world; this.pos = pos;
        sections = new class_2826[world.method_31605() >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826(this, world.method_31607() + (i << 4));
    }
    public class_1923 method_12004() { return pos; } // getPos
    public class_2826[] method_12006() { return sections; } // getSectionArray
    public void method_12008(boolean b) { needsSaving = b; } // setNeedsSaving
    @Override public class_2680 method_8320(class_2338 p) { return world.method_8320(p); } // getBlockState
    @Override @Nullable public class_2586 method_8321(class_2338 p) { return world.method_8321(p); } // getBlockEntity
    @Override public int method_31605() { return world.method_31605(); } // getHeight
    @Override public int method_31607() { return world.method_31607(); } // getBottomY
    boolean contains(class_2338 p) { return p.method_10263() >> 4 == pos.field_9181 && p.method_10260() >> 4 == pos.field_9180; }
}
