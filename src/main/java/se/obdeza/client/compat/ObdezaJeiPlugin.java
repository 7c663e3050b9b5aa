/*
 * A JEI plugin that registers the guide and shop categories from ObdezaAcquisitionJei, a disk
 * imprinter category, and one shared two-input Category used for both the Alloy Crucible and the
 * Sun Press. JEI calls the register methods during loading. onRuntimeAvailable then stores the
 * runtime in the static field that ObdezaAcquisitionJei.refreshShop reads, and routes
 * ClientShopCache changes to that refresh. onRuntimeUnavailable undoes both. Transfer handles
 * crafting recipes in StorageMonitorMenu: it either reports the missing input slots or sends a
 * transfer payload to the server.
 */
package se.obdeza.client.compat;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3489;
import net.minecraft.class_3917;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

import se.obdeza.client.ClientShopCache;
import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.DiskUpgradeRecipes;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageRecipePlanner;
import se.obdeza.storage.StorageRecipeTransferPayload;

@Environment(EnvType.CLIENT)
@JeiPlugin
public final class ObdezaJeiPlugin implements IModPlugin {
    /**
     * Null until onRuntimeAvailable runs and again after onRuntimeUnavailable. refreshShop does
     * nothing while it is null.
     */
    public static IJeiRuntime runtime;
    public static final RecipeType<MachineRecipe> CRUCIBLE = RecipeType.create("obdeza", "alloy_crucible", MachineRecipe.class);
    public static final RecipeType<MachineRecipe> PRESS = RecipeType.create("obdeza", "sun_press", MachineRecipe.class);
    public static final RecipeType<DiskUpgradeRecipes.Recipe> IMPRINTER = RecipeType.create("obdeza", "disk_imprinter", DiskUpgradeRecipes.Recipe.class);

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
        // The hook is set first, and then one refresh runs right away. This catches cache changes
        // made after registerRecipes handed initialPurchases to JEI but before the runtime
        // existed.
        ClientShopCache.onChange = ObdezaAcquisitionJei::refreshShop;
        ObdezaAcquisitionJei.refreshShop();
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
        // Replaced with a no-op, so later cache changes no longer call refreshShop once the
        // runtime is gone.
        ClientShopCache.onChange = () -> {};
    }
    @Override public class_2960 getPluginUid() { return class_2960.method_60655("obdeza", "jei"); }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // This registers one category for each RecipeType that registerRecipes fills, and the five
        // categories line up one-to-one with those types.
        registration.addRecipeCategories(new ObdezaAcquisitionJei.GuideCategory(guiHelper),
                new ObdezaAcquisitionJei.ShopCategory(guiHelper),
                new ImprinterCategory(guiHelper),
                new Category(guiHelper, CRUCIBLE, "Alloy Crucible", new class_1799(ObdezaContent.ALLOY_CRUCIBLE)),
                new Category(guiHelper, PRESS, "Sun Press", new class_1799(ObdezaContent.SUN_PRESS)));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(ObdezaAcquisitionJei.OBTAIN, ObdezaAcquisitionJei.guides());
        registration.addRecipes(ObdezaAcquisitionJei.SHOP, ObdezaAcquisitionJei.initialPurchases());
        // Eight recipes, one for each tier from 0 to 7, produced by DiskUpgradeRecipes.forTier.
        registration.addRecipes(IMPRINTER, IntStream.range(0, 8).mapToObj(DiskUpgradeRecipes::forTier).toList());
        // Every crucible recipe takes 10 s at 40 RF/t with 1000 mB of water. Category.draw
        // therefore shows 10 * 20 * 40 = 8000 RF total for each.
        registration.addRecipes(CRUCIBLE, List.of(
                new MachineRecipe(new class_1799(ObdezaContent.SUN_ALLOY), new class_1799(class_1802.field_8797), new class_1799(ObdezaContent.DARK_SUN_ALLOY), 10, 40, 1000),
                new MachineRecipe(new class_1799(ObdezaContent.RAW_OBDEZA), new class_1799(class_1802.field_33400), new class_1799(ObdezaContent.OBDEZA_ALLOY), 10, 40, 1000),
                new MachineRecipe(new class_1799(class_1802.field_8477), new class_1799(class_1802.field_8725), new class_1799(ObdezaContent.RED_DIAMOND), 10, 40, 1000)));
        // The second input is a stack of two. The drawn total is 120 * 20 * 80 = 192000 RF.
        registration.addRecipes(PRESS, List.of(new MachineRecipe(new class_1799(ObdezaContent.RED_DIAMOND), new class_1799(ObdezaContent.OBDEZA_ALLOY, 2), new class_1799(ObdezaContent.SUN_ALLOY), 120, 80, 1000)));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new class_1799(ObdezaContent.DISK_IMPRINTER), IMPRINTER);
        registration.addRecipeCatalyst(new class_1799(ObdezaContent.ALLOY_CRUCIBLE), CRUCIBLE);
        registration.addRecipeCatalyst(new class_1799(ObdezaContent.SUN_PRESS), PRESS);
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Registered only for the crafting recipe type. Together with getMenuType, this limits the
        // handler to crafting recipes opened from StorageMonitorMenu.
        registration.addRecipeTransferHandler(new Transfer(registration.getTransferHelper()), RecipeTypes.CRAFTING);
    }

    @Environment(EnvType.CLIENT)
    public static final class Transfer implements IRecipeTransferHandler<StorageMonitorMenu, class_8786<class_3955>> {
        private final IRecipeTransferHandlerHelper helper;

        public Transfer(IRecipeTransferHandlerHelper helper) { this.helper = helper; }

        @Override public Class<? extends StorageMonitorMenu> getContainerClass() { return StorageMonitorMenu.class; }
        @Override public Optional<class_3917<StorageMonitorMenu>> getMenuType() { return Optional.of(ObdezaContent.STORAGE_MONITOR_MENU); }
        @Override public RecipeType<class_8786<class_3955>> getRecipeType() { return RecipeTypes.CRAFTING; }

        @Override
        public IRecipeTransferError transferRecipe(StorageMonitorMenu menu, class_8786<class_3955> recipe,
                IRecipeSlotsView slots, class_1657 player, boolean max, boolean transfer) {
            // When the menu refuses the recipe, each input slot's displayed stacks become one
            // ingredient, in slot order. StorageRecipePlanner.missing returns indices into that
            // list, and those indices are mapped back to the same slot views so JEI can highlight
            // them.
            if (!menu.canTransfer(recipe.comp_1933())) {
                List<IRecipeSlotView> inputs = slots.getSlotViews(RecipeIngredientRole.INPUT);
                List<class_1856> ingredients = inputs.stream()
                        .map(slot -> class_1856.method_26964(slot.getItemStacks())).toList();
                List<Integer> missing = StorageRecipePlanner.missing(ingredients, menu.availableIngredients());
                return helper.createUserErrorForMissingSlots(class_2561.method_43470("Missing ingredients in storage and inventory"), missing.stream().map(inputs::get).toList());
            }
            // With transfer false, JEI is only asking whether a transfer would work, so nothing is
            // sent. The payload goes out only for a real transfer and passes max through
            // unchanged.
            if (transfer) {
                ClientPlayNetworking.send(new StorageRecipeTransferPayload(menu.field_7763, recipe.comp_1932(), max));
            }
            // A null result tells JEI there is no error, so the transfer counts as accepted on the
            // client side.
            return null;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class ImprinterCategory implements IRecipeCategory<DiskUpgradeRecipes.Recipe> {
        private final IDrawable icon;

        ImprinterCategory(IGuiHelper guiHelper) { icon = guiHelper.createDrawableItemStack(new class_1799(ObdezaContent.DISK_IMPRINTER)); }
        @Override public RecipeType<DiskUpgradeRecipes.Recipe> getRecipeType() { return IMPRINTER; }
        @Override public class_2561 getTitle() { return class_2561.method_43470("Disk Imprinter"); }
        @Override public IDrawable getIcon() { return icon; }
        @Override public int getWidth() { return 300; }
        @Override public int getHeight() { return 164; }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, DiskUpgradeRecipes.Recipe recipe, IFocusGroup focuses) {
            // The input disk is the STORAGE_DISKS entry at the recipe's tier. The output stack
            // comes from the recipe itself.
            builder.addSlot(RecipeIngredientRole.INPUT, 8, 4).addItemStack(new class_1799(ObdezaContent.STORAGE_DISKS.get(recipe.tier())));
            builder.addSlot(RecipeIngredientRole.OUTPUT, 144, 4).addItemStack(recipe.output());
            for (int i = 0; i < recipe.costs().size(); i++) {
                DiskUpgradeRecipes.Cost cost = recipe.costs().get(i);
                // Costs fill two columns of six. i / 6 picks the column (x = 8 or 158), and i % 6
                // picks the row, 18 pixels apart from y = 30. For example, i = 7 lands at x = 158,
                // y = 48.
                IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, 8 + i / 6 * 150, 30 + i % 6 * 18);
                // A logs cost shows the tag ingredient from class_3489.field_15539 instead of the
                // cost's display stack.
                if (cost.logs()) slot.addIngredients(class_1856.method_8106(class_3489.field_15539));
                else slot.addItemStack(cost.display());
            }
        }

        @Override
        public void draw(DiskUpgradeRecipes.Recipe recipe, IRecipeSlotsView slots, class_332 graphics, double mouseX, double mouseY) {
            class_327 font = class_310.method_1551().field_1772;
            graphics.method_51433(font, ">", 80, 8, 0xFF555555, false);
            for (int i = 0; i < recipe.costs().size(); i++) {
                DiskUpgradeRecipes.Cost cost = recipe.costs().get(i);
                // Log costs get the fixed label "Logs"; every other cost uses the display stack's
                // name.
                String name = cost.logs() ? "Logs" : cost.display().method_7964().getString();
                // Each label uses the same column and row math as its slot, shifted 21 pixels
                // right and 4 pixels down. It is cut to 119 pixels so it stays inside its column.
                graphics.method_51433(font, font.method_27523(cost.count() + " " + name, 119), 29 + i / 6 * 150, 34 + i % 6 * 18, 0xFF555555, false);
            }
            // ticks / 20 is integer division, so 250 ticks is shown as "12 s". The 80 RF/t figure
            // is fixed text, not read from the recipe.
            graphics.method_51433(font, recipe.ticks() / 20 + " s | 80 RF/t", 8, 142, 0xFF555555, false);
            graphics.method_51433(font, "Stored items are preserved", 8, 154, 0xFF555555, false);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Category implements IRecipeCategory<MachineRecipe> {
        private final RecipeType<MachineRecipe> type;
        private final String title;
        private final IDrawable icon;
        private final IDrawable background;

        Category(IGuiHelper helper, RecipeType<MachineRecipe> type, String title, class_1799 item) {
            this.type = type;
            this.title = title;
            this.icon = helper.createDrawableItemStack(item);
            // The blank 158x72 background gives this category its size, since it defines no width
            // or height of its own.
            this.background = helper.createBlankDrawable(158, 72);
        }

        @Override public RecipeType<MachineRecipe> getRecipeType() { return type; }
        @Override public class_2561 getTitle() { return class_2561.method_43470(title); }
        @Override public IDrawable getIcon() { return icon; }
        @Override public IDrawable getBackground() { return background; }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, MachineRecipe recipe, IFocusGroup focuses) {
            builder.addSlot(RecipeIngredientRole.INPUT, 8, 8).addItemStack(recipe.first());
            builder.addSlot(RecipeIngredientRole.INPUT, 48, 8).addItemStack(recipe.second());
            builder.addSlot(RecipeIngredientRole.OUTPUT, 126, 8).addItemStack(recipe.output());
        }

        @Override
        public void draw(MachineRecipe recipe, IRecipeSlotsView slots, class_332 graphics, double mouseX, double mouseY) {
            class_327 font = class_310.method_1551().field_1772;
            graphics.method_51433(font, "+", 32, 12, 0xFF555555, false);
            graphics.method_51433(font, "→", 94, 12, 0xFF555555, false);
            // seconds and rf come straight from the record. rf is a per-tick rate, which is why
            // the total below multiplies by 20.
            graphics.method_51433(font, recipe.seconds() + " s  |  " + recipe.rf() + " RF/t", 8, 34, 0xFF555555, false);
            graphics.method_51433(font, recipe.water() + " mB water", 8, 47, 0xFF367B98, false);
            // The total uses int arithmetic: seconds * 20 ticks * rf. For the press that is
            // 192000.
            graphics.method_51433(font, recipe.seconds() * 20 * recipe.rf() + " RF total", 8, 60, 0xFF996720, false);
        }
    }

    @Environment(EnvType.CLIENT)
    public record MachineRecipe(class_1799 first, class_1799 second, class_1799 output, int seconds, int rf, int water) {}
}
