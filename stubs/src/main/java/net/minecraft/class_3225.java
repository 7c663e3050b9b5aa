// Stand-in for Minecraft 1.21.1 (server/network/ServerPlayerInteractionManager): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;
    public class_3225(class_3222 player) { this.player = player; }
    public class_1934 method_14257() { return gameMode; } // getGameMode
    void setGameMode(class_1934 mode) { gameMode = mode; }
    /** Breaks the block as a player would: the state's block decides via onBreak, then it is replaced by air. */
    public boolean method_14266(class_2338 pos) { // tryBreakBlock
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        state.method_26204().method_9576(world, pos, state, player);
        return world.method_8650(pos, false);
    }
}
