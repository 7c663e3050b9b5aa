/*
 * Builds and draws an in-game player guide book with chapters of topic pages, and remembers the
 * reader's place in it. The constructor fills an insertion-ordered map from chapter names to pages
 * of title and body text, including eight disk-upgrade pages generated from DiskUpgradeRecipes. It
 * then restores the last chapter and page from a bookmark. Each init computes a scale and a
 * virtual canvas in which the fixed 620x350 book is centred. Drawing and click handling both
 * divide mouse coordinates by that scale, so the hard-coded rectangles in the draw methods and in
 * method_25402 must stay identical. With no chapter selected the contents view is shown, otherwise
 * the reader. Page changes go through remember(), which updates shared static fields and writes a
 * properties file chosen per world or per server.
 */
package se.obdeza.client.screen;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5218;
import net.minecraft.class_5481;

import se.obdeza.Obdeza;
import se.obdeza.client.ScreenText;
import se.obdeza.storage.DiskUpgradeRecipes;

/**
 * Instances share the static bookmark fields, so a guide reopened in the same world or on the same
 * server resumes from memory without re-reading the file. The instance fields hold the chapter
 * map, the current view and the layout computed at init. Mouse positions are converted into the
 * same virtual units as the layout before any hit test.
 */
@Environment(EnvType.CLIENT)
public final class GuideScreen extends class_437 {
    /**
     * One topic. The title appears in the topic list, cut to 31 characters, and uncut as the
     * article heading. drawArticle splits the body on newlines into paragraphs.
     */
    @Environment(EnvType.CLIENT)
    private record Page(String title, String body) {
    }

    /**
     * A LinkedHashMap keeps chapters in the order of their first added page, and that order fixes
     * each tile's position and number on the contents view. Lists exist only once add() has put a
     * page in them, so every chapter has at least one page and index 0 is valid for any key.
     */
    private final Map<String, List<Page>> chapters = new LinkedHashMap<>();
    /**
     * A null value selects the contents view. Otherwise it must be a key of chapters, because
     * drawReader and method_25402 look it up and index its list without a null check.
     */
    private String chapter;
    /**
     * Null means there is no bookmark. It can name a chapter this instance lacks, such as the
     * operator-only chapter when the guide is opened without operator rights, so every use first
     * checks chapters.containsKey.
     */
    private static String rememberedChapter;
    /**
     * loadBookmark never leaves it negative. It can exceed the chapter's page count, so each
     * consumer clamps it with Math.min against size() - 1.
     */
    private static int rememberedPage;
    /**
     * The bookmark path most recently handled by loadBookmark. While the current path equals it,
     * the static chapter and page are reused as they stand and the file is not read again.
     */
    private static Path loadedBookmarkFile;
    /**
     * Book width and height in virtual units. init scales these into the screen with a 5-unit
     * margin on each side. Every drawing and hit-test offset in the class is measured from left
     * and top inside this box.
     */
    private static final int BOOK_W = 620;
    private static final int BOOK_H = 350;
    private static final class_2960 LOGO = Obdeza.id("icon.png");
    /**
     * Index into the current chapter's list. The constructor and Continue clamp it, topic clicks
     * set it to a listed row, and the previous and next guards keep it within 0 to size() - 1.
     */
    private int page;
    /**
     * Top-left corner of the book on the virtual canvas, recomputed by init so the book is
     * centred.
     */
    private int left;
    private int top;
    /**
     * Screen size divided by scale, which gives the size of the virtual canvas the book is centred
     * in.
     */
    private int virtualWidth;
    private int virtualHeight;
    /**
     * Capped at 1 by init, so the book shrinks on small screens but never grows past its design
     * size. It stays 1 until init first runs.
     */
    private float scale = 1.0F;

    /**
     * The operator flag only decides whether the administration chapter is appended last. The
     * bookmark is loaded before any page is added. The restore runs at the very end, because only
     * then can containsKey and the page count be checked against the full map.
     */
    public GuideScreen(boolean operator) {
        super(class_2561.method_43470("Obdeza Guide"));
        // Runs before the pages exist because it only fills the static fields. If the bookmark
        // path has not changed since the last guide was opened, it returns immediately.
        loadBookmark();

        // This first call creates Getting Started, so it becomes tile 1. The text block's closing
        // quotes follow the last sentence, so the body has no trailing newline and no empty final
        // paragraph. Common indentation is stripped. START HERE is upper case and short, and TIP:
        // ends with a colon, so drawArticle colours both as headings.
        add("Getting Started", "YOUR FIRST DAY", """
                START HERE
                Obdeza adds skills, Coins, machines, irrigation and a complete horse system. You do not need to learn everything at once.

                1. Open Inventory and choose the Guide icon whenever you need help.
                2. Mine the glowing pink Obdeza Ore underground.
                3. Smelt Raw Obdeza into Ingots.
                4. Choose Skills in Inventory to see your progress.
                5. Read a chapter when you find a new machine or horse feature.

                TIP:
                The Shop tab opens Obdeza Markets, with the server shop, Playershop and Horse Auction together. The Inventory Guide icon always opens the complete guide.""");

        add("Getting Started", "IMPORTANT CONTROLS", """
                BASIC CONTROLS
                Open Inventory: use the Skills, Quests, Shop, Guide and Fishing icons above it.
                Shift + break ore: mine the connected vein.
                Shift + chop a tree: fell its connected logs.
                Hoe + right-click a mature crop: harvest and replant an area.
                Shift + right-click a tamed horse with an empty hand: open horse equipment.

                HORSE MARKET
                /ah opens the auction house. Ride your own horse before using /ah sell <price>.
                /horseshop sell instantly sells the horse you are riding after all equipment is removed.""");

        add("Getting Started", "OBDEZA ORE", """
                Glowing pink Obdeza Ore appears in stone and deepslate. Mine it and smelt Raw Obdeza into Ingots. Fortune and Silk Touch work normally.""");

        // Creates World & Skills as tile 2. Later calls with the same key append to this list
        // instead of opening a new chapter, so FARMING and the fishing pages land after PET
        // BACKPACK UPGRADES even though other chapters are created in between. The chapter ends
        // with 12 pages.
        add("World & Skills", "SKILLS & COINS", """
                Activities grant XP for Woodcutting, Mining, Combat, Farming, Fishing, Exploration and Horse Riding. Every 10 levels grants a crate reward. Earn Coins from Shipping Chests, What The Craft?!, completed quests and horse sales.

                PAYMENTS
                /pay <player> <amount> transfers Coins immediately.

                SAFE TRADE
                Hold the full item stack and use /trade offer <player> <price>. The item is held safely until the other player uses /trade accept <player> or /trade decline <player>.""");

        add("World & Skills", "PLAYER SHOPS", """
                Open the server-wide item market with /ps or /playershop. Newest listings appear first, and the Sort button changes between latest, lowest price, highest price and item name. Every listing shows its seller.

                Hold the exact stack you want to sell and use /ps sell <price>. The entered price is per item, so a stack of 32 listed at 10 Coins costs 320 Coins total. The complete stack enters safe server escrow. Cancel your own listing in the shop to reclaim it.

                Listings, items and seller payments are saved with the world and survive server restarts.""");

        add("World & Skills", "LOOT CRATES", """
                Actions have a small chance to drop a matching crate. Higher skill levels improve the chance slightly. Rarities are Common, Rare, Epic and Legendary. Right-click a crate to open it. Mythic is reserved for future events.""");

        add("World & Skills", "MINING & TREES", """
                Hold Shift while breaking connected ore to vein mine up to 32 blocks. Every block awards XP: ordinary stone gives 1, Coal and Quartz 3, Iron and Copper 5, Redstone and Lapis 7, Gold 8, Diamond and Emerald 12, and Obdeza Ore or Ancient Debris 15. Ores from other mods give at least 5 XP.

                Hold Shift while chopping a leaf-validated tree to fell its connected logs and diagonal branches. Tools never lose durability. At level 45, Mining and Woodcutting each gain a 0.25% Obdeza Gem chance from their respective blocks.""");

        add("World & Skills", "PET BACKPACK UPGRADES", """
                At pet level 3 the backpack has 54 slots. Buy Stack Upgrades I, II, III and IV in the Pet Shop (100 000, 200 000, 400 000 and 800 000 Coins) and hold each upgrade in your hand, then right-click the air while your pet is equipped. Do not click the pet itself. Install them in order. They allow 4, 16, 64 and 256 normal stacks in each slot. A normal 64-stack item can reach 16,384 per slot. Upgrades and exact counts stay with the pet.

                The Collect ON/OFF button controls automatic pickup. When ON, ground items, magnet pickups and direct farming/tree skill drops go to the backpack first. Withdrawals from storage, chests and furnaces stay in your normal inventory. Overflow goes to your normal inventory. When OFF, automatic pickups do not enter the backpack. Manual transfers still work.

                A short press of the pet backpack key opens it on release. Hold that key and right-click a chest or powered Storage Monitor to deposit the backpack contents. Items that do not fit remain in the backpack. Transfers respect the target face and use the storage system's usual storage-bus priority.

                Take items out in normal stacks; left-click takes up to one stack and right-click takes half, capped at one stack. Shift-click transfers to/from your inventory.""");

        // Creates Machines & Power as tile 3 with three pages. Power & Automation is a different
        // map key and is created later as tile 4, so the two stay separate chapters with separate
        // tiles.
        add("Machines & Power", "DARK SUN ALLOY", """
                Combine 1 Sun Alloy and 1 Coal Block in the Alloy Crucible to make 1 Dark Sun Alloy. Either input order works. Each ingot takes 10 seconds, 40 RF/t and 1,000 mB of water.

                The Harvest Locomotive uses 2 Dark Sun Alloy, 2 Copper Ingots, 2 Iron Hoes, 2 Redstone and 1 Chest Minecart. The Unloading Station uses 5 Dark Sun Alloy, 1 Chest and 1 Hopper.

                Break the locomotive with a hit; use a pickaxe for the station. Both drop their cargo separately when broken. Their inventories are saved normally when the world closes.""");

        add("Machines & Power", "HARVEST LOCOMOTIVE", """
                Place the miniature locomotive on vanilla rails. Its two arms harvest ripe crops up to two blocks on each side of a straight track, leaving the plants to regrow. Wheat, carrots, potatoes, beetroot, tomatoes and lettuce are supported. It carries 27 stacks and never harvests a crop unless all drops fit.

                Supply the rails with RF through pink Power Cable. Connected curves and slopes carry power too. The train uses 2 RF per moving tick and 10 RF per harvested crop. It turns around at a dead end and keeps going around a loop. Tracks and machines must stay loaded.""");

        add("Machines & Power", "TRAIN UNLOADING", """
                Place a Train Unloading Station directly beside a rail, at the same height. The locomotive stops there and transfers one stack every four ticks. If the station fills up, the train waits until its entire cargo has been unloaded. Connect item pipes or hoppers to empty the station.

                A full locomotive continues driving but stops harvesting. Right-click the locomotive or station to open its 27-slot inventory. Breaking either drops its contents. Both crafting recipes appear in JEI.""");

        // Appends to the existing World & Skills list. The chapter keeps its second tile position
        // because a LinkedHashMap does not move a key when its value list grows.
        add("World & Skills", "FARMING", """
                At level 10, all crop drops go directly to your inventory; overflow drops safely on the ground. Right-click a fully grown crop with a Hoe to harvest and replant an area. Wood: 1x1. Stone: 3x3. Iron/Gold: 5x5. Diamond: 7x7. Netherite/Obdeza: 9x9. Farming Luck I/II/III unlocks at levels 15/30/45; each tier adds a 25% bonus-produce roll. At level 45, harvesting has a 0.25% Obdeza Gem chance.""");

        add("World & Skills", "EXPLORATION", """
                Travel on foot to level Exploration. Every five levels grants +2% movement speed, reaching +20% at level 50. Fishing and horse riding have their own skills.""");

        add("World & Skills", "OBDEZA FISHING", """
                Catch 108 species with individual weights and rarities. The bobber biome matters: rivers, swamps, oceans, deep oceans and warm oceans have different fish. Underground water below Y 43 has cave fish; amethyst nearby gives crystal fish. Cold biomes give ice fish, inland waters have extra dark fish at night, and advanced rods can find magical fish. Ten fishing rods unlock from Fishing level 1 to 50; Worm Bait improves a catch and is consumed automatically from your inventory, including extra rows. Open Fishing Shop from the Fishing page to buy bait for 20 Coins each or ten floats with different bonuses priced from 10 000 to 500 000 Coins. Choose the quantity before buying. Shift + right-click any fishing rod to open its inventory: one float slot and six bait slots. Insert a float there to equip it for that rod; remove it to use the vanilla float. Rod bait is used first, with ordinary and extra inventory bait as a fallback. Each rod stores its own contents. Silver specializes in Rare fish and Crystal in Epic fish; Obdeza offers faster bites, improved weight rolls and better Mythic odds. Float bonuses are disabled during fishing contests. Your chosen float is visible when you cast, including to other players. The Fishing skill and Coins are shared with Obdeza.

                Open the Fishing icon above your inventory to view the illustrated fish book, rod requirements, three server top 10 lists: heaviest fish, most valuable fish and most fish caught and your Coins. Use Sell held or Sell all fish there to sell your catches. The Shipping Chest also accepts them at their individual value.""");

        add("World & Skills", "SERVER EVENTS", """
                A random server-wide event begins every 30 minutes while players are online. Each round lasts 5 minutes. Compete to harvest the most mature crops, catch the most fish, mine the most natural stone, iron ore or copper ore, or sprint the farthest on foot. The winner receives 10 000 Coins. Chat announces the event, the one-minute warning, and the winner with their result. Placed blocks, Creative mode, flying, vehicles and teleports do not count. If nobody scores, no prize is paid.""");

        add("World & Skills", "FISHING SHOALS & FINDS", """
                Look for moving bubbles and splashes on the water. Natural shoals appear near players and last five minutes. Cast into their four-block radius for 30% shorter bite waits, one extra fish per fish catch, and a 65% chance per fish of the shoal species. A message identifies the species when your bobber enters. Shoals and fishing finds do not affect contests.

                Fishing can also turn up Freshwater Pearls (1 500 Coins), Black Pearls (7 500), Ancient Coins (3 000) and Sunken Jewels (15 000). These finds are sellable through the Fishing page or Shipping Chest. Old Boots, Broken Hooks and Tangled Line are worthless junk; Sell all leaves junk alone.""");

        add("World & Skills", "FISHING BAG & TROPHIES", """
                The Fishing Bag holds fish only: 1 080 slots across 20 pages. Keep it in your inventory or extra rows to collect picked-up fish automatically. When full, fish use your regular inventory. Right-click to open, use the arrows to change pages, and move fish with ordinary Minecraft clicks. Sell all fish includes all carried fishing bags. Craft one using seven Leather, one String and one Chest, or buy it for 100 000 Coins in Fishing Shop.

                Craft a Fish Trophy Plaque with six Sticks and three Planks, or buy one for 500 Coins. Place it on a wall and right-click with a fish to mount the original catch. Right-click to see its weight and catcher. Shift + right-click with an empty hand to remove it. Breaking the plaque returns its fish with all catch details intact.""");

        add("World & Skills", "FISHING CONTEST", """
                Use /fishingcontest start to open setup. Choose heaviest or most valuable fish, 5 / 10 / 15 minutes, and a 10 000 Coin prize or a 5 000 Coin entry pot. Everyone sees these terms before joining. Entry fees are charged at countdown; a pot needs at least two players. Cancellation or no catches refunds entry fees. Equal results are decided by the earliest catch.

                Players can Join or Decline; unanswered invites expire after 30 seconds. Everyone is teleported to a protected lake for a 10-second countdown, with Lake Rod enchanted with Lure III and temporary Fishing level 1; everyone can use the contest rod regardless of level. Contest fish are sold automatically before your original inventory, equipment and position are restored. The top three players share the prize 60/25/15%; fewer eligible players share the full prize proportionally. A popup shows the three prize winners and the contest's top 10 catches. The host can use /fishingcontest cancel.""");

        // Creates Power & Automation as tile 4. The next call starts on the following line with no
        // blank line between them, which has no effect on how either page renders.
        add("Power & Automation", "POWER SYSTEM", """
                The Combustion Engine burns vanilla fuel and produces 40 RF/t. Thin transparent Power Cables carry visible pink energy, mount to floors, walls or ceilings, float freely and branch to machines. One engine powers one MK5 furnace. The AAA Battery starts at 500,000 RF, accepts 120 RF/t and outputs 100 RF/t. Upgrade it with Obdeza Gems in a Smithing Table: each level adds 450,000 RF capacity and 65 RF/t to both input and output. At +10: 5,000,000 RF, 770 RF/t input and 750 RF/t output.""");
        add("Power & Automation", "WATER GENERATOR", """
                WHAT IT DOES
                The Water Generator creates RF without fuel. It uses Water Wheels mounted in one straight row from either axle side.

                HOW TO BUILD IT
                1. Place the generator beside flowing or falling water.
                2. Attach the first wheel to either axle.
                3. Add up to four wheels in the same straight line.
                4. Make sure water touches every wheel.

                OUTPUT
                The wheels produce 200, 170, 140 and 120 RF/t. Four wheels provide 630 RF/t in total. The generator can send up to 640 RF/t. Power Cables have no separate RF/t limit, but each receiving machine has its own input limit.""");

        add("Power & Automation", "SUN PRESS", """
                The two-block Sun Press is 1.5 blocks tall. Place one Red Diamond in its first slot and two Obdeza Alloy in its second slot to make one Sun Alloy. A cycle takes two minutes, uses 80 RF/t (192,000 RF total) and one bucket of cooling water. Its flywheel, press head and glowing billet show heating, pressing and cooling. Looking at the front, item pipes insert on the right outer side and extract from the left outer side. Power and water can connect to either half.""");

        add("Power & Automation", "MK FURNACES", """
                Upgrade a Furnace in a Smithing Table with one Obdeza Block. Repeat up to MK5. MK1-MK5 run at 2x-6x normal speed and use 10, 16, 24, 32 and 40 RF/t.""");

        add("Power & Automation", "BUILDING TOOLS", """
                The Building Tool places solid blocks on a surface. The Exchange Tool replaces matching solid blocks and returns their normal drops. Both use 100 RF per block and accept power from an Obdeza Battery. They can take blocks from your normal inventory and unlocked extra rows.

                Sneak + right-click a block to choose the material. Right-click a target to build or exchange. Right-click in the air to switch Surface, Line and Wall modes. Sneak + right-click in the air to change the radius from 1 to 8. Look at the tool tooltip to see its material, mode and energy.""");

        add("Power & Automation", "ITEM PIPES", """
                Connect pink pipes between inventories. Right-click only the connector touching an inventory to choose Insert or Extract and configure up to 16 filter items. An empty filter allows everything.""");

        add("Power & Automation", "VACUUM MAGNET", """
                Mount a Vacuum Magnet directly against a chest or Item Pipe. It collects loose item entities within a 7x7x7 area and inserts them into the connected storage or pipe network. It needs no RF.

                If items remain on the ground, check that the destination has free space and that an Item Pipe filter is not blocking them.""");

        add("Power & Automation", "SHIPPING & SHOP", """
                The Shipping Chest has 45 slots. Add sellable items and give it a redstone signal. Coins go to its owner. Sellable item tooltips show their value.

                Open Inventory and choose Shop. Permanent offers include Elytra, Name Tags, Nautilus Shells, Hearts of the Sea and Sponges. Server operators can add or remove extra offers with /shop commands.""");

        add("Power & Automation", "OBDEZA CHEST", """
                The pink Obdeza Chest stores 108 stacks, twice the size of a vanilla Double Chest, all on one screen. Craft it with eight Obdeza Ingots around an empty center.

                The Ender Obdeza Chest is a separate 54-slot inventory shared with chosen players. The owner opens Access to select online players or enter a name of someone who has visited the server. Shift-right-click the placed chest with an Ender Obdeza Bag to link it. Right-click the bag anywhere to open the same inventory. Pipes insert and extract at the placed chest. Contents and permissions survive restarts.""");

        add("Power & Automation", "TELEPORT STATUES", """
                Craft a Teleport Statue with eight Obdeza Ingots around one Ender Pearl. Placing it opens its naming screen. Right-click any statue to see every statue in every dimension, rename the current one, or teleport to a destination. Breaking a statue removes it from the network.""");

        add("Power & Automation", "RANDOM TELEPORT", """
                Use /rtp to teleport to a random safe place in the Overworld between 1,000 and 2,000 blocks from your current coordinates. Obdeza checks the complete player hitbox and rejects water, lava, leaves, fire, cactus, magma, powder snow, dangerous plants, occupied spaces and positions outside the world border. If no safe place is found, you remain where you are.""");

        // Creates Pets as tile 5.
        add("Pets", "PET SHOP & WARDROBE", """
                Open Markets > Pet Shop or right-click your pet and choose Pet Shop / Looks. An Ember Mouse costs 500 000 Coins. Upgrades can only be bought.

                Unlock fifteen colors for 500 000 Coins each, fifteen hats for 1 000 000 each, and Kitten, Puppy, Elephant, Little Car, Bunny, Fox, Panda, Turtle or Bumblebee looks for 2 000 000 each. The original mouse, original color and no hat are free. Select an option to preview it before buying. Bought cosmetics belong permanently to your player, survive death and can be equipped for free. Pet level, quests, backpack contents and installed upgrades are unaffected.""");

        add("Pets", "PET JUKEBOX", """
                Buy a Pet Jukebox Upgrade in the Pet Shop for 500 000 Coins. Hold it and right-click the air with a level 3+ pet equipped to install. Open the pet backpack and choose the Jukebox tab. It stores 54 music discs, with the same grid as the backpack; only discs are accepted. Press Play to play the discs in slot order. An optional disc in the player slot plays first. With multiple discs, playback advances automatically and repeats the playlist. Skip jumps to the next disc; Stop stops the playlist. Music keeps playing after closing the backpack, from the pet for everyone nearby, with normal jukebox distance attenuation and the Jukebox/Note Blocks volume setting.""");

        add("Pets", "FEEDING UPGRADE", """
                Buy a Feeding Upgrade in the Pet Shop for 500 000 Coins. Hold it and right-click the air with a level 3+ pet equipped. The Food tab has 54 normal-stack slots and accepts only edible food. Put meals there to eat automatically when hungry. Feeding checks once per second and avoids wasting a meal when only a little hunger is missing, unless hunger is very low. Vanilla food effects and bowls/bottles are preserved. Use Feeding ON/OFF to pause it. Food and discs stay with the pet separately from the ordinary backpack; emptying the ordinary backpack does not empty these tabs.""");

        // Creates Storage System as tile 6. With the eight generated disk pages it reaches 20
        // pages. That is more than the 12 rows the topic list shows at once, so topicStart scrolls
        // this chapter.
        add("Storage System", "BUILD YOUR FIRST SYSTEM", """
                1. Place an Alloy Chassis and insert a storage disk.
                2. Connect pink Power Cable to the rear power port.
                3. Connect the rear green data port to a Storage Monitor with green Storage Cable.
                4. Right-click the monitor to store, retrieve and craft items.

                Use JEI to find crafting and machine recipes. Green cables carry data; pink cables supply RF.""");

        add("Storage System", "CHASSIS & DISKS", """
                Each chassis holds ten disks. Connect more chassis to the same green cable network to expand storage.

                Every stored item uses exactly 1 byte, regardless of type. Disk sizes: 1k, 5k, 10k, 20k, 50k, 250k, 1m, 10m and 100m.

                The chassis meter shows only its own disks. Its RF meter shows stored power, up to 100,000 RF. Breaking a chassis preserves its disks, items and RF.""");

        add("Storage System", "CRAFTING MONITOR", """
                The top grid lists items available in the connected system. Scroll to see more. The default sort puts the largest quantities first; use the sort button to change order.

                Use the 3x3 crafting grid below. The small arrow returns its ingredients to storage. JEI's + button checks available materials and fills the grid.

                The button below Sort changes the monitor lighting. Chassis lighting has its own setting.""");

        add("Storage System", "CABLES & BUS PLACEMENT", """
                Green Storage Cable connects the network. Monitor and chassis data connections are on their backs. Pink Power Cable supplies RF separately.

                Import, Export and Storage Buses attach to an inventory on any face, including floor and ceiling placement. Connect green cable to an exposed side of the bus. The side against the inventory is its target side.""");

        add("Storage System", "IMPORT & EXPORT", """
                IMPORT BUS
                Moves items from its attached inventory into the storage system.

                EXPORT BUS
                Moves matching items out of the system into its attached inventory. Set an export filter first; an empty export filter sends nothing.

                Filter slots are ghost templates: choosing an item does not consume it. Full destinations do not destroy items.""");

        add("Storage System", "STORAGE BUS & BARRELS", """
                A Storage Bus makes an attached inventory part of the system. Items stay in that inventory and appear in the monitor.

                Example: connect a barrel holding 2,030,230 stone. The monitor includes all those items. New matching stone is stored there before disk space is used.

                Disconnecting the bus removes that inventory from the monitor, but its contents stay safely inside it.""");

        add("Storage System", "DISK IMPRINTER", """
                Connect the rear green port to a powered storage network, and supply RF separately. Insert the disk you want to upgrade.

                Its stored items remain available to the network during upgrading. The completed disk also stays online while in the output slot.

                The printer never takes upgrade materials from network storage. Feed them manually or through item pipes. Without a network connection, upgrading pauses.""");

        add("Storage System", "PAYMENTS & MOVING DISKS", """
                The material list shows supplied / required amounts. Scroll for the remaining ingredients.

                Supplied upgrade materials and work progress are saved on the disk. Remove it, upgrade another disk, or move it to another printer; its payment follows it. Stored items are preserved.

                Return materials refunds the payment through the output slot or pipes and clears that credit from the disk.""");

        // Each grid row is a separate paragraph, so each is drawn on its own line with a 2-unit
        // gap after it. Only the first line ends with a colon, so only it takes the heading
        // colour. The Total line has its colon mid-line and lower-case letters, so it stays body
        // colour.
        add("Storage System", "CRAFT THE 1K DISK", """
                Craft the first disk in a crafting grid:

                Iron | Obdeza Nugget | Iron
                Redstone | Glass | Redstone
                Iron | Obdeza Nugget | Iron

                Total: 4 Iron Ingots, 2 Obdeza Nuggets, 2 Redstone and 1 Glass.

                All larger disks are made in the Disk Imprinter. The following pages list each upgrade; all counts are individual items, not stacks.""");

        add("Storage System", "WIRELESS ROUTER", """
                Place the router on a chassis to connect it automatically. On a normal block, connect it with green Storage Cable. It does not store RF itself.

                The front lights blink while it is active. Sneak-right-click the router with a Wireless Tablet to link the tablet to that system.

                The router and storage network must remain loaded and powered for remote access.""");

        add("Storage System", "TABLET & CHARGING", """
                Use a linked Wireless Tablet to open the same storage and crafting interface as the monitor. It has unlimited range across dimensions.

                The battery holds 100,000 RF. Transfers and crafting cost 1 RF per action; scrolling does not.

                Connect a Charging Dock to power. Right-click it with the tablet to insert and charge it at up to 200 RF/t.""");

        add("Storage System", "KEEP THE SYSTEM ONLINE", """
                Unlimited wireless range does not load chunks. Use our Chunk Loader to keep the router, chassis and connecting network loaded while away.

                If storage is missing: check chassis power, green cable connections, inserted disks and loaded chunks.

                If an upgrade stops: check its network connection, RF supply, missing materials and whether its output slot is occupied.""");

        // Generates one page per upgrade from the recipe data, appended to Storage System after
        // the handwritten pages. Tier 0 becomes the page titled 1k TO 5k and tier 7 the page
        // titled 10m TO 100m.
        for (int tier = 0; tier < 8; tier++) {
            // forTier supplies the recipe for this tier. The loop reads only its costs and its
            // ticks.
            DiskUpgradeRecipes.Recipe recipe = DiskUpgradeRecipes.forTier(tier);
            // There are nine sizes for eight upgrades: tier t turns sizes[t] into sizes[t + 1].
            // The last tier, 7, reads index 8, so raising the loop bound past 8 would index past
            // the end of this array.
            String[] sizes = {"1k", "5k", "10k", "20k", "50k", "250k", "1m", "10m", "100m"};
            // The opening sentence ends with a colon, so drawArticle shows it in heading colour.
            // The double newline after it becomes one empty paragraph, which drawArticle turns
            // into a 5-unit gap.
            StringBuilder body = new StringBuilder("Insert the ").append(sizes[tier]).append(" disk, then supply:\n\n");
            for (DiskUpgradeRecipes.Cost cost : recipe.costs()) {
                // The count is grouped with commas under Locale.ROOT, and the commas are then
                // swapped for spaces. For example 12345 becomes 12,345 and then 12 345, matching
                // the space-grouped numbers in the handwritten pages.
                body.append(String.format(Locale.ROOT, "%,d", cost.count()).replace(',', ' '))
                    .append(" ").append(cost.logs() ? "Logs (any type)" : cost.display().method_7964().getString()).append("\n");
            }
            // Ticks become seconds by integer division by 20, the game's ticks per second: 2400
            // ticks reads 120 seconds, and 2410 also reads 120. The 80 RF/t figure is fixed text,
            // not read from the recipe.
            body.append("\n").append(recipe.ticks() / 20).append(" seconds at 80 RF/t. Contents are kept.");
            add("Storage System", sizes[tier] + " TO " + sizes[tier + 1], body.toString());
        }

        // Creates Equipment as tile 7.
        add("Equipment", "AXE UPGRADES", """
                Upgrade an axe with Obdeza Gems in a Smithing Table. Each level adds a 5% chance that an apple dropped by tree leaves becomes a Golden Apple: +1 = 5%, +5 = 25%, +10 = 50%. This replaces ordinary apples; it does not create extra drops. Works on leaves broken with the axe and leaves decaying after chopping nearby logs. Enchanted Golden Apples are not produced.""");

        add("Equipment", "OBDEZA GEMS", """
                At level 45, Woodcutting, Mining, Farming and Combat can drop Obdeza Gems. Each relevant action has a 0.25% chance. In a Smithing Table, put armor, a sword, an axe, a pickaxe, a Combustion Engine or a Battery in the middle and one Gem on the right. No template is needed. Upgrades reach +10. Chances are 100%, 90%, 80% ... 10%. A failed attempt consumes the Gem but safely returns the item at its old level.""");

        add("Equipment", "GEM BONUSES", """
                Each armor upgrade level adds +0.25 armor and +0.5 maximum HP to that piece. Each sword level adds +0.75 attack damage, reaching +7.5 at +10. From +5, sword hits have a 10% chance to freeze mobs; the chance rises to 30% at +10, and the freeze lasts 2 to 4 seconds. Swords gain Looting +1 at +5 and Looting +2 at +10, stacking with a Looting enchantment. Combustion Engines gain 36 RF/t and 15% fuel value per level, reaching 400 RF/t and 2.5x fuel value at +10. Batteries gain 450,000 RF capacity per level, reaching 5,000,000 RF at +10. Upgraded items glint and show their bonuses in the tooltip.""");

        add("Equipment", "OBDEZA TOOLS", """
                Obdeza Shovel, Axe, Sword, Pickaxe and Hoe have Netherite-grade stats, durability, mining tier and fire resistance. Craft them in their normal vanilla shapes. Replace every material position with an Obdeza Block and every stick position with a Diamond Block. The Obdeza Hoe harvests 9x9.""");

        add("Equipment", "OBDEZA ARMOR", """
                Helmet, Chestplate, Leggings and Boots have the same armor, toughness, knockback resistance, durability and fire resistance as Netherite. Craft each normal armor pattern from Obdeza Ingots, plus one Obdeza Block in a free crafting slot. Every piece accepts Gem upgrades up to +10.""");

        add("Equipment", "SHOULDER GUARDS", """
                Obdeza Shoulder Guards use their own shoulder slot above the off-hand shield slot. Right-click the item to equip it. They grant +2 Armor and +10% Knockback Resistance without replacing your chestplate. Open the inventory to remove or replace them.""");

        add("Equipment", "EMBER MOUSE COMPANION", """
                Buy an Ember Mouse in the Pet Shop for 500 000 Coins and equip it in the companion slot. Right-click your pet to name it and see its random level quest.

                Level 2 unlocks a 5-block item magnet. Level 3 adds a visible backpack with 54 slots. Level 4 increases the magnet range to 7 blocks. Seeds and fish prefer their special bags; other pickups go to the pet backpack when Collect is ON, then your inventory. When full, items hover below you and follow during flight without despawning. Turning the magnet off releases them. Backpack contents stay on the pet.

                Open the backpack from the pet screen. Set separate magnet and backpack keys under Controls > Obdeza; both start unbound. Equip the pet to use its abilities.""");

        add("Equipment", "EXTRA EQUIPMENT SLOTS", """
                Press the small equipment button beside your character to open the extra-equipment panel. It contains separate slots for an Elytra, Sophisticated Backpack, Shoulder Guards, Simple Magnets magnet, lantern, Flight Ring and Fishing Bag.

                Equip a Fishing Bag in its own slot and press X to open it. You can change this key under Controls. The HUD shows the equipped bag's fish value and count between Coins and the clock. Equipment slots are saved with your player and kept after death.""");

        add("Equipment", "EXPANDED INVENTORY", """
                Open your inventory to find three extra rows between your regular inventory and hotbar, adding 27 item slots. Drag items into these slots or shift-click them back to your regular inventory. When your regular inventory is full, picked-up items fill the extra rows automatically. The extra slots are saved with your player and their items drop on death unless Keep Inventory is enabled.""");

        add("Equipment", "OBDEZA BED", """
                The Obdeza Bed behaves exactly like a normal bed and has no special gameplay effect. Craft it shapelessly from any colored Bed plus one Obdeza Ingot.""");

        // Creates Irrigation as tile 8.
        add("Irrigation", "WATER PUMP", """
                Place a Water Pump directly into a water source, then connect Water Pipes to it. A pump checks its complete network every five seconds and can serve thousands of connected blocks without making every sprinkler run its own network search.""");

        add("Irrigation", "WATER PIPES", """
                Water Pipes are transparent with visible blue water inside. They connect in all six directions and may branch as much as needed. Recipe: three Glass across the top, three Obdeza Nuggets across the middle and three Glass across the bottom. Crafts 16 pipes.""");

        add("Irrigation", "SPRINKLERS", """
                Keeps a 5x5 area permanently hydrated and makes crops grow about five times as fast as normal. The bonus follows the world's randomTickSpeed setting and stops if random ticks are disabled. Place it on the ground or beneath a ceiling with no more than three complete air blocks above the farmland. Rotating arms and visible water show that it is connected and working.""");

        add("Horses", "HORSE RIDING", """
                A saddle is required to ride. Both the player and horse gain riding levels while travelling. Horse level is separate from your player Horse Riding skill. Horse levels improve that individual horse; your riding skill benefits every horse you control.

                See HORSE STATS \u2014 TRAINING and HORSE STATS \u2014 BONUSES in this chapter for the exact numbers.""");

        add("Horses", "HORSE EQUIPMENT", """
                Shift-right-click your tamed horse with an empty hand. Bridle appears on the head and adds speed. Saddle Pad appears beneath the normal saddle and adds health. Leg Guards cover only the legs and add armor plus fall protection. Horse Shoes appear only around the four hooves. Equipment can be dyed.

                A bred foal has a tiny 1 in 500 chance to become an Obdeza Rare Horse, recognizable by its crest and feathered hooves.""");

        add("Horses", "HORSE WHIP", """
                Hold the Obdeza Horse Whip while riding for +5% horse speed. Right-click while mounted for +25% speed for 5 seconds, followed by a 15-second cooldown. Craft it diagonally with one Leather and two Obdeza Ingots.""");

        add("Horses", "HORSE HUNGER", """
                Every horse has a hunger meter shown while riding and in its equipment menu. One Hay Bale feeds a horse for one full Minecraft day. Wheat restores one ninth of the meter, so nine Wheat equal one Hay Bale. Right-click the horse with either food. A starving horse suffers 25% Slowness until fed.""");

        add("Horses", "COLORED LEADS & HALTERS", """
                Craft a normal Lead together with one or more dyes. The resulting Colored Lead can be recolored like leather armor. When it is attached to a horse, a matching colored halter appears on the horse. The halter remains while tied to a fence and disappears when the lead is removed.""");

        add("Horses", "WELLBEING", """
                Stable Bedding and Horse Pasture count as comfortable ground. A horse must spend more than half of its loaded time each Minecraft day on clean comfortable ground to receive its wellbeing bonus: +2% speed and gentle health recovery. Unloaded time is never counted. Open the horse equipment menu to see mood, comfort percentage and current ground.""");

        add("Horses", "CLEANING", """
                Horses occasionally leave wet or manure-covered ground while standing on Bedding or Pasture. Dirty ground gives no comfort until cleaned. Right-click it with any Shovel to clean it; tools take no durability. Manure is collected and works as fertilizer.""");

        add("Horses", "HORSE RECOVERY", """
                A defeated tamed horse becomes a pink injured Recovery Egg. If its owner is offline or has no inventory room, Obdeza stores the egg safely and delivers it later. Put the egg in a Horse Recovery Station and pay 1 000 Coins. A healed egg glows cyan with a green heart and says READY in its tooltip. Right-click it to return the horse. Owner, name, appearance, identity, levels and equipment are preserved.""");

        add("Horses", "HORSE IDENTITY", """
                Every horse has a permanent identity: mare or stallion, breed, age, temperament, coat genes and potential for speed, jumping, endurance and dressage. Breeds include Warmblood, Thoroughbred, Arabian, Draft Horse, Sport Pony and Norwegian Fjord. Fjord horses have their own warm golden-dun coat, pale mane and dark primitive markings. Existing horses receive a stable identity automatically. Use a Horse Passport on a tamed horse to view and save its profile and pedigree.""");

        add("Horses", "HORSE STATS \u2014 IDENTITY", """
                NAME / HORSE ID
                The name is player-chosen. Horse ID is the permanent unique identity used to track the same horse.

                SEX
                Mare means female; Stallion means male. Only one mare and one stallion can produce a foal.

                BREED
                The registered breed. Matching parents keep their breed; different breeds produce a Crossbred. Norwegian Fjord also controls its special appearance. Other breed names currently identify bloodlines and do not add hidden stat bonuses.

                AGE / BORN
                Born is the Minecraft day of birth. A horse year equals 112 Minecraft days. A baby is shown as Foal.""");

        add("Horses", "HORSE STATS \u2014 PEDIGREE", """
                TEMPERAMENT
                Calm, Brave, Spirited, Sensitive or Steady. A foal inherits one parent's temperament. It is currently an identity and breeding trait; it does not secretly change speed or behavior.

                COAT GENES
                The E/A/D code is the horse's stored color-genetics record. A foal inherits a parent's gene record. It does not change training bonuses or potential scores.

                DAM / SIRE
                Dam is the mother; Sire is the father. Unknown means no Obdeza parent was recorded.

                BREEDER
                The player recorded when the foal was bred. These identity and pedigree values remain with the horse after a sale.""");

        add("Horses", "HORSE STATS \u2014 CARE", """
                HEALTH
                Current HP / maximum HP. Two HP equal one heart. Low current health does not reduce potential.

                HUNGER
                0\u2013100%. A full meter lasts one Minecraft day. One Hay Bale fills it; Wheat fills about 11%. At 0%, movement speed is reduced by 25%.

                MOOD / COMFORT
                The percentage of today's loaded time spent on clean Bedding or Pasture. Unloaded time is ignored. At 51% or more the horse gains +2% speed and slowly heals.

                WELLBEING
                Happy at 70\u2013100%, Comfortable at 51\u201369%, and Needs more comfort at 0\u201350%. Dirty ground instead shows Needs cleaning and gives no comfort.""");

        add("Horses", "HORSE STATS \u2014 TRAINING", """
                LEVEL
                The individual horse's training level, from 1 to 50. It increases while that horse is ridden.

                XP
                The horse's lifetime travel XP. The next level requires 100 + 40 \u00d7 current level XP. Your Horse Riding skill increases XP earned by 5% every five skill levels, up to +50%.

                RACES
                The number of completed Obdeza courses. Wins counts first-place finishes. Podiums counts finishes in first, second or third place; a win is also a podium.

                RARE BLOODLINE
                A bred foal has a 1 in 500 chance. Rare horses receive +3% speed, +2% jump strength and one extra heart.""");

        add("Horses", "HORSE STATS \u2014 POTENTIAL", """
                Every potential score uses a 1\u2013100 scale. Higher is better for breeding and increases the Horse Shop value. A foal receives roughly the average of both parents plus a small random variation.

                SPEED POTENTIAL
                A rating derived from the horse's natural base movement speed.

                JUMP POTENTIAL
                A rating derived from its natural base jump strength.

                ENDURANCE / DRESSAGE
                Inherited breeding ratings reserved for expanded training and competition systems. They currently affect breeding and sale value, but do not yet change movement or race results.

                Potential is not the current speed/jump after levels, rider skill, gear or mood bonuses.""");

        add("Horses", "HORSE STATS \u2014 BONUSES", """
                HORSE LEVEL
                Levels 2\u201350 add +1% speed each: +49% at level 50. Levels 10/20/30/40/50 add +10% jump each: +50% total. Every five levels adds 1 maximum HP, so level 50 adds five hearts.

                RIDER SKILL
                Every five Horse Riding levels adds +2% speed, +1% jump, +5% horse XP and 5% less fall damage, up to +20% speed, +10% jump, +50% XP and -50% fall damage. Level 25 allows swimming while mounted.

                GEAR & CARE
                Bridle: +5% speed. Saddle Pad: +2 hearts. Leg Guards: +4 armor and 50% less fall damage. Horse Shoes are visual protection. Comfortable mood: +2% speed. Whip held: +5%; activated: +25% for 5 seconds.""");

        add("Horses", "BREEDING & PEDIGREE", """
                Only a mare and stallion can produce a foal. A foal records its dam, sire and breeder, inherits genes and temperament, and receives potential influenced by both parents. Horses of the same breed produce that breed; mixed parents produce a Crossbred foal.""");

        add("Horses", "RARE HORSES", """
                Every bred foal has a 1 in 500 chance to become an Obdeza Rare Horse. Its crest and feathered hooves make it easy to recognize. Rare horses receive +3% movement speed, +2% jump strength and one extra heart. Their passport and information displays mark the rare bloodline.""");

        add("Horses", "HORSE AUCTION", """
                Use /ah to open the server-wide Horse Auction House. You must be riding your own tamed horse when using /ah sell <price>, so a nearby horse can never be selected accidentally. The horse is stored safely until sold or returned. Buyers pay Coins and receive the complete horse as a transfer token. Unsold horses can be returned from /ah. For a smaller instant payment, ride the horse and use /horseshop sell. The shop only accepts a horse after its saddle, armor and all Obdeza gear have been removed.""");

        // Creates Stable Care as tile 10.
        add("Stable Care", "HAY SACK", """
                The Hanging Hay Sack automatically feeds hungry horses standing in front of it. Right-click it to fill its three slots with Wheat or Hay Bales.

                It checks nearby horses regularly. Wheat restores one ninth of a day of hunger; a Hay Bale restores a full day. Keep the area between horse and feeder clear.""");

        add("Stable Care", "WATER TROUGH", """
                The Water Trough is stable decoration and a clear watering point for your horses. Place it where horses can reach it comfortably. It belongs with Bedding, Pasture and the Hay Sack when building a complete stable area.""");

        add("Stable Care", "WASH STATION", """
                Place the Horse Wash Station near the grooming area. Bring a horse within three blocks and right-click the station. It extinguishes the horse, heals one heart and refreshes its comfort for the day. Water particles show which nearby horses were washed.""");

        add("Stable Care", "HORSE WAGON", """
                Use the Horse Wagon item on a tamed horse to hitch it. The wagon can work as a passenger seat or a large cargo wagon. Right-click a cargo wagon to open its storage; right-click a passenger wagon to ride. Shift-right-click the wagon to unhitch it and return it to an item while preserving stored contents.""");

        add("Stable Care", "PASSPORTS", """
                Use a blank Horse Passport on a tamed horse to register it. Right-click the registered passport in the air to open its two-page profile. It shows identity, sex, breed, genes, pedigree, health, training, records and potential. Use it on the horse again whenever you want an immediate update.""");

        add("Stable Care", "SIGNS & MONITORS", """
                Stable Signs and Horse Information Boards display data from a registered Horse Passport. Insert the passport and choose which statistics should appear. The board updates while the same horse is loaded. Race Monitors instead display the five best times from a linked riding course.""");

        // Creates Racing & Shows as tile 11.
        add("Racing & Shows", "BUILD A COURSE", """
                Place a START carpet two blocks wide and a FINISH carpet where the course ends. Put Riding Hurdles between them in the order riders should jump. Ride across START to begin and cross FINISH to record the time. Missing required course parts prevents a valid result.""");

        // Each numbered step is its own paragraph, so the steps stay on separate lines with 2-unit
        // gaps. A step longer than the 254-unit column wraps onto further lines.
        add("Racing & Shows", "COURSE LINKER", """
                1. Hold Shift and right-click the START carpet with the Course Linker.
                2. Right-click every hurdle that belongs to the course.
                3. Right-click the FINISH carpet.
                4. Right-click a Course Leaderboard or Race Monitor.

                The linked equipment keeps the course name and uses its server-wide results. Repeat the process from START when building another course.""");

        add("Racing & Shows", "LEADERBOARDS", """
                The Course Leaderboard shows the five fastest completed rides. A Race Monitor can show the same results on a larger hanging board. Personal records update when a rider completes the linked course faster than before.""");

        add("Racing & Shows", "NUMBER CARDS", """
                Number Cards are small ivory cards for marking lanes, stalls or entrants. Place them on the ground. Right-click to increase the number from 1 up to 99; Shift-right-click decreases it. Their number is decorative and does not change race timing.""");

        add("Racing & Shows", "ROSETTES & TROPHIES", """
                Gold, Silver and Bronze Rosettes are awarded for new top-three leaderboard placements. Their item name records the course and personal-best time, and a faster personal best updates matching rosettes in your inventory. Place them on a wall for display. Gold, Silver and Bronze Trophies are freestanding decorative awards for your own shows and prize areas.""");

        // Creates Food & Crops as tile 12.
        add("Food & Crops", "LETTUCE", """
                Plant Lettuce Seeds on farmland. Lettuce grows through five visible stages and works with hoe area-harvesting, Farming XP and irrigation. Mature Lettuce is used in salads, sandwiches, hamburgers and kebab meals.""");

        add("Food & Crops", "OBDEZA ORCHID", """
                Buy an Orchid Seed for 10 000 Coins in the Obdeza Shop and plant it on farmland. Right-click the bush with Orchid Nutrient (2 000 Coins) to begin a three Minecraft-day growth cycle. Jade shows the time remaining. Bone meal, sprinklers and Farming speed bonuses cannot shorten it. Right-click a mature bush to collect one Orchid Bloom, worth 3 000 Coins at a Shipping Chest, then feed the bush again. Farming bonuses can raise a harvest to at most three blooms. Breaking the bush returns exactly one seed; harvesting never creates seeds. Craft a bloom with a Bowl for an Orchid Dinner: full health, 20 saturation and +50% movement speed for two minutes. The bowl is returned after eating.""");

        add("Food & Crops", "OBDEZA TOMATOES", """
                Obdeza Tomato Seeds grow the special tomato crop. Harvest mature plants for their ingredients; infected and rare Obdeza Tomatoes are special results used by the food system. Sprinklers and Farming bonuses work with these crops.""");

        add("Food & Crops", "SEED BAG", """
                Buy the Seed Bag in Obdeza Shop for 150 000 Coins. It stores 20 different seed types with a huge count in each slot and collects picked-up seeds automatically. Right-click the bag to select an active seed and a 1x1, 3x3, 5x5, 7x7 or 9x9 planting area. Right-click farmland to sow valid empty plots. Shift-click moves seeds in and out.""");

        add("Food & Crops", "COOKING BASICS", """
                Recipes include Dough, Butter, Sandwiches, Pancakes, Hamburgers, Sausage, Pizza, Fries, Chocolate Drink, Calzone and Kebab. Raw meals such as pizza, sausage, fries and calzone must be cooked before eating. Check the recipe book for exact ingredient layouts.""");

        add("Food & Crops", "BOWL MEALS", """
                Salads, Fish and Chips, Steak and Fries, Sausage and Fries, and Kebab Plates are filling bowl meals. They stack up to 64 and return an empty Bowl after eating. Stronger meals restore more hunger and saturation.""");

        // Creates Quests & Games as tile 13. A 14th chapter switches the contents view to tighter
        // rows.
        add("Quests & Games", "QUEST JOURNAL", """
                Open Quests from the inventory tab or right-click a Quest Journal. Choose Quest Journal for the 169 story quests across 11 chapters, or Monthly Challenge for four rotating goals that reset every 30 Minecraft days. Complete all four monthly goals to claim 150 000 Coins and two Obdeza Gems.

                In the journal, choose a chapter on the left, scroll through its quests, search by name or description, and filter between All, Active, Ready and Done. Each detail page shows your progress, prerequisites and rewards. Yellow quests are ready to claim, green quests are complete and grey quests are still locked.""");

        add("Quests & Games", "WHAT THE CRAFT", """
                What The Craft?! is an Obdeza activity that can award Coins. Coins are never generated merely by gaining a skill level. Your dependable alternatives are selling priced items through a Shipping Chest, completing quests and using the horse market.""");

        // Creates Level Bonuses as tile 14, the last chapter every player sees. With exactly 14
        // chapters chapterRowHeight returns 32.
        add("Level Bonuses", "ALL SKILLS", """
                All seven skills have a maximum level of 50. Every level slightly improves that skill's activity-crate chance, reaching 20% better odds at level 50. Each skill's extra bonuses are shown on the Skills screen.""");

        add("Level Bonuses", "MINING BONUSES", """
                Mining levels improve every pickaxe without changing the tool itself.

                Every 5 levels: +2% mining speed (maximum +20%).
                Every 10 levels: +0.5 block mining range (maximum +2.5).
                Level 15: Fortune I
                Level 30: Fortune II
                Level 45: Fortune III

                Silk Touch drops are preserved.""");

        add("Level Bonuses", "COMBAT BONUSES", """
                Combat levels make you tougher without changing your equipment.

                Every 5 levels: +2% attack damage (maximum +20%).
                Every 10 levels: +1 heart and +1 armor (maximum +5 hearts and +5 armor).
                Level 15: Looting I
                Level 30: Looting II
                Level 45: Looting III and 0.25% Obdeza Gem chance per mob.

                Skill Looting stacks with enchanted weapons.""");

        add("Level Bonuses", "FISHING BONUSES", """
                Fishing improves every fishing rod without changing it.

                Lure I, II and III unlock at levels 10, 25 and 40.
                Luck of the Sea I, II and III unlock at levels 15, 30 and 45.
                Every 10 levels adds a 10% chance for one extra fish, reaching 50% at level 50.

                Fishing grants XP, and caught Obdeza fish can be sold for Coins from the Fishing page or Shipping Chest.""");

        add("Level Bonuses", "LEVEL REWARDS", """
                Every skill rewards milestones separately.

                Level 10: Common Crate
                Level 20: Common Crate
                Level 30: Rare Crate
                Level 40: Rare Crate
                Level 50: Legendary Crate

                Milestones do not create Coins. Earn Coins through Shipping Chests or What The Craft?!""");

        add("Level Bonuses", "EXPLORATION BONUS", """
                Exploration grants +2% movement speed every five levels. Level 5: +2%, level 10: +4%, level 25: +10%, level 50: +20%. Crate rewards arrive every ten levels.""");

        add("Level Bonuses", "HORSE RIDING SKILL", """
                Your Horse Riding skill belongs to the rider and benefits every horse you control. Travel while mounted to gain XP.

                EVERY 5 LEVELS
                +2% mounted horse speed
                +1% mounted horse jump strength
                +5% XP earned by the individual horse
                +5% less fall damage while mounted

                MILESTONES
                Level 25: tamed saddled horses can swim with a rider.
                Level 50: +20% speed, +10% jump, +50% horse XP and 50% less mounted fall damage.

                These bonuses stack with horse levels, gear, wellbeing and rare bloodline bonuses.""");

        add("Level Bonuses", "RIDING TRAINING & SAFETY", """
                Every five Horse Riding levels grants +5% travel XP to your horse and 5% less fall damage while mounted, up to +50% XP and 50% less fall damage. Leg Guards combine multiplicatively: at level 50 they reduce fall damage by 75% in total. At riding level 25, tamed saddled horses can swim at the water surface with their rider. Move normally to steer; dismount normally to leave.""");

        add("Level Bonuses", "INDIVIDUAL HORSE LEVELS", """
                Each horse levels separately to level 50. Every level after level 1 adds +1% movement speed: +9% at level 10 and +49% at level 50. Every 10 horse levels adds +10% jump strength, reaching +50% at level 50. Every 5 horse levels adds half a heart of maximum health, reaching +5 hearts at level 50.""");

        add("Level Bonuses", "EQUIPMENT BONUSES", """
                Bridle: +5% horse speed.

                Saddle Pad: +2 hearts maximum health.

                Leg Guards: +4 armor and 50% less fall damage.

                Equipment bonuses stack with Horse Riding and individual horse-level bonuses.""");

        // Only operators get a 15th chapter. That pushes chapterRowHeight to 27, and its tile sits
        // alone in the eighth row's left column, running from top + 259 to top + 288.
        if (operator) {
            // Sell prices: and Shop: end with colons and render as headings. The command lines are
            // mixed case, so they stay body colour.
            add("OP Administration", "ADMIN COMMANDS", """
                    Sell prices:
                    /price set minecraft:apple 32
                    /price get minecraft:apple
                    /price reset minecraft:apple

                    Shop:
                    /shop add minecraft:diamond 500
                    /shop add obdeza:item_pipe 900 12
                    /shop set minecraft:diamond 750
                    /shop remove minecraft:diamond
                    /shop reset minecraft:diamond
                    /shop list

                    World files survive mod updates.""");
        }

        // Runs after every add so the check sees the full map. A bookmark naming a chapter this
        // instance lacks leaves chapter null, and the guide opens on the contents view. For
        // example, a stored page of 15 in Getting Started, which has 3 pages, is clamped to
        // min(15, 2) = 2.
        if (rememberedChapter != null && chapters.containsKey(rememberedChapter)) {
            chapter = rememberedChapter;
            page = Math.min(rememberedPage, chapters.get(chapter).size() - 1);
        }
    }

    /**
     * computeIfAbsent creates the list on a chapter's first page and appends afterwards. Pages
     * therefore keep call order within a chapter, and the chapter keeps the position of its first
     * page.
     */
    private void add(String chapter, String title, String body) {
        chapters.computeIfAbsent(chapter, key -> new ArrayList<>()).add(new Page(title, body));
    }

    /**
     * Recomputes the layout on every call, so a resized window gets a new scale and centring.
     * Rendering and clicks depend on these values.
     */
    @Override
    protected void method_25426() {
        method_37067();
        // The scale is the smaller of the width and height ratios after a 10-unit margin, capped
        // at 1. For a 480x270 screen: 470/620 = 0.758 and 260/350 = 0.743, so scale is 0.743.
        scale = Math.min(1.0F, Math.min((field_22789 - 10F) / BOOK_W, (field_22790 - 10F) / BOOK_H));
        // Continuing that example, 480 / 0.743 rounds to 646 and 270 / 0.743 rounds to 363 virtual
        // units.
        virtualWidth = Math.round(field_22789 / scale);
        virtualHeight = Math.round(field_22790 / scale);
        // Integer halves of the spare room centre the book. With 646x363, left = (646 - 620) / 2 =
        // 13 and top = (363 - 350) / 2 = 6. On a 1000x600 screen the scale stays 1, giving left
        // 190 and top 125.
        left = (virtualWidth - BOOK_W) / 2;
        top = (virtualHeight - BOOK_H) / 2;
    }

    /**
     * Opening a chapter from the contents view always starts at its first topic and persists that
     * at once, so the Continue button later points at this chapter.
     */
    private void openChapter(String name) {
        chapter = name;
        page = 0;
        remember();
    }

    /**
     * The static copy is updated before the write, so the bookmark survives in memory for this
     * session even if writing fails. Any exception from creating the folder or writing the file is
     * swallowed. Called after opening a chapter, picking a topic, and Previous or Next, but not
     * after Contents.
     */
    private void remember() {
        rememberedChapter = chapter;
        rememberedPage = page;
        Properties values = new Properties();
        // Properties rejects null values, so the contents view is stored as an empty string.
        // loadBookmark turns a blank value back into null.
        values.setProperty("chapter", chapter == null ? "" : chapter);
        values.setProperty("page", Integer.toString(page));
        try {
            Path file = bookmarkFile();
            // The parent folder may not exist yet, for example the per-server folder under the
            // config directory. Files.createDirectories does nothing when it already exists.
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                // Properties.store writes the given comment and a timestamp comment line before
                // the two keys. Try-with-resources closes the stream even if store throws.
                values.store(out, "Obdeza Guide bookmark");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the bookmark only when the target file differs from the one last handled, for example
     * after switching worlds or servers. Otherwise the in-memory values, which remember() keeps
     * current, stay in use.
     */
    private static void loadBookmark() {
        Path file = bookmarkFile();
        if (file.equals(loadedBookmarkFile)) {
            return;
        }
        loadedBookmarkFile = file;
        // Clearing before reading means a new world or server without a bookmark file starts on
        // the contents view, instead of inheriting the previous location's chapter and page.
        rememberedChapter = null;
        rememberedPage = 0;
        if (!Files.exists(file)) {
            return;
        }
        Properties values = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            values.load(in);
            String saved = values.getProperty("chapter", "");
            // A missing or blank chapter key means no bookmark, mirroring the empty string
            // remember() writes for the contents view.
            rememberedChapter = saved.isBlank() ? null : saved;
            // A negative stored page is raised to 0. Text that does not parse throws
            // NumberFormatException, which the catch swallows. The chapter read just before stays
            // set and the page stays at 0.
            rememberedPage = Math.max(0, Integer.parseInt(values.getProperty("page", "0")));
        } catch (Exception ignored) {
        }
    }

    /**
     * A running local server gives a bookmark inside that world's save. Otherwise there is one
     * bookmark per remote server address under the loader's config directory.
     */
    private static Path bookmarkFile() {
        class_310 minecraft = class_310.method_1551();
        class_1132 server = minecraft.method_1576();
        if (server != null) {
            // The path comes from the local server for class_5218.field_24188 with a data folder
            // appended, so each single-player world keeps its own bookmark file.
            return server.method_27050(class_5218.field_24188).resolve("data").resolve("obdeza-guide.properties");
        }
        // Without a local server, the address of the current server entry is used, or the string
        // unknown when there is no entry. Its String.hashCode in hex names the file: a hash of 255
        // gives server-ff.properties.
        String address = minecraft.method_1558() == null ? "unknown" : minecraft.method_1558().field_3761;
        return FabricLoader.getInstance().getConfigDir().resolve("obdeza-guide")
            .resolve("server-" + Integer.toHexString(address.hashCode()) + ".properties");
    }

    /**
     * Draws in real pixels first, then in scaled virtual units between a push and a pop of the
     * pose stack, so the scale does not carry over to later drawing.
     */
    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        // Dims the whole screen with a colour whose alpha byte is 0xC8, before scaling so it
        // covers every pixel. method_25420 is left empty so this is the only background.
        g.method_25294(0, 0, field_22789, field_22790, 0xC8080607);

        // Mouse positions are divided by scale so hover tests compare against the same virtual
        // constants as the layout. At scale 0.743, a mouse x of 200 becomes about 269.
        double vx = mx / scale;
        double vy = my / scale;
        g.method_51448().method_22903();
        g.method_51448().method_22905(scale, scale, 1.0F);
        drawBook(g);

        // The null check on chapter chooses the view, the same test method_25402 uses to pick
        // which buttons respond.
        if (chapter == null) {
            drawWelcome(g, vx, vy);
        } else {
            drawReader(g, vx, vy);
        }
        g.method_51448().method_22909();
    }

    /**
     * Draws the book in layers, back to front: a dark backing offset downward, the cover, a gold
     * outline, an inner frame, then left and right pages with opposite gradients, stacked page
     * edges, a spine shadow, header rules, corner brackets and the close button.
     */
    private void drawBook(class_332 g) {
        // The backing is inset 8 units sideways but reaches the full height, so it shows below and
        // above the cover as a shadow and back board.
        g.method_25294(left + 8, top + 7, left + BOOK_W - 8, top + BOOK_H, 0xFF3A1D18);
        g.method_25294(left, top + 15, left + BOOK_W, top + BOOK_H - 12, 0xFF6B3528);
        g.method_49601(left, top + 15, BOOK_W, BOOK_H - 27, 0xFFD49B4D);
        g.method_25294(left + 13, top + 22, left + BOOK_W - 13, top + BOOK_H - 20, 0xFFB99161);
        g.method_25296(left + 18, top + 18, left + 305, top + BOOK_H - 25, 0xFFFFF7DC, 0xFFF0DDAF);
        g.method_25296(left + 315, top + 18, left + BOOK_W - 18, top + BOOK_H - 25, 0xFFF7EBCB, 0xFFFFF8DF);
        // Four 1-unit lines per page, each shifted down one unit and shortened by one unit at each
        // end, form stepped page edges under both pages.
        for (int i = 0; i < 4; i++) {
            g.method_25294(left + 20 + i, top + BOOK_H - 25 + i, left + 302 - i, top + BOOK_H - 24 + i, 0xFFB89868);
            g.method_25294(left + 318 + i, top + BOOK_H - 25 + i, left + BOOK_W - 20 - i, top + BOOK_H - 24 + i, 0xFFB89868);
        }
        // A vertical gradient from translucent brown to fully transparent (colour 0) over the
        // 16-unit gap between the pages gives the spine shadow.
        g.method_25296(left + 302, top + 20, left + 318, top + BOOK_H - 26, 0x70472720, 0);
        g.method_25294(left + 28, top + 46, left + 294, top + 47, 0xFFCBAA73);
        g.method_25294(left + 326, top + 46, left + 592, top + 47, 0xFFCBAA73);
        corner(g, left + 17, top + 18);
        corner(g, left + BOOK_W - 29, top + 18);
        corner(g, left + 17, top + BOOK_H - 37);
        corner(g, left + BOOK_W - 29, top + BOOK_H - 37);
        // The close box is drawn enabled with hover fixed to false, so it never highlights.
        // method_25402 tests this same 19x16 rectangle before anything else.
        button(g, left + BOOK_W - 43, top + 25, 19, 16, "X", false, true);
    }

    /**
     * Draws a gold L-shaped bracket 12 units long and 3 units thick. drawBook places the same
     * shape at four positions near the page corners.
     */
    private void corner(class_332 g, int x, int y) {
        g.method_25294(x, y, x + 12, y + 3, 0xFFD5A34F);
        g.method_25294(x, y, x + 3, y + 12, 0xFFD5A34F);
    }

    /**
     * Tiles run two per row, so more than 12 chapters means more than six rows and tighter
     * spacing. With 14 chapters, the seventh row starts at top + 286 at 36 units, but at top + 262
     * at 32 units. An operator's 15 chapters make an eighth row, which 27 units keep (top + 259 to
     * 288) above the hint line at top + 294.
     */
    private int chapterRowHeight() {
        // Both comparisons are strict, so exactly 12 chapters keep 36 units and exactly 14 get 32.
        // drawWelcome and the click handler both call this, keeping tiles and hit areas aligned
        // whenever the chapter count changes.
        return chapters.size() > 14 ? 27 : chapters.size() > 12 ? 32 : 36;
    }

    /**
     * Fills the contents view. The left page holds a logo box, a welcome text wrapped to 232
     * units, three tips, and a Continue button when a usable bookmark exists. The right page holds
     * one clickable tile per chapter in two columns.
     */
    private void drawWelcome(class_332 g, double mx, double my) {
        int lx = left + 31;
        int cx = left + 160;
        g.method_25294(lx + 12, top + 60, lx + 68, top + 116, 0xFF211722);
        g.method_49601(lx + 12, top + 60, 56, 56, 0xFFE62A9B);
        ScreenText.centered(g, field_22793, "AP", lx + 40, top + 84, 0xFFFF62BB);
        g.method_51433(field_22793, "OBDEZA", lx + 82, top + 69, 0xFF6E123E, false);
        g.method_51433(field_22793, "PLAYER GUIDE", lx + 82, top + 87, 0xFF34261D, false);

        g.method_51433(field_22793, "Welcome!", lx + 14, top + 137, 0xFF6E123E, false);
        g.method_51440(field_22793, class_2561.method_43470("Everything is explained in short steps. Start with Getting Started, then open a chapter whenever you discover something new."),
            lx + 14, top + 154, 232, 0xFF2E241D);
        g.method_25294(lx + 12, top + 229, lx + 246, top + 230, 0xFFD2AF78);
        g.method_51433(field_22793, "GOOD TO KNOW", lx + 14, top + 239, 0xFF8F2859, false);
        g.method_51433(field_22793, "\u2022 Click a chapter on the right", lx + 14, top + 254, 0xFF45372B, false);
        g.method_51433(field_22793, "\u2022 Pick a topic, then follow its steps", lx + 14, top + 267, 0xFF45372B, false);
        g.method_51433(field_22793, "\u2022 Your last page is remembered", lx + 14, top + 280, 0xFF45372B, false);
        // Drawn only when the bookmark names a chapter in this instance. Its rectangle, lx + 43 =
        // left + 74 at top + 301 and 168x20, is the one method_25402 tests for Continue. A long
        // chapter name is cut to 18 characters.
        if (rememberedChapter != null && chapters.containsKey(rememberedChapter)) {
            button(g, lx + 43, top + 301, 168, 20, "Continue: " + shorten(rememberedChapter, 18),
                inside(mx, my, lx + 43, top + 301, 168, 20), true);
        }

        // Tiles start at left + 331. The second column is 132 units to the right, and
        // 124-unit-wide tiles leave an 8-unit gap. The right edge, left + 587, stays inside the
        // right page, which ends at left + 602.
        int rx = left + 331;
        ScreenText.centered(g, field_22793, "CHAPTERS", left + 455, top + 29, 0xFF7C164A);
        ScreenText.centered(g, field_22793, "Choose what you want to learn", left + 455, top + 52, 0xFF6D5945);

        int i = 0;
        // Iterates in insertion order, so the tile numbers here match the order method_25402 uses
        // to map a clicked tile to a chapter.
        for (Map.Entry<String, List<Page>> entry : chapters.entrySet()) {
            int col = i % 2;
            int row = i / 2;
            int x = rx + col * 132;
            // Row spacing comes from chapterRowHeight. The eighth row exists only with 15
            // chapters, and at 27 units it still ends above the hint line.
            int y = top + 70 + row * chapterRowHeight();
            boolean over = inside(mx, my, x, y, 124, 29);
            g.method_25294(x, y, x + 124, y + 29, over ? 0xFFF2D5A5 : 0xFFE7C994);
            g.method_49601(x, y, 124, 29, over ? 0xFFB72E73 : 0xFFAA8454);
            g.method_25294(x + 5, y + 5, x + 22, y + 24, over ? 0xFFB72E73 : 0xFF71402E);
            ScreenText.centered(g, field_22793, Integer.toString(i + 1), x + 13, y + 10, 0xFFFFF4DB);
            // Names are cut to 16 characters: Power & Automation, 18 characters, becomes Power &
            // Automat followed by an ellipsis. The second line shows the page count of that
            // chapter.
            g.method_51433(field_22793, shorten(entry.getKey(), 16), x + 27, y + 5, 0xFF33251D, false);
            g.method_51433(field_22793, entry.getValue().size() + " topics", x + 27, y + 17, 0xFF80664C, false);
            i++;
        }

        // The hint sits at top + 294. chapterRowHeight keeps the lowest tile row above it for up
        // to 15 chapters.
        ScreenText.centered(g, field_22793, "Start with Getting Started if this is your first day.", left + 455, top + 294, 0xFF795F48);
        ScreenText.centered(g, field_22793, "Page i", left + 455, top + 323, 0xFF98774F);
    }

    /**
     * Draws the reader. The left page lists a window of up to 12 topics with a Contents button.
     * The right page shows the chapter name, the topic title, the wrapped body and the previous
     * and next controls. It assumes chapter is a key and page is a valid index.
     */
    private void drawReader(class_332 g, double mx, double my) {
        List<Page> pages = chapters.get(chapter);
        Page current = pages.get(page);
        int lx = left + 31;

        g.method_51433(field_22793, "CHAPTER", lx, top + 28, 0xFF9A6D43, false);
        g.method_51433(field_22793, chapter, lx, top + 40, 0xFF7C164A, false);
        // The window start depends on the current page, and method_25402 recomputes it
        // identically. Rows drawn here and rows clicked there stay the same until page changes.
        int topicStart = topicStart(pages);
        // The header line changes to an upward hint once the window has scrolled past the first
        // topic, so hidden topics above are signalled.
        g.method_51433(field_22793, topicStart > 0 ? "\u25b2 More topics above" : "Choose a topic:", lx, top + 59, 0xFF66513D, false);
        // Rows are 18 units apart from top + 72. The twelfth row ends at top + 286, just above the
        // downward hint at top + 291 and the Contents button at top + 303.
        for (int i = topicStart; i < Math.min(pages.size(), topicStart + 12); i++) {
            int y = top + 72 + (i - topicStart) * 18;
            boolean selected = i == page;
            boolean over = inside(mx, my, lx, y, 258, 16);
            // The selected row gets a pink fill and a 4-unit accent bar, while a hovered row gets
            // beige. When both apply, the selected colour is used.
            if (selected || over) {
                g.method_25294(lx, y, lx + 258, y + 16, selected ? 0xFFE1B5C9 : 0xFFEAD8B4);
            }
            if (selected) g.method_25294(lx, y, lx + 4, y + 16, 0xFFB72E73);
            // Numbers use the absolute index, so a scrolled window of Storage System starting at
            // index 5 begins with 6. Titles are cut to 31 characters.
            g.method_51433(field_22793, (i + 1) + ". " + shorten(pages.get(i).title(), 31), lx + 9, y + 4, selected ? 0xFF711244 : 0xFF403126, false);
        }
        if (topicStart + 12 < pages.size()) g.method_51433(field_22793, "\u25bc More topics below", lx + 142, top + 291, 0xFF8F2859, false);
        button(g, lx, top + 303, 74, 20, "Contents", inside(mx, my, lx, top + 303, 74, 20), true);

        int rx = left + 332;
        g.method_51433(field_22793, chapter.toUpperCase(), rx, top + 27, 0xFF9A6D43, false);
        g.method_51433(field_22793, current.title(), rx, top + 40, 0xFF7C164A, false);
        g.method_25294(rx, top + 57, rx + 256, top + 59, 0xFFB72E73);
        // The article area is 254 units wide and 215 tall from top + 68, so drawArticle stops
        // before top + 283. That leaves room for the navigation row at top + 303.
        drawArticle(g, current.body(), rx, top + 68, 254, 215);

        // These flags grey out Previous on the first topic and Next on the last. method_25402
        // applies the same conditions, so a greyed button ignores clicks.
        boolean prev = page > 0;
        boolean next = page + 1 < pages.size();
        button(g, rx, top + 303, 78, 20, "< Previous", inside(mx, my, rx, top + 303, 78, 20), prev);
        // Shows a one-based position, for example 3 / 20 on the third Storage System topic.
        ScreenText.centered(g, field_22793, (page + 1) + " / " + pages.size(), rx + 128, top + 309, 0xFF80664C);
        button(g, rx + 178, top + 303, 78, 20, "Next >", inside(mx, my, rx + 178, top + 303, 78, 20), next);
        // A decorative page number at the foot of the book. The contents view reads Page i, and
        // the reader shows page + 2, so the first topic reads Page 2.
        ScreenText.centered(g, field_22793, "Page " + (page + 2), left + 455, top + 326, 0xFF98774F);
    }

    /**
     * Splits the body on newlines and wraps each paragraph to width w. Every wrapped line takes 10
     * units, each paragraph 2 more, and each blank paragraph 5. Drawing stops entirely at the
     * first line that would cross the bottom edge.
     */
    private void drawArticle(class_332 g, String body, int x, int y, int w, int maxHeight) {
        int yy = y;
        // The -1 limit keeps trailing empty strings. A blank line between paragraphs therefore
        // yields an empty paragraph, and with it the 5-unit gap.
        for (String paragraph : body.split("\\n", -1)) {
            if (paragraph.isBlank()) {
                yy += 5;
                continue;
            }
            // A paragraph is a heading if it ends with a colon, such as TIP: or Sell prices:, or
            // if it equals its upper-case form and is under 28 characters, such as START HERE. An
            // all-caps line of 28 or more characters stays body colour.
            boolean heading = paragraph.endsWith(":") || (paragraph.equals(paragraph.toUpperCase()) && paragraph.length() < 28);
            // Wrapping happens per paragraph at width w, so one long paragraph can produce many
            // lines. Each is checked against the bottom limit separately.
            List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(paragraph), w);
            for (class_5481 line : lines) {
                // A line is 9 units tall, so it fits while yy + 9 stays within y + maxHeight. A
                // single paragraph with a 215-unit limit shows at most 21 lines, at offsets 0 to
                // 200, and anything further is cut off without a marker.
                if (yy + 9 > y + maxHeight) return;
                g.method_51430(field_22793, line, x, yy, heading ? 0xFF9A245C : 0xFF33271F, false);
                yy += 10;
            }
            yy += 2;
        }
    }

    /**
     * Wraps text to width w and centres each line on cx, moving down 10 units per line, the same
     * line pitch as drawArticle.
     */
    private void drawCenteredWrap(class_332 g, String text, int cx, int y, int w, int color) {
        for (class_5481 line : field_22793.method_1728(class_2561.method_43470(text), w)) {
            ScreenText.centered(g, field_22793, line, cx, y, color);
            y += 10;
        }
    }

    /**
     * Disabled buttons are beige with a grey border and text. Enabled ones are brown, or pink
     * while hovered. The text is placed (h - 8) / 2 below the top, which is 6 units for the
     * 20-unit buttons and 4 for the 16-unit close box.
     */
    private void button(class_332 g, int x, int y, int w, int h, String text, boolean hover, boolean enabled) {
        int bg = !enabled ? 0xFFBBAE91 : hover ? 0xFFB72E73 : 0xFF70412E;
        g.method_25294(x, y, x + w, y + h, bg);
        g.method_49601(x, y, w, h, enabled ? 0xFFD5A34F : 0xFF958B76);
        ScreenText.centered(g, field_22793, text, x + w / 2, y + (h - 8) / 2, enabled ? 0xFFFFF2D2 : 0xFF716B60);
    }

    /**
     * The range is half-open: a tile at x 331 with width 124 covers 331 up to but not including
     * 455. Adjacent rectangles therefore never both claim a shared edge.
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Strings longer than n keep n - 1 characters plus an ellipsis, so the result is exactly n
     * characters. n must be at least 1 for substring; callers pass 16, 18 and 31.
     */
    private String shorten(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n - 1) + "\u2026";
    }

    /**
     * Only button 0 is handled. Any other button returns false at once, and none of the rectangles
     * below are checked.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button != 0) return false;
        // Mouse positions are converted with the same division by scale as in rendering, so the
        // constants below match what the draw methods placed.
        double x = mx / scale;
        double y = my / scale;
        // The close box is tested before either view, so it works on both the contents and the
        // reader.
        if (inside(x, y, left + BOOK_W - 43, top + 25, 19, 16)) {
            method_25419();
            return true;
        }

        // The tile loop repeats drawWelcome's geometry: same origin, column offset, row height and
        // 124x29 size. A change to one must be copied to the other, or clicks will miss the drawn
        // tiles.
        if (chapter == null) {
            int i = 0;
            for (String name : chapters.keySet()) {
                int col = i % 2;
                int row = i / 2;
                int bx = left + 331 + col * 132;
                int by = top + 70 + row * chapterRowHeight();
                if (inside(x, y, bx, by, 124, 29)) {
                    openChapter(name);
                    return true;
                }
                i++;
            }
            // Continue restores the bookmark with the same clamp as the constructor, without
            // writing the file. Its rectangle at left + 74 matches lx + 43 in drawWelcome.
            if (rememberedChapter != null && chapters.containsKey(rememberedChapter) && inside(x, y, left + 74, top + 301, 168, 20)) {
                chapter = rememberedChapter;
                page = Math.min(rememberedPage, chapters.get(chapter).size() - 1);
                return true;
            }
        } else {
            // Topic rows use the same window start, row pitch and 258x16 size as drawReader.
            // Picking a row sets page to its absolute index and persists it.
            List<Page> pages = chapters.get(chapter);
            int lx = left + 31;
            int topicStart = topicStart(pages);
            for (int i = topicStart; i < Math.min(pages.size(), topicStart + 12); i++) {
                if (inside(x, y, lx, top + 72 + (i - topicStart) * 18, 258, 16)) {
                    page = i;
                    remember();
                    return true;
                }
            }
            // Contents clears the chapter without calling remember(). The stored bookmark still
            // names the chapter just left, so the contents view can offer Continue for it.
            if (inside(x, y, lx, top + 303, 74, 20)) {
                chapter = null;
                page = 0;
                return true;
            }
            // left + 332 is rx in drawReader. The page > 0 guard matches the greyed Previous
            // button, so index 0 cannot go negative.
            if (page > 0 && inside(x, y, left + 332, top + 303, 78, 20)) {
                page--;
                remember();
                return true;
            }
            // left + 510 is rx + 178 in drawReader. The guard matches the greyed Next button, so
            // page never reaches pages.size().
            if (page + 1 < pages.size() && inside(x, y, left + 510, top + 303, 78, 20)) {
                page++;
                remember();
                return true;
            }
        }
        // A primary click outside every control falls through to false.
        return false;
    }

    /**
     * Shows 12 rows and keeps the selected topic sixth, with five rows above it, where possible.
     * The start is clamped to 0 and to size - 12. For 20 pages: page 0 gives 0, page 10 gives 5
     * (rows 5 to 16), page 19 gives 8 (rows 8 to 19). Chapters of 12 pages or fewer always start
     * at 0.
     */
    private int topicStart(List<Page> pages) {
        return Math.max(0, Math.min(Math.max(0, pages.size() - 12), page - 5));
    }

    @Override
    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float deltaTicks) {
        // The dim overlay is drawn in method_25394 instead of the vanilla background.
    }

    /**
     * Always answers false to this base-class query. No code in this class reads the value.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
