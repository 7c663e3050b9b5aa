// Stand-in for Minecraft 1.21.1 (screen/PlayerScreenHandler): 0 result, 1-4 crafting, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public static class_2960 field_21668 = class_2960.method_60656("textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE
    private final class_1657 owner;
    private final class_1715 craft;
    private final class_1731 result = new class_1731();
    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        craft = new class_1715(this, 2, 2);
        method_7621(new class_1734(owner, craft, result, 0, 154, 28));
        for (int r = 0; r < 2; r++) for (int c = 0; c < 2; c++) method_7621(new class_1735(craft, c + r * 2, 98 + c * 18, 18 + r * 18));
        // Armour slots hold one item but accept any item here, unlike Minecraft, which only takes
        // gear for that body slot.
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18) { @Override public int method_7675() { return 1; } });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(inventory, c + (r + 1) * 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(inventory, c, 8 + c * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }
    @Override public boolean method_7597(class_1657 player) { return true; }
    /** On the server the grid's crafting recipe, if one matches, shows its result in the result slot. */
    @SuppressWarnings("unchecked")
    @Override public void method_7609(class_1263 inventory) { // onContentChanged
        if (inventory == craft && owner.method_37908() instanceof class_3218 world) result.method_5447(0, world.method_8433().method_8132(class_3956.field_17545, craft.method_59961(), world)
                .map(r -> ((class_1860<class_9694>) r.comp_1933()).method_8116(craft.method_59961(), world.method_30349())).orElse(class_1799.field_8037));
        super.method_7609(inventory);
    }
    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        // Armour items are not routed into armour or offhand slots here, unlike Minecraft.
        if (index < 9 || index == 45) { if (!method_7616(s, 9, 45, false)) return class_1799.field_8037; }
        else if (index < 36) { if (!method_7616(s, 36, 45, false)) return class_1799.field_8037; }
        else if (!method_7616(s, 9, 36, false)) return class_1799.field_8037;
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        return copy;
    }
}
