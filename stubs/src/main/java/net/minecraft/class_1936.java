// Stand-in for Minecraft 1.21.1 (world/WorldAccess): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    default void method_33596(@Nullable class_1297 entity, class_6880<class_5712> event, class_2338 pos) {} // emitGameEvent (no listeners)
    default void method_43276(class_6880<class_5712> event, class_2338 pos, class_5712.class_7397 emitter) {} // emitGameEvent (no listeners)
    void method_39279(class_2338 pos, class_2248 block, int delay); // scheduleBlockTick
    void method_39281(class_2338 pos, class_3611 fluid, int delay); // scheduleFluidTick
    default void method_8396(@Nullable class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {} // playSound (no sound)
    class_5217 method_8401(); // getLevelProperties
    default void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {} // addParticle (no drawing)
    class_5819 method_8409(); // getRandom
    @Nullable net.minecraft.server.MinecraftServer method_8503(); // getServer
}
