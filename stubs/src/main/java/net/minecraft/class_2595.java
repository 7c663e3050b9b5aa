// Stand-in for Minecraft 1.21.1 (block/entity/ChestBlockEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2595 extends class_2624 {
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);
    public class_2595(class_2338 pos, class_2680 state) { super(class_2281.CHEST_ENTITY, pos, state); }
    @Override protected class_2371<class_1799> method_11282() { return inventory; }
    @Override protected class_2561 method_17823() { return class_2561.method_43471("container.chest"); }
    @Override protected class_1703 method_5465(int id, class_1661 inv) { return class_1707.method_19245(id, inv, this); }
    /**
     * Unlike Minecraft's chest, this stub reads or writes no loot table, lock or custom name.
     */
    @Override protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt, inventory, registries);
    }
    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) { super.method_11007(nbt, registries); class_1262.method_5426(nbt, inventory, registries); }
}
