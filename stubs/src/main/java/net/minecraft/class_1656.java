// Stand-in for Minecraft 1.21.1 (entity/player/PlayerAbilities): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1656 {
    public boolean field_7477; // creativeMode
    public boolean field_7478; // allowFlying
    public boolean field_7479; // flying
    public boolean field_7480; // invulnerable
    public boolean field_7476 = true; // allowModifyWorld
    public class_1656() {}
}
