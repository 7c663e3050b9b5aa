/*
 * Gives JEI two recipe categories: item-obtaining guides built from a fixed table plus the fishing
 * content, and shop purchases taken from ClientShopCache. guides() builds Guide records through
 * add and stack, which look each id up in the item registry and throw on an unknown one.
 * GuideCategory lays the inputs out left to right and wraps the description text. Shop purchases
 * are handed out once by initialPurchases at registration. After that, refreshShop keeps them in
 * sync through the shared known set and visible list, so each distinct purchase is added to JEI
 * once and afterwards only hidden or unhidden.
 */
package se.obdeza.client.compat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

import se.obdeza.client.ClientShopCache;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.fishing.FishingHabitats;
import se.obdeza.pet.PetStyle;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class ObdezaAcquisitionJei {
    public static final RecipeType<Guide> OBTAIN = RecipeType.create("obdeza", "obtaining", Guide.class);
    public static final RecipeType<Purchase> SHOP = RecipeType.create("obdeza", "shop", Purchase.class);
    /**
     * Every Purchase added to the SHOP type since the last initialPurchases call. refreshShop
     * checks it so the same record is never added twice. Entries are only cleared by
     * initialPurchases.
     */
    private static final Set<Purchase> known = new HashSet<>();
    /**
     * The purchases currently unhidden in JEI. It starts empty and is replaced by initialPurchases
     * and by each refreshShop call that gets past its early returns.
     */
    private static List<Purchase> visible = List.of();

    /**
     * Builds one Purchase per cache entry, in ClientShopCache.entries() order, and drops those
     * whose output() stack reports method_7960. stack() treats that same result as an unknown id.
     */
    public static List<Purchase> purchases() {
        return ClientShopCache.entries().stream().map(entry -> new Purchase(entry.id(), entry.count(), entry.price()))
                .filter(purchase -> !purchase.output().method_7960()).toList();
    }

    /**
     * Resets known before filling it, so a repeated JEI registration pass starts from the cache's
     * current contents rather than from older entries.
     */
    public static List<Purchase> initialPurchases() {
        known.clear();
        visible = purchases();
        known.addAll(visible);
        return visible;
    }

    /**
     * Hides the previously shown shop recipes, registers purchases not seen before and shows the current ones.
     */
    public static void refreshShop() {
        IJeiRuntime runtime = ObdezaJeiPlugin.runtime;
        // Before onRuntimeAvailable or after onRuntimeUnavailable there is no runtime. Nothing
        // changes then, and visible keeps its old value until a later call.
        if (runtime == null) return;
        List<Purchase> next = purchases();
        // List equality is order-sensitive, so a cache that only reorders its entries still goes
        // through the hide and unhide steps below.
        if (next.equals(visible)) return;
        IRecipeManager manager = runtime.getRecipeManager();
        // Hiding all of the old list first and then unhiding all of the new list leaves shared
        // entries shown and entries that dropped out hidden.
        manager.hideRecipes(SHOP, visible);
        // Example: visible is [A, B] and next is [B, C], where C is A with a new price. C is not
        // in known, so it is added. A is hidden, and B is hidden and then unhidden again.
        List<Purchase> fresh = next.stream().filter(entry -> !known.contains(entry)).toList();
        if (!fresh.isEmpty()) {
            manager.addRecipes(SHOP, fresh);
            known.addAll(fresh);
        }
        // This also unhides the fresh entries that were just added, so every entry of next goes
        // through the same path.
        manager.unhideRecipes(SHOP, next);
        visible = next;
    }

    /**
     * Ids without a namespace get "obdeza:", so "bedding" becomes "obdeza:bedding" and
     * "minecraft:lead" stays as is. An unknown id throws instead of showing an empty slot.
     */
    private static class_1799 stack(String id) {
        class_1799 result = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(
                id.contains(":") ? id : "obdeza:" + id)));
        if (result.method_7960()) throw new IllegalArgumentException("Unknown acquisition ingredient " + id);
        return result;
    }

    private static void add(List<Guide> out, String id, String method, String text, String... inputs) {
        class_1799 output = stack(id);
        if (output.method_7960()) {
            throw new IllegalArgumentException("Unknown acquisition item " + id);
        }
        // Inputs are resolved in the order given. That order sets their slot positions in
        // GuideCategory.setRecipe. An unknown input id throws from stack before anything is added.
        out.add(new Guide(output, Arrays.stream(inputs).map(ObdezaAcquisitionJei::stack).toList(), method, text));
    }

    /**
     * Rebuilt on every call. One unknown id anywhere in the table throws IllegalArgumentException,
     * and then no guides are returned at all.
     */
    public static List<Guide> guides() {
        ArrayList<Guide> out = new ArrayList<>();
        add(out, "raw_obdeza", "Mining", "Mine Obdeza Ore or Deepslate Obdeza Ore with a suitable pickaxe. Found in the Overworld from Y -32 to 64.", "obdeza_ore", "deepslate_obdeza_ore");
        for (String id : List.of("obdeza_ore", "deepslate_obdeza_ore")) {
            add(out, id, "Silk Touch mining", "Found in the Overworld from Y -32 to 64. Use a suitable pickaxe with Silk Touch to collect the ore block.");
        }
        add(out, "obdeza_gem", "Skill rewards", "Rare drop from mining, woodcutting, farming or combat at skill level 45+. Also found in legendary crates and monthly challenge rewards.");
        add(out, "loot_crate", "Skill activities", "Chance to receive a crate while training skills. Crate rarity and skill determine its rewards. Open the crate to collect them.");
        add(out, "mob_skull", "Mob drops", "Chance to drop when killing mobs.");
        add(out, "horse_manure", "Stable care", "Use a shovel on fully soiled horse bedding or pasture to collect manure.", "bedding", "pasture", "minecraft:iron_shovel");
        add(out, "horse_recovery_egg", "Horse recovery", "When your tamed horse suffers a fatal injury it is saved in a Recovery Egg. Heal it in a Horse Recovery Station.", "horse_recovery_station");
        add(out, "colored_lead", "Crafting / dyeing", "Combine a lead and one or more dyes in a crafting grid. A colored lead can be dyed again; multiple dyes mix their colors.", "minecraft:lead", "minecraft:lime_dye");
        add(out, "lettuce", "Harvesting", "Plant Lettuce Seeds on farmland and harvest the fully grown crop.", "lettuce_seeds");
        add(out, "infected_tomato", "Harvesting", "Plant Obdeza Tomato Seeds on farmland and harvest the fully grown crop.", "obdeza_tomato_seeds");
        add(out, "rare_obdeza_tomato", "Rare harvest", "Chance to drop when harvesting a fully grown infected tomato crop.", "obdeza_tomato_seeds");
        add(out, "orchid_bloom", "Orchid farming", "Plant an Orchid Seed, feed it Orchid Nutrient, then let it grow for three Minecraft days. Harvest the ripe bush.", "orchid_seed", "orchid_nutrient");
        String[] medals = {"gold", "silver", "bronze"};
        for (int i = 0; i < 3; i++) {
            // i runs from 0, so gold reads "placing 1", silver "placing 2" and bronze "placing 3".
            add(out, medals[i] + "_rosette", "Horse racing", "Awarded for placing " + (i + 1) + " on a horse course leaderboard. Complete a timed course to compete for a rosette.");
        }
        // Each tier takes the one below it as its base. The first tier takes the vanilla furnace,
        // so i = 3 shows furnace_mk2 plus obdeza_block giving furnace_mk3.
        for (int i = 1; i <= 5; i++) {
            // The loop ends at 5, so furnace_mk5 is the last tier listed and no guide uses it as a
            // base.
            add(out, "furnace_mk" + i, "Smithing upgrade", "Use a Smithing Table: leave the template slot empty, place the previous furnace in the base slot and an Obdeza Block in the addition slot.", i == 1 ? "minecraft:furnace" : "furnace_mk" + (i - 1), "obdeza_block");
        }
        // Fish guides skip add and stack, so no registry check happens here. Each one shows the
        // first rod in FishingContent.RODS as its single input and puts the species rarity label
        // in its heading.
        for (FishItem fish : FishingContent.FISH) out.add(new Guide(new class_1799(fish), List.of(new class_1799(FishingContent.RODS.getFirst())), "Fishing: " + fish.species().rarity().label(), "Catch with an Obdeza fishing rod. Habitat: " + FishingHabitats.hint(fish.species().habitat()) + ". Different species appear by chance in their habitat."));
        // One guide per fishing find, in the order FishingExtras.FINDS.values() iterates, each
        // with the same first-rod input as the fish guides.
        for (FishingExtras.FishingFindItem find : FishingExtras.FINDS.values()) {
            out.add(new Guide(new class_1799(find), List.of(new class_1799(FishingContent.RODS.getFirst())), "Fishing finds", "Chance to find when successfully reeling in with an Obdeza fishing rod. This find replaces the normal catch."));
        }
        // List.copyOf returns an unmodifiable list, so callers cannot change the registered
        // guides.
        return List.copyOf(out);
    }

    @Environment(EnvType.CLIENT)
    public static final class GuideCategory implements IRecipeCategory<Guide> {
        private final IDrawable icon;

        public GuideCategory(IGuiHelper guiHelper) {
            this.icon = guiHelper.createDrawableItemStack(new class_1799(ObdezaContent.OBDEZA_GEM));
        }

        @Override public RecipeType<Guide> getRecipeType() { return OBTAIN; }
        @Override public class_2561 getTitle() { return class_2561.method_43470("Obtaining & Upgrading"); }
        @Override public IDrawable getIcon() { return icon; }
        @Override public int getWidth() { return 184; }
        @Override public int getHeight() { return 136; }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, Guide recipe, IFocusGroup focuses) {
            // The output sits at the right edge, and inputs step 22 pixels from x = 8. For
            // horse_manure that gives inputs at x = 8, 30 and 52.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 158, 6).addItemStack(recipe.output());
            for (int i = 0; i < recipe.inputs().size(); i++) {
                builder.addSlot(RecipeIngredientRole.INPUT, 8 + i * 22, 6).addItemStack(recipe.inputs().get(i));
            }
        }

        @Override
        public void draw(Guide recipe, IRecipeSlotsView slots, class_332 graphics, double mouseX, double mouseY) {
            class_327 font = class_310.method_1551().field_1772;
            // The heading goes at y = 32, below the slot row at y = 6, and the wrapped description
            // starts at y = 48.
            graphics.method_51433(font, recipe.heading(), 6, 32, 0xFF555555, false);
            int y = 48;
            // Text is wrapped to 172 pixels, which leaves a 6-pixel margin on each side of the
            // 184-wide category. Rows are 11 pixels apart, so the 136-pixel height holds 8 rows
            // from y = 48.
            for (class_5481 row : font.method_1728(class_2561.method_43470(recipe.description()), 172)) {
                graphics.method_51430(font, row, 6, y, 0xFF555555, false);
                y += 11;
            }
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class ShopCategory implements IRecipeCategory<Purchase> {
        private final IDrawable icon;

        public ShopCategory(IGuiHelper guiHelper) {
            this.icon = guiHelper.createDrawableItemStack(new class_1799(class_1802.field_8687));
        }

        @Override public RecipeType<Purchase> getRecipeType() { return SHOP; }
        @Override public class_2561 getTitle() { return class_2561.method_43470("Obdeza Shop"); }
        @Override public IDrawable getIcon() { return icon; }
        @Override public int getWidth() { return 184; }
        @Override public int getHeight() { return 90; }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, Purchase recipe, IFocusGroup focuses) {
            // The only slot is the output. The price and the shop hint are drawn as text, not as
            // ingredients.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 84, 5).addItemStack(recipe.output());
        }

        @Override
        public void draw(Purchase recipe, IRecipeSlotsView slots, class_332 graphics, double mouseX, double mouseY) {
            class_327 font = class_310.method_1551().field_1772;
            graphics.method_51433(font, CoinFormat.format(recipe.price()) + " Coins", 6, 31, 0xFF555555, false);
            // PetStyle.shopItem on the raw id chooses which shop the text names.
            graphics.method_51433(font, PetStyle.shopItem(recipe.id()) ? "Buy in the Pet Shop." : "Buy in the Obdeza Shop.", 6, 48, 0xFF555555, false);
            graphics.method_51433(font, "Current server price", 6, 65, 0xFF555555, false);
        }
    }

    @Environment(EnvType.CLIENT)
    public record Guide(class_1799 output, List<class_1799> inputs, String heading, String description) {}
    @Environment(EnvType.CLIENT)
    public record Purchase(String id, int count, int price) {
        /**
         * Builds a new stack from the registry on every call. purchases and ShopCategory.setRecipe
         * each call it separately.
         */
        public class_1799 output() {
            // The id is parsed as given, without the "obdeza:" default that stack applies.
            return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), count);
        }
    }
}
