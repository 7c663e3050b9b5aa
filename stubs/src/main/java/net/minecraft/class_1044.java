// Stand-in for Minecraft 1.21.1 (client/texture/AbstractTexture): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    public class_1044() {}
    @Override public void close() {}
}
