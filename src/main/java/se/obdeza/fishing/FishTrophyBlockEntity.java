/*
 * Block entity behind a trophy that keeps one fish stack. It writes the stack under the Fish key
 * and sends it to clients in both the initial chunk data and the update packet.
 */
package se.obdeza.fishing;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public final class FishTrophyBlockEntity extends class_2586 {
    private class_1799 fish = class_1799.field_8037;

    public FishTrophyBlockEntity(class_2338 pos, class_2680 state) {
        super(FishingExtras.TROPHY_ENTITY, pos, state);
    }

    public class_1799 fish() { return fish; }

    public void setFish(class_1799 stack) {
        fish = stack;
        method_5431();
        // Marks the entity for saving, then, once it is attached to a world, posts a block update
        // with flag 3 so the change propagates.
        if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // Empty stacks are left out, so an empty trophy writes no Fish key.
        if (!fish.method_7960()) nbt.method_10566("Fish", fish.method_57358(registries));
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        fish = class_1799.method_57359(registries, nbt.method_10562("Fish"));
    }

    @Override public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
