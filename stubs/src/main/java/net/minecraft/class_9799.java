// Stand-in for Minecraft 1.21.1 (client/util/BufferAllocator): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Stands for a native vertex buffer of the given size; closing it frees nothing here. */
public class class_9799 implements AutoCloseable {
    private final int size;
    public class_9799(int size) { this.size = size; }
    @Override public void close() {}
}
