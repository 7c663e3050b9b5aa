/*
 * Builds the guide book item, a written book whose content component holds styled chapter pages
 * and two contents pages whose entries jump to chapters when clicked. create() calls
 * createContent(false) once, so the stored pages leave out the operator page. It also overrides
 * use so that, on the server, using the book sends GuideOpenPayload with the player's permission
 * flag instead of running the inherited handling. createContent assembles the pages through page,
 * index and link, and each link's target depends on the order in which pages are added.
 */
package se.obdeza.content;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1843;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class ObdezaGuideBook {
    private ObdezaGuideBook() {}

    /**
     * Returns a new item on each call, with stack size capped at 1 and the book content attached
     * as a component.
     */
    public static class_1792 create() {
        class_9302 content = createContent(false);
        // The content is built once per create call, and every stack of this item starts with it
        // as its component value.
        return new class_1843(new class_1792.class_1793().method_7889(1)
                .method_57349(class_9334.field_49606, content)) {
            // Does not call the inherited use, so the payload send and the returned result are the
            // whole response to a use.
            @Override public class_1271<class_1799> method_7836(class_1937 level, class_1657 player,
                                                               class_1268 hand) {
                class_1799 stack = player.method_5998(hand);
                // Sends only on the server and only to a server player; the pattern both filters
                // and casts. The flag is true at permission level 2 or above, e.g. a player at
                // level 4 gets true and one at level 0 gets false.
                if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
                    ServerPlayNetworking.send(serverPlayer,
                            new GuideOpenPayload(serverPlayer.method_5687(2)));
                }
                // The held stack is returned unchanged because nothing is consumed; the boolean is
                // whether this call runs on the client.
                return class_1271.method_29237(stack, level.method_8608());
            }
        };
    }

    /**
     * Page order matters: book pages are numbered from 1, so the Nth page added is page N, and
     * every link target below relies on that. Example: 'Skills & Coins' targets 4, the fourth page
     * added after the welcome page and the two contents pages. Inserting or removing a page ahead
     * of a linked chapter shifts every later target.
     */
    private static class_9302 createContent(boolean operator) {
        List<class_2561> pages = new ArrayList<>();
        // Page 1; the \n breaks inside a body split it into paragraphs on the book page.
        pages.add(page("OBDEZA GUIDE", "Welcome!\n\nThis book explains every part of Obdeza.\n\nUse the pink chapter links on the next pages.\n\nKeep this guide nearby as the mod grows."));
        // Targets 4 to 9 are the six pages added directly after this contents section, in the same
        // order.
        pages.add(index("CONTENTS 1/2", link("Skills & Coins", 4),
                link("Loot Crates", 5), link("Obdeza Ore", 6),
                link("Mining & Trees", 7), link("Farming", 8),
                link("Exploration", 9)));
        // Targets skip chapters without an entry: 10 to 12 are consecutive, Coins & Trading at 13
        // is left out so Shipping & Shop is 14, Horses is 17 after Obdeza Chest and Irrigation,
        // and Horse Recovery is 20 after the wellbeing and halter pages.
        pages.add(index("CONTENTS 2/2", link("Power System", 10),
                link("MK Furnaces", 11), link("Item Pipes", 12),
                link("Shipping & Shop", 14), link("Horses", 17),
                link("Horse Recovery", 20)));
        pages.add(page("SKILLS & COINS", "Activities grant skill XP and crates. Coins are earned only through Shipping Chests and What The Craft?!\n\nSkills:\n• Woodcutting\n• Mining\n• Combat\n• Farming\n• Fishing\n• Exploration\n• Horse Riding\n\nEvery 10 levels grants a crate reward."));
        pages.add(page("LOOT CRATES", "Actions have a small chance to drop a matching crate. Higher skill levels improve the chance slightly. Better rarities have stronger colors, glint, more rewards and better odds for premium loot.\n\nRarities:\n• Common\n• Rare\n• Epic\n• Legendary\n\nRight-click a crate to open it. Mythic crates are reserved for future events."));
        pages.add(page("OBDEZA ORE", "Obdeza is a glowing pink ore found in stone and deepslate.\n\nSmelt Raw Obdeza into Ingots. Ingots, Nuggets, Blocks and rare Gems are used throughout the mod.\n\nFortune and Silk Touch work normally."));
        pages.add(page("MINING & TREES", "Mining XP reflects block value. Stone gives 1 XP; Coal/Quartz 3; Iron/Copper 5; Redstone/Lapis 7; Gold 8; Diamond/Emerald 12; Obdeza Ore/Ancient Debris 15. Other-mod ores give at least 5.\n\nHold Shift while breaking connected ore to vein mine up to 32 blocks. Hold Shift while chopping a real, leaf-validated tree to fell connected logs.\n\nPlayer-placed blocks do not grant repeat rewards."));
        pages.add(page("FARMING", "Level 10 — Harvest Collection: all crop drops go directly to your inventory. Overflow drops safely on the ground.\n\nRight-click a fully grown crop with a Hoe to harvest and replant an area.\n\nWood: 1x1 • Stone: 3x3\nIron/Gold: 5x5\nDiamond: 7x7 • Netherite: 9x9\n\nFarming Luck I/II/III unlocks at levels 15/30/45."));
        pages.add(page("EXPLORATION", "Travel on foot to level Exploration. Speed milestones are reached at 10,000, 25,000, 45,000, 70,000 and 100,000 blocks, adding 1% each up to 5%.\n\nFishing levels the Fishing skill. Riding a horse levels both your Horse Riding skill and that individual horse."));
        pages.add(page("POWER SYSTEM", "The inexpensive Combustion Engine is the first power source. It accepts normal furnace fuels and produces 40 RF/t. Fuel burns at its normal Minecraft duration: a Coal lasts about 80 seconds and wood is useful for small starter networks. Burning pauses when the internal buffer is full, so fuel is never wasted while machines are idle.\n\nThe later-tier Water Generator is costly but needs no fuel. Place 1–4 Water Wheels in a straight line from either axle side. Water must touch the wheel; moving or falling water gives full power. The four wheels add 200, 170, 140 and 120 RF/t, for 630 RF/t total.\n\nPower Cables have no separate RF/t limit; the generator can output up to 640 RF/t. The AAA Battery starts at 500,000 RF and accepts 120 RF/t. Upgrade it with Gems for +450,000 RF per level, up to 5,000,000 RF at +10."));
        pages.add(page("MK FURNACES", "Upgrade a Furnace in a Smithing Table using one Obdeza Block. Repeat to reach MK5.\n\nMK1–MK5 process at 2x–6x normal speed and use 10, 16, 24, 32 and 40 RF/t.\n\nCoal smelts 32 items in a normal furnace and 8 items in MK5."));
        pages.add(page("ITEM PIPES", "Connect pink pipes between inventories.\n\nRight-click only the connector touching a machine or chest to configure it. Choose Insert or Extract and place up to 16 items in its whitelist. An empty filter allows everything.\n\nPipes distribute items evenly between receivers.\n\nVacuum Magnet: mount it on a chest or Item Pipe. It collects loose items in a 7x7x7 area. It needs no RF."));
        // Page 13; it has no contents entry but still counts toward the later link targets.
        pages.add(page("COINS & TRADING", "Give Coins safely with /pay <player> <amount>.\n\nDirect trade: hold the complete item stack and use /trade offer <player> <price>. The item enters safe escrow. The other player uses /trade accept <player> or /trade decline <player>.\n\nPlayer Shop: use /ps to browse item listings. Hold the exact stack you want to sell and use /ps sell <price>. The price you enter is the price for each item; the shop shows both the unit price and full stack total. Listings and escrow survive restarts."));
        pages.add(page("SHIPPING & SHOP", "Put sellable items in a Shipping Chest and give it a redstone signal. The items are sold and their Coins go to the owner. Its title shows current value and last sale.\n\nSellable item tooltips show their value. Items without a price are ignored.\n\nThe Obdeza Shop sells rare convenience items. The Player Shop contains items listed by players."));
        pages.add(page("OBDEZA CHEST", "The pink Obdeza Chest stores 108 item stacks — twice the size of a vanilla Double Chest, all on one screen. Craft it with eight Obdeza Ingots around an empty center slot.\n\nThe Ender Obdeza Chest is a separate, shared 54-slot inventory. Place it and open Access to choose players. Only the owner changes permissions. Shift-right-click it with an Ender Obdeza Bag to link the bag; right-click the bag anywhere to use the same inventory. Pipes can insert or extract from the placed chest. Contents and permissions are saved with the world."));
        pages.add(page("IRRIGATION", "Place a Water Pump in a water source and connect Water Pipes to Sprinklers. Each active Sprinkler keeps a 5x5 area permanently hydrated and grows crops at about 5x normal speed.\n\nA Sprinkler works on the ground or beneath a ceiling and reaches farmland up to three blocks below. Rotating arms and visible water streams show it working."));
        pages.add(page("HORSES", "A saddle is still required to ride. Tamed horses gain XP while travelling. Every level after level 1 adds +1% speed, reaching +49% at level 50. Every 10 levels adds +10% jump strength, reaching +50%. Health improves every 5 levels.\n\nOwner controls: Shift + right-click your horse with an empty hand.\n\nBridle: +5% speed. Saddle Pad: +2 hearts. Leg Guards: +4 armor and 50% less fall damage."));
        pages.add(page("HORSE WELLBEING", "Stable Bedding and Horse Pasture provide comfort. A horse needs more than 50% clean comfort time while loaded each day. Happy horses gain +2% speed and gentle health recovery.\n\nThe equipment menu shows Mood, Comfort and Ground. Dirty ground gives no comfort."));
        pages.add(page("HALTERS & CLEANING", "Craft a Lead with dye to make a Colored Lead. A matching halter appears while the horse is leashed and disappears when released.\n\nHorses may wet or soil Bedding and Pasture. Right-click dirty ground with any Shovel to clean it without durability loss. Collected Manure works as fertilizer."));
        // Page 20, the last page with a contents entry, so pages added after it can be appended
        // without renumbering any link.
        pages.add(page("HORSE RECOVERY", "A tamed horse does not disappear when defeated. It becomes a Recovery Egg. If its owner is offline or has no room, Obdeza stores it safely and delivers it on login when space is available.\n\nPut the egg in a Horse Recovery Station and pay the displayed Coin cost to heal and return the horse.\n\nIts owner, name, appearance, level and equipment are preserved."));
        pages.add(page("GEMS & UPGRADES", "Woodcutting, Mining, Farming and Combat unlock a 0.25% Gem drop chance at level 45.\n\nSmithing: equipment or a Combustion Engine in the middle, Gem on the right, no template. Upgrade to +10. Chances fall from 100% to 10%. Failure consumes the Gem but saves the item.\n\nArmor gains defense and HP. Swords gain attack damage. Engines reach 400 RF/t and use less fuel."));
        pages.add(page("OBDEZA EQUIPMENT", "Tools have Netherite-grade stats. Use normal tool patterns with Obdeza Blocks instead of material and Diamond Blocks instead of sticks. Obdeza Hoe harvests 9x9.\n\nArmor has Netherite-grade stats. Use normal armor patterns made from Obdeza Ingots plus one extra Obdeza Block."));
        pages.add(page("OBDEZA BED", "Craft shapelessly with any Bed plus one Obdeza Ingot.\n\nIt behaves like a completely normal bed. It is simply much prettier."));
        pages.add(page("TELEPORT STATUES", "Craft with eight Obdeza Ingots around one Ender Pearl.\n\nPlacing a statue opens its naming screen. Right-click one to list every statue in every dimension, rename the current statue, or teleport.\n\nBreaking a statue removes it from the network."));
        pages.add(page("RANDOM TELEPORT", "Use /rtp to find a safe Overworld destination 1,000–2,000 blocks away.\n\nThe destination must have solid ground and enough empty space for your complete player hitbox. Water, lava, leaves, fire, cactus, magma, powder snow, dangerous plants, entities and positions outside the world border are rejected.\n\nIf no safe destination is found, you are not moved."));
        pages.add(page("OBDEZA FOOD", "Find every new ingredient and meal in the Obdeza Food creative tab.\n\nGrow Lettuce from Lettuce Seeds. Mature plants have five visible stages and can be right-click harvested like other crops. Lettuce is used in salads, sandwiches, hamburgers and kebab.\n\nMake dough, butter, pizza, sausage, fries, chocolate drink and calzone too. Bowl meals stack to 64 and return the bowl when eaten."));
        // Appended last, so it shifts no link targets; create passes false, so the item's stored
        // content does not include it.
        if (operator) {
            pages.add(page("OP SHOP TOOLS", "These commands are visible and usable only by operators.\n\nSell prices:\n/price set minecraft:apple 32\n/price get minecraft:apple\n/price reset minecraft:apple\n\nShop entries:\n/shop add minecraft:diamond 500\n/shop add obdeza:item_pipe 900 12\n/shop set minecraft:diamond 750\n/shop remove minecraft:diamond\n/shop reset minecraft:diamond\n/shop move minecraft:diamond 1\\n/shop order reset\\n/shop list\\n\\nChanges are saved in the world and survive mod updates."));
        }
        // Wraps each page as an entry with no separate filtered text; toList yields an
        // unmodifiable list.
        List<class_9262<class_2561>> filteredPages = pages.stream()
                .map(class_9262::method_57137).toList();
        // Title 'Obdeza Guide', author 'The Obdeza Family', generation 0 and resolved set to true,
        // with the pages in the order added above.
        return new class_9302(class_9262.method_57137("Obdeza Guide"), "The Obdeza Family",
                0, filteredPages, true);
    }

    /**
     * Builds a chapter page as one text: the title on its own line in bold with a color, then a
     * separator line, then the body in its own format.
     */
    private static net.minecraft.class_2561 page(String title, String body) {
        return net.minecraft.class_2561.method_43470(title + "\n")
                .method_27695(new net.minecraft.class_124[] {net.minecraft.class_124.field_1067,
                        net.minecraft.class_124.field_1064})
                .method_10852(net.minecraft.class_2561.method_43470("────────────\n")
                        .method_27692(net.minecraft.class_124.field_1076))
                .method_10852(net.minecraft.class_2561.method_43470(body)
                        .method_27692(net.minecraft.class_124.field_1074));
    }

    /**
     * Builds a contents page with the same header as page plus one extra blank line, then the
     * links; with no links the page is only the header.
     */
    private static net.minecraft.class_2561 index(String title,
                                                  net.minecraft.class_2561... links) {
        var page = net.minecraft.class_2561.method_43470(title + "\n")
                .method_27695(new net.minecraft.class_124[] {net.minecraft.class_124.field_1067,
                        net.minecraft.class_124.field_1064})
                .method_10852(net.minecraft.class_2561.method_43470("────────────\n\n")
                        .method_27692(net.minecraft.class_124.field_1076));
        // Each append adds to the same page text, so the loop needs no reassignment; links appear
        // in argument order, each followed by a blank line.
        for (net.minecraft.class_2561 link : links) page.method_10852(link).method_10852(net.minecraft.class_2561.method_43470("\n\n"));
        return page;
    }

    /**
     * Makes one contents entry: the label after a '›' marker, colored and underlined, whose click
     * event carries the target page number as a string and whose hover text reads 'Open chapter'.
     * The number is a 1-based book page, e.g. link('Farming', 8) opens the eighth page added in
     * createContent.
     */
    private static net.minecraft.class_2561 link(String label, int page) {
        return net.minecraft.class_2561.method_43470("› " + label)
                .method_27694(style -> style.method_10977(net.minecraft.class_124.field_1076)
                        .method_30938(true)
                        .method_10958(new net.minecraft.class_2558(
                                net.minecraft.class_2558.class_2559.field_11748,
                                Integer.toString(page)))
                        .method_10949(new net.minecraft.class_2568(
                                net.minecraft.class_2568.class_5247.field_24342,
                                net.minecraft.class_2561.method_43470("Open chapter"))));
    }
}
