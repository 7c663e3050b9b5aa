// Stand-in for Minecraft 1.21.1 (structure/StructureTemplate): blocks from the template NBT, placed by setBlockState; no rotation, mirror or entities.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3499 {
    private record Block(class_2338 pos, class_2680 state, @Nullable class_2487 nbt) {}
    private final List<Block> blocks = new ArrayList<>();
    private class_2487 source = new class_2487();
    public class_3499() {}
    /** Reads size/palette(s)/blocks (first palette when there are several). */
    public void method_15183(class_7871<class_2248> blockLookup, class_2487 nbt) { // readNbt
        source = nbt.method_10553();
        blocks.clear();
        class_2499 palette = nbt.method_10545("palettes") ? (class_2499) nbt.method_10554("palettes", 9).method_10534(0) : nbt.method_10554("palette", 10);
        List<class_2680> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) states.add(class_2512.method_10681(blockLookup, palette.method_10602(i)));
        class_2499 list = nbt.method_10554("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 b = list.method_10602(i);
            class_2499 p = b.method_10554("pos", 3);
            blocks.add(new Block(new class_2338(p.method_10600(0), p.method_10600(1), p.method_10600(2)), states.get(b.method_10550("state")),
                    b.method_10545("nbt") ? b.method_10562("nbt") : null));
        }
    }
    public class_2382 method_15160() { class_2499 s = source.method_10554("size", 3); return new class_2382(s.method_10600(0), s.method_10600(1), s.method_10600(2)); } // getSize
    /** Sets every template block at pos + its offset (pivot, rotation and mirror are not applied). */
    public boolean method_15172(class_5425 p0, class_2338 p1, class_2338 p2, class_3492 p3, class_5819 p4, int p5) { // place
        if (blocks.isEmpty()) return false;
        int flags = p3.method_16444() ? p5 : p5 | 16;
        for (Block b : blocks) p0.method_8652(p1.method_10081(b.pos), b.state, flags);
        return true;
    }
    /** The template as NBT (as it was read). */
    public class_2487 method_15175(class_2487 p0) { // writeNbt
        class_2487 c = source.method_10553();
        for (String k : c.method_10541()) p0.method_10566(k, c.method_10580(k));
        return p0;
    }
}
