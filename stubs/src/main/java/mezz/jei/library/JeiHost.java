// Stand-in for JEI (Just Enough Items) host: loads a mod's IModPlugin the way JEI does (categories, recipes,
// catalysts, transfer handlers, then onRuntimeAvailable) and keeps what was registered. The recipe manager
// really adds, hides and unhides recipes; focus lookups run the category's setRecipe and match slot contents.
// JEI's own vanilla crafting category is registered here too; its recipes are fed with addRecipes(CRAFTING, ..).
// Nothing is drawn: the recipes screen only records what it was asked to show.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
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
import mezz.jei.api.runtime.IRecipesGui;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_3955;
import net.minecraft.class_7923;
import net.minecraft.class_8786;

public final class JeiHost {
    private static final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private static final Map<RecipeType<?>, Set<Object>> hidden = new HashMap<>();
    private static final Map<RecipeType<?>, List<class_1799>> catalysts = new LinkedHashMap<>();
    private static final List<IRecipeTransferHandler<?, ?>> transferHandlers = new ArrayList<>();
    private static final List<IModPlugin> plugins = new ArrayList<>();
    private static Shown lastShown;

    public static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        @Override public IDrawable createDrawableItemStack(class_1799 stack) { return new Drawable(16, 16, stack); }
        @Override public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, class_1799.field_8037); }
    };
    public static final IFocusFactory FOCUS_FACTORY = new IFocusFactory() {
        @Override public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V value) { return new Focus<>(role, type, value); }
    };
    public static final IJeiHelpers HELPERS = new IJeiHelpers() {
        @Override public IGuiHelper getGuiHelper() { return GUI_HELPER; }
        @Override public IFocusFactory getFocusFactory() { return FOCUS_FACTORY; }
    };
    public static final IRecipeTransferHandlerHelper TRANSFER_HELPER = (message, slots) -> new UserError(message, List.copyOf(slots));
    public static final IRecipeManager RECIPE_MANAGER = new RecipeManager();
    public static final IRecipesGui RECIPES_GUI = new IRecipesGui() {
        @Override public void show(List<IFocus<?>> focuses) { lastShown = new Shown(List.copyOf(focuses), List.of(), null, List.of()); }
        @Override public void showTypes(List<RecipeType<?>> types) { lastShown = new Shown(List.of(), List.copyOf(types), null, List.of()); }
        @Override public <T> void showRecipes(IRecipeCategory<T> category, List<T> list, List<IFocus<?>> focuses) {
            lastShown = new Shown(List.copyOf(focuses), List.of(category.getRecipeType()), category, List.copyOf(list));
        }
    };
    public static final IJeiRuntime RUNTIME = new IJeiRuntime() {
        @Override public IRecipeManager getRecipeManager() { return RECIPE_MANAGER; }
        @Override public IRecipesGui getRecipesGui() { return RECIPES_GUI; }
        @Override public IJeiHelpers getJeiHelpers() { return HELPERS; }
    };

    static { reset(); }

    private JeiHost() {}

    /** Loads one plugin: the four registration steps, then the runtime. */
    public static void load(IModPlugin plugin) { loadAll(List.of(plugin)); }

    /** Loads several plugins, each step for all of them before the next step, as JEI does. */
    public static void loadAll(List<? extends IModPlugin> list) {
        plugins.addAll(list);
        IRecipeCategoryRegistration categoryRegistration = new IRecipeCategoryRegistration() {
            @Override public IJeiHelpers getJeiHelpers() { return HELPERS; }
            @Override public void addRecipeCategories(IRecipeCategory<?>... added) {
                for (IRecipeCategory<?> category : added) {
                    if (categories.putIfAbsent(category.getRecipeType(), category) != null)
                        throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType());
                }
            }
        };
        IRecipeRegistration recipeRegistration = JeiHost::addRecipes;
        IRecipeCatalystRegistration catalystRegistration = (stack, types) -> {
            for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(stack);
        };
        IRecipeTransferRegistration transferRegistration = new IRecipeTransferRegistration() {
            @Override public IRecipeTransferHandlerHelper getTransferHelper() { return TRANSFER_HELPER; }
            // The recipe type passed in is ignored here, and transfer() later matches on the
            // handler's own getRecipeType(); JEI files the handler under the type given to this
            // call.
            @Override public <C extends class_1703, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> type) {
                transferHandlers.add(handler);
            }
        };
        // Only these five plugin hooks are called. JEI also calls others before the runtime, such
        // as registerItemSubtypes, registerIngredients and registerGuiHandlers, so plugin code in
        // those hooks never runs here.
        for (IModPlugin plugin : list) plugin.registerCategories(categoryRegistration);
        for (IModPlugin plugin : list) plugin.registerRecipes(recipeRegistration);
        for (IModPlugin plugin : list) plugin.registerRecipeCatalysts(catalystRegistration);
        for (IModPlugin plugin : list) plugin.registerRecipeTransferHandlers(transferRegistration);
        for (IModPlugin plugin : list) plugin.onRuntimeAvailable(RUNTIME);
    }

    /** Tells every loaded plugin the runtime is gone (as on leaving a world). */
    public static void unload() {
        for (IModPlugin plugin : plugins) plugin.onRuntimeUnavailable();
    }

    /** Unloads and forgets everything registered; only JEI's own crafting category remains. */
    public static void reset() {
        unload();
        plugins.clear();
        categories.clear();
        recipes.clear();
        hidden.clear();
        catalysts.clear();
        transferHandlers.clear();
        lastShown = null;
        categories.put(RecipeTypes.CRAFTING, new CraftingCategory());
    }

    /** Adds recipes of a type (also how vanilla crafting recipes are fed in). */
    public static <T> void addRecipes(RecipeType<T> type, List<T> list) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list);
    }

    // ---- stored state, for tests ----
    public static List<IModPlugin> plugins() { return List.copyOf(plugins); }
    public static Map<RecipeType<?>, IRecipeCategory<?>> categories() { return Map.copyOf(categories); }
    @SuppressWarnings("unchecked")
    public static <T> IRecipeCategory<T> category(RecipeType<T> type) { return (IRecipeCategory<T>) categories.get(type); }
    /** Every recipe registered for the type, hidden ones included. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> recipes(RecipeType<T> type) { return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of())); }
    /** The recipes of the type that are not hidden. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> visibleRecipes(RecipeType<T> type) {
        Set<Object> off = hidden.getOrDefault(type, Set.of());
        return (List<T>) recipes.getOrDefault(type, List.of()).stream().filter(r -> !off.contains(r)).toList();
    }
    @SuppressWarnings("unchecked")
    public static <T> Set<T> hiddenRecipes(RecipeType<T> type) { return (Set<T>) Set.copyOf(hidden.getOrDefault(type, Set.of())); }
    public static List<class_1799> catalysts(RecipeType<?> type) { return List.copyOf(catalysts.getOrDefault(type, List.of())); }
    public static List<IRecipeTransferHandler<?, ?>> transferHandlers() { return List.copyOf(transferHandlers); }
    public static Shown lastShown() { return lastShown; }

    /** Runs the type's category setRecipe and returns the slots it built, or null without a category. */
    public static <T> RecipeLayout layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = category(type);
        if (category == null) return null;
        RecipeLayout layout = new RecipeLayout();
        // setRecipe always gets an empty focus group here (a lambda returning List.of()), whereas
        // JEI passes the focuses the recipe is being shown with.
        category.setRecipe(layout, recipe, List::of);
        return layout;
    }

    /**
     * Plays JEI's "+" button: finds the transfer handler for the menu and recipe type and calls it with
     * the recipe's slots. Returns the handler's error (null means it worked); throws when none fits.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> IRecipeTransferError transfer(class_1703 menu, RecipeType<T> type, T recipe, class_1657 player, boolean max, boolean doTransfer) {
        for (IRecipeTransferHandler handler : transferHandlers) {
            if (handler.getRecipeType().equals(type) && handler.getContainerClass().isInstance(menu)) {
                RecipeLayout layout = layout(type, recipe);
                return handler.transferRecipe(menu, recipe, layout == null ? new RecipeLayout() : layout, player, max, doTransfer);
            }
        }
        throw new IllegalStateException("No transfer handler for " + type + " and " + menu.getClass().getName());
    }

    /** True when the recipe has a slot, in the focus role, that holds the focused item. */
    static boolean matches(RecipeType<?> type, Object recipe, Collection<? extends IFocus<?>> focuses) {
        if (focuses.isEmpty()) return true;
        @SuppressWarnings({"unchecked", "rawtypes"})
        RecipeLayout layout = layout((RecipeType) type, recipe);
        if (layout == null) return false;
        for (IFocus<?> focus : focuses) {
            // Focuses whose value is not an item stack are skipped, so a lookup with only a fluid
            // focus never matches; JEI matches focuses of any ingredient type.
            if (!(focus.getValue() instanceof class_1799 stack)) continue;
            for (Slot slot : layout.slots) if (slot.role == focus.getRole() && slot.accepts(stack)) return true;
        }
        return false;
    }

    private static final class RecipeManager implements IRecipeManager {
        @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) { JeiHost.addRecipes(type, list); }
        @Override public <T> void hideRecipes(RecipeType<T> type, Collection<T> list) { hidden.computeIfAbsent(type, t -> new HashSet<>()).addAll(list); }
        @Override public <T> void unhideRecipes(RecipeType<T> type, Collection<T> list) { hidden.getOrDefault(type, new HashSet<>()).removeAll(list); }
        @Override public <R> IRecipeLookup<R> createRecipeLookup(RecipeType<R> type) { return new Lookup<>(type, List.of()); }
        @Override public IRecipeCategoriesLookup createRecipeCategoryLookup() { return new CategoriesLookup(List.of()); }
        @Override public <T> IRecipeCategory<T> getRecipeCategory(RecipeType<T> type) {
            IRecipeCategory<T> category = category(type);
            if (category == null) throw new IllegalStateException("Unknown recipe type " + type);
            return category;
        }
    }

    private record Lookup<R>(RecipeType<R> type, List<IFocus<?>> focuses) implements IRecipeLookup<R> {
        @Override public IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> more) { return new Lookup<>(type, List.copyOf(more)); }
        @Override public Stream<R> get() { return visibleRecipes(type).stream().filter(r -> matches(type, r, focuses)); }
    }

    private record CategoriesLookup(List<IFocus<?>> focuses) implements IRecipeCategoriesLookup {
        @Override public IRecipeCategoriesLookup limitFocus(Collection<? extends IFocus<?>> more) { return new CategoriesLookup(List.copyOf(more)); }
        @Override public Stream<IRecipeCategory<?>> get() {
            return List.copyOf(categories.values()).stream().filter(c -> focuses.isEmpty()
                    || visibleRecipes(c.getRecipeType()).stream().anyMatch(r -> matches(c.getRecipeType(), r, focuses)));
        }
    }

    public record Drawable(int width, int height, class_1799 stack) implements IDrawable {
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
    }

    public record Focus<V>(RecipeIngredientRole role, IIngredientType<V> type, V value) implements IFocus<V> {
        @Override public RecipeIngredientRole getRole() { return role; }
        @Override public IIngredientType<V> getType() { return type; }
        @Override public V getValue() { return value; }
    }

    public record UserError(class_2561 message, List<IRecipeSlotView> missingSlots) implements IRecipeTransferError {
        @Override public Type getType() { return Type.USER_FACING; }
    }

    /** What the recipes screen was last asked to show. */
    public record Shown(List<IFocus<?>> focuses, List<RecipeType<?>> types, IRecipeCategory<?> category, List<?> recipes) {}

    /** The slots a category built for one recipe; also the slots view handed to draw and transfer. */
    public static final class RecipeLayout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        @Override public List<IRecipeSlotView> getSlotViews(RecipeIngredientRole role) {
            return slots.stream().filter(s -> s.role == role).map(s -> (IRecipeSlotView) s).toList();
        }
    }

    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotView {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<class_1799> stacks = new ArrayList<>();
        public final List<class_1856> ingredients = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) { this.role = role; this.x = x; this.y = y; }

        @Override public IRecipeSlotBuilder addItemStack(class_1799 stack) { stacks.add(stack); return this; }
        @Override public IRecipeSlotBuilder addIngredients(class_1856 ingredient) { ingredients.add(ingredient); return this; }
        @Override public RecipeIngredientRole getRole() { return role; }

        /** The added stacks, then one stack of every registered item an added ingredient accepts. */
        @Override public Stream<class_1799> getItemStacks() {
            List<class_1799> out = new ArrayList<>(stacks);
            if (!ingredients.isEmpty()) {
                for (class_1792 item : class_7923.field_41178) {
                    class_1799 stack = new class_1799(item);
                    if (!stack.method_7960() && ingredients.stream().anyMatch(i -> i.method_8093(stack))) out.add(stack);
                }
            }
            return out.stream();
        }

        boolean accepts(class_1799 stack) {
            return stacks.stream().anyMatch(s -> !s.method_7960() && s.method_7909() == stack.method_7909())
                    || ingredients.stream().anyMatch(i -> i.method_8093(stack));
        }
    }

    /** JEI's own vanilla crafting category: the ingredients in a 3x3 grid, the result on the right. */
    private static final class CraftingCategory implements IRecipeCategory<class_8786<class_3955>> {
        /**
         * The icon holds an empty stack, where JEI's crafting category shows the crafting table
         * item.
         */
        private final IDrawable icon = new Drawable(16, 16, class_1799.field_8037);

        @Override public RecipeType<class_8786<class_3955>> getRecipeType() { return RecipeTypes.CRAFTING; }
        /**
         * A literal English title, where JEI's crafting category uses translated text.
         */
        @Override public class_2561 getTitle() { return class_2561.method_43470("Crafting"); }
        @Override public IDrawable getIcon() { return icon; }
        @Override public int getWidth() { return 116; }
        @Override public int getHeight() { return 54; }

        @Override public void setRecipe(IRecipeLayoutBuilder builder, class_8786<class_3955> recipe, IFocusGroup focuses) {
            class_3955 crafting = recipe.comp_1933();
            // Passes null as the registry lookup for the result, where JEI passes the client
            // world's registries.
            builder.addSlot(RecipeIngredientRole.OUTPUT, 95, 19).addItemStack(crafting.method_8110(null));
            int i = 0;
            for (Object ingredient : crafting.method_8117()) {
                // Ingredients fill the 3x3 grid in list order, three per row, and the shaped
                // recipe's width is not used. For a 2-wide recipe with ingredients a, b, c, d, c
                // has i = 2, so x = 1 + 2 * 18 = 37 and y = 1, which is the top row's third cell.
                // JEI lays shaped recipes out by their width and would put c in the second row's
                // first cell.
                builder.addSlot(RecipeIngredientRole.INPUT, 1 + i % 3 * 18, 1 + i / 3 * 18).addIngredients((class_1856) ingredient);
                i++;
            }
        }
    }
}
