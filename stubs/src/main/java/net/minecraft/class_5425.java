// Stand-in for Minecraft 1.21.1 (world/ServerWorldAccess): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
