// Stand-in for Minecraft 1.21.1 (block/entity/AbstractFurnaceBlockEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/** Slots: 0 input, 1 fuel, 2 output. Smelts with the world's recipe manager. */
public abstract class class_2609 extends class_2624 implements class_1278 {
    public int field_11980; // fuelTime (lit duration)
    public int field_11981; // burnTime (lit time left)
    public int cookTime, cookTimeTotal;
    public class_2371<class_1799> field_11984 = class_2371.method_10213(3, class_1799.field_8037); // inventory
    private final class_3956<? extends class_1874> recipeType;
    public final class_3913 field_17374 = new class_3913() { // propertyDelegate
        public int method_17390(int i) { return switch (i) { case 0 -> field_11981; case 1 -> field_11980; case 2 -> cookTime; case 3 -> cookTimeTotal; default -> 0; }; }
        public void method_17391(int i, int v) { switch (i) { case 0 -> field_11981 = v; case 1 -> field_11980 = v; case 2 -> cookTime = v; case 3 -> cookTimeTotal = v; default -> {} } }
        public int method_17389() { return 4; }
    };
    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state, class_3956<? extends class_1874> recipeType) { super(type, pos, state); this.recipeType = recipeType; }
    @Override protected class_2371<class_1799> method_11282() { return field_11984; }
    private boolean isBurning() { return field_11981 > 0; }
    /** Burn ticks of a fuel stack, from the fuel registry; 0 for anything else. */
    protected int method_11200(class_1799 fuel) { // getFuelTime
        Integer ticks = fuel.method_7960() ? null : net.fabricmc.fabric.api.registry.FuelRegistry.INSTANCE.get(fuel.method_7909());
        return ticks == null ? 0 : ticks;
    }
    @Override public int[] method_5494(class_2350 side) { return side == class_2350.field_11033 ? new int[]{2, 1} : side == class_2350.field_11036 ? new int[]{0} : new int[]{1}; } // getAvailableSlots
    @Override public boolean method_5492(int slot, class_1799 stack, class_2350 dir) { return method_5437(slot, stack); } // canInsert
    /**
     * Minecraft lets the bottom face take a bucket or water bucket from the fuel slot, and accepts
     * an empty bucket as fuel-slot input.
     */
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return dir != class_2350.field_11033 || slot != 1; } // canExtract
    @Override public boolean method_5437(int slot, class_1799 stack) { return slot != 2 && (slot != 1 || method_11200(stack) > 0); } // isValid
    @Override protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        field_11984 = class_2371.method_10213(3, class_1799.field_8037);
        class_1262.method_5429(nbt, field_11984, registries);
        field_11981 = nbt.method_10568("BurnTime"); cookTime = nbt.method_10568("CookTime"); cookTimeTotal = nbt.method_10568("CookTimeTotal");
        field_11980 = method_11200(field_11984.get(1));
    }
    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10575("BurnTime", (short) field_11981); nbt.method_10575("CookTime", (short) cookTime); nbt.method_10575("CookTimeTotal", (short) cookTimeTotal);
        class_1262.method_5426(nbt, field_11984, registries);
    }
    /** One furnace tick: burn fuel, cook the input into the output, keep LIT in step. */
    public static void method_31651(class_1937 world, class_2338 pos, class_2680 state, class_2609 f) { // tick
        boolean wasBurning = f.isBurning(), dirty = false;
        if (f.isBurning()) f.field_11981--;
        class_1799 input = f.field_11984.get(0), fuel = f.field_11984.get(1);
        class_1799 result = class_1799.field_8037;
        if (!input.method_7960() && world.method_8433() != null) {
            class_9696 in = new class_9696(input);
            Optional<?> match = world.method_8433().method_8132((class_3956) f.recipeType, in, world);
            if (match.isPresent() && ((class_8786<?>) match.get()).comp_1933() instanceof class_1874 r) result = r.method_59982(in, world.method_30349());
        }
        class_1799 out = f.field_11984.get(2);
        boolean canCook = !result.method_7960() && (out.method_7960() || class_1799.method_31577(out, result) && out.method_7947() + result.method_7947() <= out.method_7914());
        if (f.isBurning() || canCook && !fuel.method_7960()) {
            if (!f.isBurning() && canCook) {
                f.field_11981 = f.method_11200(fuel);
                f.field_11980 = f.field_11981;
                // When a fuel item such as a lava bucket runs out, Minecraft puts its recipe
                // remainder in the slot, but here the slot is just decremented.
                if (f.isBurning()) { dirty = true; fuel.method_7934(1); }
            }
            if (f.isBurning() && canCook) {
                // Minecraft sets the total from the matching recipe's cooking time, whereas here
                // 200 is used whenever no positive total is stored.
                if (f.cookTimeTotal <= 0) f.cookTimeTotal = 200;
                if (++f.cookTime >= f.cookTimeTotal) {
                    f.cookTime = 0;
                    // Minecraft also records the recipe for experience, and turns a bucket in the
                    // fuel slot into a water bucket when a wet sponge is smelted.
                    if (out.method_7960()) f.field_11984.set(2, result.method_7972()); else out.method_7933(result.method_7947());
                    input.method_7934(1);
                    dirty = true;
                }
            } else f.cookTime = 0;
        } else if (f.cookTime > 0) f.cookTime = Math.max(0, f.cookTime - 2);
        if (wasBurning != f.isBurning() && state.method_28498(class_2363.field_11105)) {
            state = state.method_11657(class_2363.field_11105, f.isBurning());
            world.method_8652(pos, state, 3);
            dirty = true;
        }
        if (dirty) f.method_5431();
    }
}
