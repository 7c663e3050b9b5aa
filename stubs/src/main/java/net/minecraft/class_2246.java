// Stand-in for Minecraft 1.21.1 (block/Blocks): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Vanilla blocks the mod names, registered as minecraft:<name>. Fields whose readable name is not in the
 * project's name list are registered under their field name. */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(s().method_9634())); // AIR
    /**
     * Most blocks here are plain blocks with hardness 1.5 and no behaviour of their own; in
     * Minecraft many differ, for example dirt breaks at 0.5, ores at 3.0, and sand and gravel fall
     * under gravity.
     */
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(s().method_9632(1.5F))); // REDSTONE_BLOCK
    /**
     * Registered under its field name, so its id reads minecraft:field_10010, which no Minecraft
     * block has.
     */
    public static final class_2248 field_10010 = register("field_10010", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10025 = register("detector_rail", new class_2248(s().method_9632(1.5F))); // DETECTOR_RAIL
    public static final class_2248 field_10029 = register("cactus", new class_2248(s().method_9632(1.5F))); // CACTUS
    public static final class_2248 field_10033 = register("glass", new class_2248(s().method_9632(0.3F).method_22488())); // GLASS
    public static final class_2248 field_10034 = register("chest", new class_2281(s().method_9632(2.5F))); // CHEST
    /**
     * Only light and no collision here; Minecraft's fire also spreads, burns out and hurts
     * entities in it.
     */
    public static final class_2248 field_10036 = register("fire", new class_2248(s().method_9634().method_9631(x -> 15))); // FIRE
    public static final class_2248 field_10056 = register("field_10056", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10058 = register("field_10058", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10071 = register("field_10071", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10075 = register("field_10075", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10080 = register("redstone_ore", new class_2248(s().method_9632(1.5F))); // REDSTONE_ORE
    public static final class_2248 field_10085 = register("field_10085", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10091 = register("redstone_wire", new class_2457(s().method_9634())); // REDSTONE_WIRE
    public static final class_2248 field_10092 = register("magma_block", new class_2248(s().method_9632(0.5F).method_9631(x -> 3))); // MAGMA_BLOCK
    public static final class_2248 field_10102 = register("sand", new class_2248(s().method_9632(1.5F))); // SAND
    public static final class_2248 field_10107 = register("field_10107", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10161 = register("oak_planks", new class_2248(s().method_9632(1.5F))); // OAK_PLANKS
    public static final class_2248 field_10164 = register("lava", new class_2248(s().method_9634().method_9631(x -> 15))); // LAVA
    public static final class_2248 field_10167 = register("rail", new class_2443(s().method_9634().method_9632(0.7F))); // RAIL
    /**
     * A plain block with no block entity, while Minecraft's furnace keeps one that smelts.
     */
    public static final class_2248 field_10181 = register("furnace", new class_2248(s().method_9632(1.5F))); // FURNACE
    public static final class_2248 field_10194 = register("dirt_path", new class_2248(s().method_9632(1.5F))); // DIRT_PATH
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(s().method_9632(1.5F))); // IRON_ORE
    public static final class_2248 field_10213 = register("field_10213", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(s().method_9632(1.5F))); // GRASS_BLOCK
    public static final class_2248 field_10230 = register("magenta_bed", new class_2244(class_1767.field_7958, s().method_9632(0.2F).method_22488())); // MAGENTA_BED
    public static final class_2248 field_10247 = register("potatoes", new class_2302(s().method_9634().method_22488())); // POTATOES
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(s().method_9632(1.5F))); // COARSE_DIRT
    public static final class_2248 field_10255 = register("gravel", new class_2248(s().method_9632(1.5F))); // GRAVEL
    public static final class_2248 field_10271 = register("field_10271", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10272 = register("field_10272", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10293 = register("wheat", new class_2302(s().method_9634().method_22488())); // WHEAT
    public static final class_2248 field_10340 = register("stone", new class_2248(s().method_9632(1.5F))); // STONE
    public static final class_2248 field_10341 = register("beetroots", new class_2302(s().method_9634().method_22488())); // BEETROOTS
    public static final class_2248 field_10362 = register("farmland", new class_2344(s().method_9632(0.6F))); // FARMLAND
    public static final class_2248 field_10363 = register("lever", new class_2401(s().method_9634().method_9632(0.5F))); // LEVER
    public static final class_2248 field_10382 = register("water", new class_2248(s().method_9634()) { @Override protected class_3610 method_9545(class_2680 state) { return class_3612.field_15910.method_15785(); } }); // WATER (a still source; fluids do not flow)
    public static final class_2248 field_10415 = register("terracotta", new class_2248(s().method_9632(1.5F))); // TERRACOTTA
    public static final class_2248 field_10418 = register("coal_ore", new class_2248(s().method_9632(1.5F))); // COAL_ORE
    /**
     * Not a rail block here, unlike Minecraft, so it has no rail shape or powered state; the
     * detector and activator rails above are the same.
     */
    public static final class_2248 field_10425 = register("powered_rail", new class_2248(s().method_9632(1.5F))); // POWERED_RAIL
    public static final class_2248 field_10431 = register("oak_log", new class_2248(s().method_9632(1.5F))); // OAK_LOG
    public static final class_2248 field_10436 = register("field_10436", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10443 = register("ender_chest", new class_2248(s().method_9632(1.5F))); // ENDER_CHEST
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(s().method_9632(1.5F))); // COBBLESTONE
    public static final class_2248 field_10460 = register("clay", new class_2248(s().method_9632(1.5F))); // CLAY
    public static final class_2248 field_10471 = register("end_stone", new class_2248(s().method_9632(1.5F))); // END_STONE
    public static final class_2248 field_10499 = register("barrier", new class_2248(s().method_9629(-1.0F, 3600000.0F))); // BARRIER
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(s().method_9632(0.2F).method_22488())); // OAK_LEAVES
    public static final class_2248 field_10515 = register("netherrack", new class_2248(s().method_9632(1.5F))); // NETHERRACK
    public static final class_2248 field_10520 = register("podzol", new class_2248(s().method_9632(1.5F))); // PODZOL
    public static final class_2248 field_10534 = register("red_sand", new class_2248(s().method_9632(1.5F))); // RED_SAND
    public static final class_2248 field_10546 = register("activator_rail", new class_2248(s().method_9632(1.5F))); // ACTIVATOR_RAIL
    public static final class_2248 field_10566 = register("dirt", new class_2248(s().method_9632(1.5F))); // DIRT
    public static final class_2248 field_10606 = register("field_10606", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_10609 = register("carrots", new class_2302(s().method_9634().method_22488())); // CARROTS
    /**
     * Plain here, without the connection properties of Minecraft's fence.
     */
    public static final class_2248 field_10620 = register("oak_fence", new class_2248(s().method_9632(1.5F))); // OAK_FENCE
    public static final class_2248 field_16328 = register("barrel", new class_2248(s().method_9632(1.5F))); // BARREL
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_2248(s().method_9632(1.5F))); // SWEET_BERRY_BUSH
    /**
     * Minecraft's campfires give light, cook food and hurt entities; both campfires here are plain
     * blocks with no light level set.
     */
    public static final class_2248 field_17350 = register("campfire", new class_2248(s().method_9632(1.5F))); // CAMPFIRE
    public static final class_2248 field_22089 = register("soul_fire", new class_2248(s().method_9634().method_9631(x -> 15))); // SOUL_FIRE
    public static final class_2248 field_22109 = register("field_22109", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_23860 = register("soul_campfire", new class_2248(s().method_9632(1.5F))); // SOUL_CAMPFIRE
    public static final class_2248 field_27120 = register("field_27120", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_27159 = register("amethyst_block", new class_2248(s().method_9632(1.5F))); // AMETHYST_BLOCK
    public static final class_2248 field_27160 = register("budding_amethyst", new class_2248(s().method_9632(1.5F))); // BUDDING_AMETHYST
    public static final class_2248 field_27161 = register("amethyst_cluster", new class_2248(s().method_9632(1.5F))); // AMETHYST_CLUSTER
    public static final class_2248 field_27879 = register("powder_snow", new class_2248(s().method_9632(1.5F))); // POWDER_SNOW
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(s().method_9632(1.5F))); // ROOTED_DIRT
    public static final class_2248 field_28888 = register("deepslate", new class_2248(s().method_9632(1.5F))); // DEEPSLATE
    public static final class_2248 field_28896 = register("field_28896", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_28900 = register("field_28900", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_29031 = register("cobbled_deepslate", new class_2248(s().method_9632(1.5F))); // COBBLED_DEEPSLATE
    public static final class_2248 field_29221 = register("field_29221", new class_2248(s().method_9632(1.5F)));
    public static final class_2248 field_9975 = register("field_9975", new class_2248(s().method_9632(1.5F)));
    /**
     * No onUse of its own, unlike the smithing table below; Minecraft's crafting table opens a
     * crafting menu when used.
     */
    public static final class_2248 field_9980 = register("crafting_table", new class_2248(s().method_9632(1.5F))); // CRAFTING_TABLE
    static { register("copper_ore", new class_2248(s().method_9632(1.5F))); } // named by id only: the ore tags and the copper goals count it
    static { register("smithing_table", new class_2248(s().method_9632(2.5F)) { // named by id only: its use opens the smithing menu there
        @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
            if (!world.method_8608()) player.method_17355(new class_747((id, inventory, p) -> new class_4862(id, inventory, class_3914.method_17392(world, pos)), class_2561.method_43471("container.upgrade")));
            return class_1269.method_29236(world.method_8608());
        }
    }); }
    static { class_1802.field_8162.getClass(); } // the items come after the blocks: a block's item is made for it
    private static class_4970.class_2251 s() { return class_4970.class_2251.method_9637(); }
    private static class_2248 register(String name, class_2248 block) { return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block); }
}
