// Stand-in for Minecraft 1.21.1 (item/FishingRodItem): use casts a bobber, or reels in the one that is out.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(class_1792.class_1793 settings) { super(settings); }
    /** Reels in the owner's bobber (the rod takes the damage it reports), or casts a new one (no lure or luck enchantments here). */
    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) { // use
        class_1799 stack = player.method_5998(hand);
        if (!world.method_8608()) {
            if (player.field_7513 != null) stack.method_7970(player.field_7513.method_6957(stack), player, class_1309.method_56079(hand));
            else world.method_8649(new class_1536(player, world, 0, 0));
        }
        return class_1271.method_29237(stack, world.method_8608());
    }
}
