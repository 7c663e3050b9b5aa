// Stand-in for Minecraft 1.21.1 (block/BlockWithEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }
    @Override protected abstract MapCodec<? extends class_2237> method_53969(); // getCodec
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11455; } // getRenderType
    @SuppressWarnings("unchecked")
    @Nullable protected static <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> given, class_2591<E> expected, class_5558<? super E> ticker) { // validateTicker
        return expected == given ? (class_5558<A>) ticker : null;
    }
}
