// Stand-in for Minecraft 1.21.1 (server/network/ServerPlayerInteractionManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;
    public class_3225(class_3222 player) { this.player = player; }
    public class_1934 method_14257() { return gameMode; } // getGameMode
    void setGameMode(class_1934 mode) { gameMode = mode; }
    /** Breaks the block as a player would: Fabric's before-break event may cancel; the block's onBreak runs,
     *  the block is removed, its drops fall (not in creative), then the after-break event fires. */
    public boolean method_14266(class_2338 pos) { // tryBreakBlock
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) return false;
        state = state.method_26204().method_9576(world, pos, state, player);
        if (!world.method_8650(pos, false)) return false;
        if (gameMode != class_1934.field_9220 && player.method_7305(state))
            for (class_1799 drop : class_2248.method_9609(state, world, pos, blockEntity, player, player.method_6047())) class_2248.method_9577(world, pos, drop);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return true;
    }
    /** Fabric's use-item event, then the held stack's use. */
    public class_1269 method_14256(class_3222 user, class_1937 world, class_1799 stack, class_1268 hand) { // interactItem
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(user, world, hand);
        if (result.method_5467() == class_1269.field_5811) result = stack.method_7913(world, user, hand);
        if (result.method_5466() != null && result.method_5467() != class_1269.field_5811) user.method_6122(hand, result.method_5466());
        return result.method_5467();
    }
    /** Fabric's use-block event, then the block's use with the held item, its plain use, and the item's use on the block. */
    public class_1269 method_14262(class_3222 user, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) { // interactBlock
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(user, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        class_2680 state = world.method_8320(hit.method_17777());
        // A sneaking player holding an item skips the block's own use and goes to the item.
        if (!(user.method_5715() && !stack.method_7960())) {
            class_9062 withItem = state.method_55780(stack, world, user, hand, hit);
            if (withItem != class_9062.field_47731) return withItem.method_55645();
            result = state.method_55781(world, user, hit);
            if (result != class_1269.field_5811 || stack.method_7960()) return result;
        }
        return stack.method_7981(new class_1838(user, hand, hit));
    }
}
