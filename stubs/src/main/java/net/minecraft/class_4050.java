// Stand-in for Minecraft 1.21.1 (entity/EntityPose): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_4050 {
    STANDING, CROUCHING;
}
