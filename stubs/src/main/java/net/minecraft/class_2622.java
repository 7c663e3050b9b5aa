// Stand-in for Minecraft 1.21.1 (network/packet/s2c/play/BlockEntityUpdateS2CPacket): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2622 implements class_2596<Object> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;
    public class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) { this.pos = pos; this.type = type; this.nbt = nbt; }
    /**
     * Without a world, null registries are passed; the game uses the world's registries.
     */
    public static class_2622 method_38585(class_2586 be) { // create
        class_1937 w = be.method_10997();
        return new class_2622(be.method_11016(), be.method_11017(), be.method_16887(w == null ? null : w.method_30349()));
    }
    public class_2338 method_11293() { return pos; } // getPos
    public class_2591<?> method_11291() { return type; } // getBlockEntityType
    public class_2487 method_11290() { return nbt; } // getNbt
}
