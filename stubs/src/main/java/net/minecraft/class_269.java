// Stand-in for Minecraft 1.21.1 (scoreboard/Scoreboard): compile only; the scoreboard is not modelled.
package net.minecraft;

public class class_269 {
    public class_269() {}
}
