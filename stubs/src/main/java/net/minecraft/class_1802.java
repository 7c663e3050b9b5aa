// Stand-in for Minecraft 1.21.1 (item/Items): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/** Vanilla items the mod names, registered under "minecraft:<name>" (the field name when the name is not known): plain items,
 *  but a vanilla block's item is its block item, the four crops' seeds place their crops, the two swords are swords, and the vanilla mobs have spawn eggs. */
public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793())); // AIR (a plain item, not air's block item)
    public static final class_1792 field_16539 = register("lantern", new class_1792.class_1793()); // LANTERN
    public static final class_1792 field_17511 = register("pink_tulip", new class_1792.class_1793()); // PINK_TULIP
    public static final class_1792 field_17518 = register("pumpkin", new class_1792.class_1793()); // PUMPKIN
    public static final class_1792 field_17520 = register("cactus", new class_1792.class_1793()); // CACTUS
    public static final class_1792 field_17522 = register("melon", new class_1792.class_1793()); // MELON
    public static final class_1792 field_17528 = register("hay_block", new class_1792.class_1793()); // HAY_BLOCK
    public static final class_1792 field_17531 = register("sugar_cane", new class_1792.class_1793()); // SUGAR_CANE
    public static final class_1792 field_17532 = register("kelp", new class_1792.class_1793()); // KELP
    public static final class_1792 field_17535 = register("oak_sapling", new class_1792.class_1793()); // OAK_SAPLING
    public static final class_1792 field_17536 = register("spruce_sapling", new class_1792.class_1793()); // SPRUCE_SAPLING
    public static final class_1792 field_17537 = register("birch_sapling", new class_1792.class_1793()); // BIRCH_SAPLING
    public static final class_1792 field_17538 = register("jungle_sapling", new class_1792.class_1793()); // JUNGLE_SAPLING
    public static final class_1792 field_17539 = register("acacia_sapling", new class_1792.class_1793()); // ACACIA_SAPLING
    public static final class_1792 field_17540 = register("dark_oak_sapling", new class_1792.class_1793()); // DARK_OAK_SAPLING
    public static final class_1792 field_20391 = register("stone", new class_1792.class_1793()); // STONE
    public static final class_1792 field_20412 = register("cobblestone", new class_1792.class_1793()); // COBBLESTONE
    public static final class_1792 field_20415 = register("bee_nest", new class_1792.class_1793()); // BEE_NEST
    public static final class_1792 field_22016 = register("soul_lantern", new class_1792.class_1793()); // SOUL_LANTERN
    /**
     * At most a plain block item here. Minecraft's ancient debris item is fireproof, so as a
     * dropped item it survives fire and lava.
     */
    public static final class_1792 field_22019 = register("ancient_debris", new class_1792.class_1793()); // ANCIENT_DEBRIS
    public static final class_1792 field_27071 = register("copper_block", new class_1792.class_1793()); // COPPER_BLOCK
    public static final class_1792 field_29025 = register("cobbled_deepslate", new class_1792.class_1793()); // COBBLED_DEEPSLATE
    public static final class_1792 field_33505 = register("raw_iron_block", new class_1792.class_1793()); // RAW_IRON_BLOCK
    public static final class_1792 field_33506 = register("raw_copper_block", new class_1792.class_1793()); // RAW_COPPER_BLOCK
    public static final class_1792 field_33507 = register("raw_gold_block", new class_1792.class_1793()); // RAW_GOLD_BLOCK
    public static final class_1792 field_37508 = register("mangrove_propagule", new class_1792.class_1793()); // MANGROVE_PROPAGULE
    public static final class_1792 field_37512 = register("mangrove_log", new class_1792.class_1793()); // MANGROVE_LOG
    public static final class_1792 field_41304 = register("piglin_head", new class_1792.class_1793()); // PIGLIN_HEAD
    public static final class_1792 field_42688 = register("cherry_sapling", new class_1792.class_1793()); // CHERRY_SAPLING
    public static final class_1792 field_42692 = register("cherry_log", new class_1792.class_1793()); // CHERRY_LOG
    /**
     * Register builds a block item only when a block has the same id, so these seeds get no stem
     * to plant. In Minecraft the pumpkin and melon seeds are aliased block items that plant their
     * stems.
     */
    public static final class_1792 field_46249 = register("pumpkin_seeds", new class_1792.class_1793()); // PUMPKIN_SEEDS
    public static final class_1792 field_46250 = register("melon_seeds", new class_1792.class_1793()); // MELON_SEEDS
    public static final class_1792 field_8106 = register("chest", new class_1792.class_1793()); // CHEST
    public static final class_1792 field_8110 = register("gravel", new class_1792.class_1793()); // GRAVEL
    public static final class_1792 field_8125 = register("jungle_log", new class_1792.class_1793()); // JUNGLE_LOG
    public static final class_1792 field_8170 = register("birch_log", new class_1792.class_1793()); // BIRCH_LOG
    public static final class_1792 field_8239 = register("hopper", new class_1792.class_1793()); // HOPPER
    public static final class_1792 field_8242 = register("bone_block", new class_1792.class_1793()); // BONE_BLOCK
    public static final class_1792 field_8270 = register("grass_block", new class_1792.class_1793()); // GRASS_BLOCK
    public static final class_1792 field_8281 = register("obsidian", new class_1792.class_1793()); // OBSIDIAN
    public static final class_1792 field_8328 = register("netherrack", new class_1792.class_1793()); // NETHERRACK
    /**
     * At most a plain block item here. Minecraft's skull and head items also place their
     * wall-mounted variant when used on the side of a block.
     */
    public static final class_1792 field_8398 = register("skeleton_skull", new class_1792.class_1793()); // SKELETON_SKULL
    public static final class_1792 field_8470 = register("zombie_head", new class_1792.class_1793()); // ZOMBIE_HEAD
    public static final class_1792 field_8494 = register("gold_block", new class_1792.class_1793()); // GOLD_BLOCK
    public static final class_1792 field_8545 = register("shulker_box", new class_1792.class_1793().method_7889(1)); // SHULKER_BOX
    /**
     * Minecraft uses a PlayerHeadItem here, which also takes its name from the stored profile.
     */
    public static final class_1792 field_8575 = register("player_head", new class_1792.class_1793()); // PLAYER_HEAD
    public static final class_1792 field_8581 = register("lime_stained_glass_pane", new class_1792.class_1793()); // LIME_STAINED_GLASS_PANE
    public static final class_1792 field_8583 = register("oak_log", new class_1792.class_1793()); // OAK_LOG
    public static final class_1792 field_8648 = register("bamboo", new class_1792.class_1793()); // BAMBOO
    public static final class_1792 field_8652 = register("dark_oak_log", new class_1792.class_1793()); // DARK_OAK_LOG
    public static final class_1792 field_8681 = register("creeper_head", new class_1792.class_1793()); // CREEPER_HEAD
    public static final class_1792 field_8684 = register("spruce_log", new class_1792.class_1793()); // SPRUCE_LOG
    public static final class_1792 field_8712 = register("dragon_head", new class_1792.class_1793()); // DRAGON_HEAD
    public static final class_1792 field_8732 = register("furnace", new class_1792.class_1793()); // FURNACE
    public static final class_1792 field_8773 = register("iron_block", new class_1792.class_1793()); // IRON_BLOCK
    public static final class_1792 field_8781 = register("stone_button", new class_1792.class_1793()); // STONE_BUTTON
    public static final class_1792 field_8791 = register("wither_skeleton_skull", new class_1792.class_1793()); // WITHER_SKELETON_SKULL
    public static final class_1792 field_8797 = register("coal_block", new class_1792.class_1793()); // COAL_BLOCK
    /**
     * At most a plain block item here. Minecraft's torch item places a wall torch when used on the
     * side of a block.
     */
    public static final class_1792 field_8810 = register("torch", new class_1792.class_1793()); // TORCH
    public static final class_1792 field_8820 = register("acacia_log", new class_1792.class_1793()); // ACACIA_LOG
    public static final class_1792 field_8831 = register("dirt", new class_1792.class_1793()); // DIRT
    public static final class_1792 field_8858 = register("sand", new class_1792.class_1793()); // SAND
    public static final class_1792 field_8871 = register("gray_stained_glass_pane", new class_1792.class_1793()); // GRAY_STAINED_GLASS_PANE
    public static final class_1792 field_16998 = register("field_16998", new class_1792.class_1793()); // 
    public static final class_1792 field_18138 = register("field_18138", new class_1792.class_1793()); // 
    public static final class_1792 field_20414 = register("field_20414", new class_1792.class_1793()); // 
    public static final class_1792 field_22021 = register("field_22021", new class_1792.class_1793()); // 
    public static final class_1792 field_22023 = register("field_22023", new class_1792.class_1793()); // 
    public static final class_1792 field_22024 = register("field_22024", new class_1792.class_1793()); // 
    public static final class_1792 field_22025 = register("field_22025", new class_1792.class_1793()); // 
    public static final class_1792 field_22026 = register("field_22026", new class_1792.class_1793()); // 
    public static final class_1792 field_27022 = register("field_27022", new class_1792.class_1793()); // 
    public static final class_1792 field_27063 = register("field_27063", new class_1792.class_1793()); // 
    public static final class_1792 field_28659 = register("field_28659", new class_1792.class_1793()); // 
    public static final class_1792 field_33400 = register("field_33400", new class_1792.class_1793()); // 
    public static final class_1792 field_33401 = register("field_33401", new class_1792.class_1793()); // 
    public static final class_1792 field_33402 = register("field_33402", new class_1792.class_1793()); // 
    public static final class_1792 field_38746 = register("field_38746", new class_1792.class_1793()); // 
    public static final class_1792 field_38747 = register("field_38747", new class_1792.class_1793()); // 
    public static final class_1792 field_8046 = register("field_8046", new class_1792.class_1793()); // 
    public static final class_1792 field_8054 = register("field_8054", new class_1792.class_1793()); // 
    public static final class_1792 field_8070 = register("field_8070", new class_1792.class_1793()); // 
    public static final class_1792 field_8071 = register("field_8071", new class_1792.class_1793()); // 
    public static final class_1792 field_8073 = register("field_8073", new class_1792.class_1793()); // 
    public static final class_1792 field_8075 = register("field_8075", new class_1792.class_1793()); // 
    public static final class_1792 field_8107 = register("field_8107", new class_1792.class_1793()); // 
    public static final class_1792 field_8116 = register("field_8116", new class_1792.class_1793()); // 
    public static final class_1792 field_8135 = register("field_8135", new class_1792.class_1793()); // 
    public static final class_1792 field_8137 = register("field_8137", new class_1792.class_1793()); // 
    public static final class_1792 field_8144 = register("field_8144", new class_1792.class_1793()); // 
    public static final class_1792 field_8153 = register("field_8153", new class_1792.class_1793()); // 
    public static final class_1792 field_8155 = register("field_8155", new class_1792.class_1793()); // 
    public static final class_1792 field_8175 = register("field_8175", new class_1792.class_1793()); // 
    /**
     * Minecraft's carrot item is also food. This one has no food component, so it cannot be eaten.
     */
    public static final class_1792 field_8179 = register("field_8179", new class_1798(class_2246.field_10609, new class_1792.class_1793())); // places carrots
    public static final class_1792 field_8186 = register("field_8186", new class_1792.class_1793()); // 
    /**
     * Minecraft gives the heart of the sea uncommon rarity; these default settings leave it
     * common.
     */
    public static final class_1792 field_8207 = register("heart_of_the_sea", new class_1792.class_1793()); // 
    public static final class_1792 field_8208 = register("field_8208", new class_1792.class_1793()); // 
    public static final class_1792 field_8209 = register("field_8209", new class_1792.class_1793()); // 
    public static final class_1792 field_8229 = register("field_8229", new class_1792.class_1793()); // 
    public static final class_1792 field_8245 = register("field_8245", new class_1792.class_1793()); // 
    public static final class_1792 field_8251 = register("field_8251", new class_1792.class_1793()); // 
    public static final class_1792 field_8276 = register("field_8276", new class_1792.class_1793()); // 
    public static final class_1792 field_8279 = register("field_8279", new class_1792.class_1793()); // 
    public static final class_1792 field_8287 = register("field_8287", new class_1792.class_1793()); // 
    public static final class_1792 field_8288 = register("field_8288", new class_1792.class_1793()); // 
    public static final class_1792 field_8303 = register("field_8303", new class_1792.class_1793()); // 
    public static final class_1792 field_8309 = register("field_8309", new class_1798(class_2246.field_10341, new class_1792.class_1793())); // places beetroots
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1798(class_2246.field_10293, new class_1792.class_1793())); // places wheat
    public static final class_1792 field_8323 = register("field_8323", new class_1792.class_1793()); // 
    public static final class_1792 field_8324 = register("field_8324", new class_1792.class_1793()); // 
    public static final class_1792 field_8347 = register("field_8347", new class_1792.class_1793()); // 
    public static final class_1792 field_8367 = register("field_8367", new class_1792.class_1793()); // 
    public static final class_1792 field_8370 = register("field_8370", new class_1792.class_1793()); // 
    public static final class_1792 field_8371 = register("field_8371", new class_1829(class_1834.IRON, new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.IRON, 3, -2.4F)))); // a sword
    public static final class_1792 field_8377 = register("field_8377", new class_1792.class_1793()); // 
    public static final class_1792 field_8378 = register("field_8378", new class_1787(new class_1792.class_1793().method_7895(64))); // the vanilla fishing rod (64 uses, as the mod's "Vanilla Rod" tier)
    public static final class_1792 field_8387 = register("field_8387", new class_1792.class_1793()); // 
    public static final class_1792 field_8389 = register("field_8389", new class_1792.class_1793()); // 
    public static final class_1792 field_8403 = register("field_8403", new class_1792.class_1793()); // 
    public static final class_1792 field_8407 = register("field_8407", new class_1792.class_1793()); // 
    public static final class_1792 field_8416 = register("field_8416", new class_1792.class_1793()); // 
    public static final class_1792 field_8425 = register("field_8425", new class_1792.class_1793()); // 
    public static final class_1792 field_8428 = register("field_8428", new class_1792.class_1793()); // 
    public static final class_1792 field_8429 = register("field_8429", new class_1792.class_1793()); // 
    public static final class_1792 field_8431 = register("field_8431", new class_1792.class_1793()); // 
    public static final class_1792 field_8434 = register("field_8434", new class_1792.class_1793()); // 
    public static final class_1792 field_8463 = register("field_8463", new class_1792.class_1793()); // 
    public static final class_1792 field_8469 = register("field_8469", new class_1792.class_1793()); // 
    public static final class_1792 field_8475 = register("field_8475", new class_1792.class_1793()); // 
    public static final class_1792 field_8477 = register("diamond", new class_1792.class_1793()); // 
    public static final class_1792 field_8479 = register("field_8479", new class_1792.class_1793()); // 
    public static final class_1792 field_8497 = register("field_8497", new class_1792.class_1793()); // 
    public static final class_1792 field_8504 = register("field_8504", new class_1792.class_1793()); // 
    public static final class_1792 field_8511 = register("field_8511", new class_1792.class_1793()); // 
    public static final class_1792 field_8512 = register("field_8512", new class_1792.class_1793()); // 
    public static final class_1792 field_8527 = register("field_8527", new class_1792.class_1793()); // 
    public static final class_1792 field_8529 = register("field_8529", new class_1792.class_1793()); // 
    public static final class_1792 field_8543 = register("field_8543", new class_1792.class_1793()); // 
    public static final class_1792 field_8547 = register("field_8547", new class_1792.class_1793()); // 
    public static final class_1792 field_8550 = register("field_8550", new class_1792.class_1793()); // 
    public static final class_1792 field_8556 = register("field_8556", new class_1792.class_1793()); // 
    public static final class_1792 field_8557 = register("field_8557", new class_1792.class_1793()); // 
    public static final class_1792 field_8560 = register("field_8560", new class_1792.class_1793()); // 
    /**
     * Like the carrot, Minecraft's potato item is also food, and this one has no food component.
     */
    public static final class_1792 field_8567 = register("field_8567", new class_1798(class_2246.field_10247, new class_1792.class_1793())); // places potatoes
    public static final class_1792 field_8578 = register("field_8578", new class_1792.class_1793()); // 
    public static final class_1792 field_8597 = register("field_8597", new class_1792.class_1793()); // 
    public static final class_1792 field_8598 = register("field_8598", new class_1792.class_1793()); // 
    public static final class_1792 field_8606 = register("field_8606", new class_1792.class_1793()); // 
    public static final class_1792 field_8609 = register("field_8609", new class_1792.class_1793()); // 
    public static final class_1792 field_8620 = register("field_8620", new class_1792.class_1793()); // 
    public static final class_1792 field_8634 = register("field_8634", new class_1792.class_1793()); // 
    public static final class_1792 field_8639 = register("field_8639", new class_1792.class_1793()); // 
    public static final class_1792 field_8662 = register("field_8662", new class_1792.class_1793()); // 
    public static final class_1792 field_8678 = register("field_8678", new class_1792.class_1793()); // 
    public static final class_1792 field_8680 = register("field_8680", new class_1792.class_1793()); // 
    public static final class_1792 field_8687 = register("field_8687", new class_1792.class_1793()); // 
    public static final class_1792 field_8695 = register("field_8695", new class_1792.class_1793()); // 
    public static final class_1792 field_8696 = register("field_8696", new class_1792.class_1793()); // 
    public static final class_1792 field_8705 = register("field_8705", new class_1792.class_1793()); // 
    public static final class_1792 field_8713 = register("field_8713", new class_1792.class_1793()); // 
    /**
     * A plain item here; Minecraft's lead is a LeadItem that ties leashed mobs to fences.
     */
    public static final class_1792 field_8719 = register("lead", new class_1792.class_1793()); // 
    public static final class_1792 field_8725 = register("field_8725", new class_1792.class_1793()); // 
    public static final class_1792 field_8726 = register("field_8726", new class_1792.class_1793()); // 
    public static final class_1792 field_8741 = register("field_8741", new class_1792.class_1793()); // 
    public static final class_1792 field_8745 = register("field_8745", new class_1792.class_1793()); // 
    public static final class_1792 field_8748 = register("field_8748", new class_1792.class_1793()); // 
    public static final class_1792 field_8753 = register("field_8753", new class_1792.class_1793()); // 
    public static final class_1792 field_8759 = register("field_8759", new class_1792.class_1793()); // 
    public static final class_1792 field_8777 = register("field_8777", new class_1792.class_1793()); // 
    public static final class_1792 field_8794 = register("field_8794", new class_1792.class_1793()); // 
    public static final class_1792 field_8803 = register("field_8803", new class_1792.class_1793()); // 
    public static final class_1792 field_8807 = register("field_8807", new class_1792.class_1793()); // 
    /**
     * Only the durability is kept here. Minecraft's elytra is an ElytraItem that is worn in the
     * chest slot and lets the wearer glide.
     */
    public static final class_1792 field_8833 = register("elytra", new class_1792.class_1793().method_7895(432)); // 
    public static final class_1792 field_8846 = register("field_8846", new class_1792.class_1793()); // 
    public static final class_1792 field_8861 = register("field_8861", new class_1792.class_1793()); // 
    public static final class_1792 field_8862 = register("field_8862", new class_1792.class_1793()); // 
    public static final class_1792 field_8864 = register("nautilus_shell", new class_1792.class_1793()); // 
    public static final class_1792 field_8868 = register("field_8868", new class_1792.class_1793()); // 
    public static final class_1792 field_8894 = register("field_8894", new class_1792.class_1793()); // 
    public static final class_1792 field_23984 = register("field_23984", new class_1792.class_1793()); // 
    public static final class_1792 field_35358 = register("field_35358", new class_1792.class_1793()); // 
    public static final class_1792 field_8535 = register("sponge", new class_1792.class_1793()); // SPONGE
    public static final class_1792 field_8599 = register("iron_ore", new class_1792.class_1793()); // IRON_ORE
    public static final class_1792 field_8600 = register("field_8600", new class_1792.class_1793()); // 
    public static final class_1792 field_8802 = register("field_8802", new class_1829(class_1834.DIAMOND, new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.DIAMOND, 3, -2.4F)))); // a sword
    public static final class_1792 field_8360 = register("field_8360", new class_1792.class_1793()); // 
    static { for (String path : List.of("name_tag", "iron_shovel", "lime_dye")) register(path, new class_1792.class_1793()); } // named by id only
    static { register("copper_ore", new class_1792.class_1793()); } // copper ore's item, named by id only
    static { register("smithing_table", new class_1792.class_1793()); } // the smithing table's item, named by id only
    static { for (class_1299<? extends class_1308> type : List.of(class_1299.field_28315, class_1299.field_6051, class_1299.field_6139)) // the vanilla mobs' spawn eggs
        register(class_7923.field_41177.method_10221(type).method_12832() + "_spawn_egg", new class_1826(type, 0, 0, new class_1792.class_1793())); }
    public class_1802() {}
    /** An item under the id of a vanilla block is that block's item, which places it. */
    private static class_1792 register(String path, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60656(path);
        class_2248 block = class_7923.field_41175.method_17966(id).orElse(null);
        // Minecraft builds each item with its own class and settings. Here any id that matches a
        // registered block simply gets that block's plain block item, so per-item extras such as
        // wall variants or fireproofing are absent.
        return register(path, block == null ? new class_1792(settings) : new class_1747(block, settings));
    }
    private static class_1792 register(String path, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item); }
}
