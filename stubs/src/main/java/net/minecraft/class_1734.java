// Stand-in for Minecraft 1.21.1 (screen/slot/CraftingResultSlot): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1734 extends class_1735 {
    protected final class_8566 input;
    protected final class_1657 player;
    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); this.player = player; this.input = input; }
    @Override public boolean method_7680(class_1799 stack) { return false; }
    /** Taking the result uses one of each grid stack; the matching recipe's remainders take their place, or go to the player. */
    @Override public void method_7667(class_1657 taker, class_1799 stack) { // onTakeItem
        class_9694 in = input.method_59961();
        class_1937 world = taker.method_37908();
        class_2371<class_1799> rest = java.util.Optional.ofNullable(world.method_8433()).flatMap(m -> m.method_8132(class_3956.field_17545, in, world))
                .map(r -> ((class_1860<?>) r.comp_1933()).method_8111((class_9695) in)).orElse(class_2371.method_10213(in.method_59983(), class_1799.field_8037));
        for (int i = 0; i < in.method_59983(); i++) {
            if (!input.method_5438(i).method_7960()) input.method_5434(i, 1);
            class_1799 r = rest.get(i);
            if (r.method_7960()) continue;
            if (input.method_5438(i).method_7960()) input.method_5447(i, r);
            else if (!taker.method_31548().method_7394(r)) taker.method_7328(r, false);
        }
        super.method_7667(taker, stack);
    }
}
