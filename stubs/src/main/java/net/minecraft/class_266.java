// Stand-in for Minecraft 1.21.1 (scoreboard/ScoreboardObjective): compile only; the scoreboard is not modelled.
package net.minecraft;

public class class_266 {
    public class_266() {}
}
