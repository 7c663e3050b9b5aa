// Stand-in for Minecraft 1.21.1 (client/sound/TickableSoundInstance): a sound ticked while it plays.
package net.minecraft;

public interface class_1117 extends class_1113 {
    void method_16896(); // tick
    /** Host: true once the sound stopped itself. */
    boolean done();
}
