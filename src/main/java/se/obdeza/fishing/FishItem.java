/*
 * Turns a FishSpecies into an item whose stacks carry their own catch data. That data is a
 * compound read from the stack's class_9334.field_49628 entry, with class_9279.field_49302 as the
 * default when the entry is absent. The static grams and value helpers read that compound, so
 * other code can price or weigh any stack. The tooltip method combines the compound with the
 * species' rarity and habitat into colored lines.
 */
package se.obdeza.fishing;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.util.CoinFormat;

public final class FishItem extends class_1792 {
    private final FishSpecies species;

    public FishItem(FishSpecies species, class_1792.class_1793 properties) {
        super(properties);
        this.species = species;
    }

    public FishSpecies species() {
        return this.species;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Copies the superclass's name text before restyling it, so every stack of this item shows
        // its species' rarity color.
        return super.method_7864(stack).method_27661().method_27692(this.species.rarity().color);
    }

    /**
     * Reads the FishWeight key. The tooltip treats a result of 0 or less as no weight and omits
     * the weight line.
     */
    public static int grams(class_1799 stack) {
        class_9279 data = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        return data.method_57461().method_10550("FishWeight");
    }

    /**
     * A stored FishValue wins, even when it is 0. Without one, a FishItem falls back to its
     * species' baseCoins and any other item is worth 0.
     */
    public static int value(class_1799 stack) {
        class_2487 compound = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (compound.method_10545("FishValue")) {
            return compound.method_10550("FishValue");
        }
        return stack.method_7909() instanceof FishItem fish ? fish.species.baseCoins() : 0;
    }

    private static class_2487 tag(class_1799 stack) {
        return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        int grams = grams(stack);
        int value = value(stack);
        // The first line always appears and pairs the rarity label with the habitat hint, both
        // tinted in the rarity color.
        tooltip.add(class_2561.method_43470(this.species.rarity().label() + " • " + FishingHabitats.hint(this.species.habitat()))
                .method_27692(this.species.rarity().color));
        if (tag(stack).method_10577("PartyCatch")) {
            tooltip.add(class_2561.method_43470("🎉 Party catch - sells for 5×" + " coins!").method_27692(class_124.field_1076));
        }
        if (grams > 0) {
            // Grams become kilograms with two decimals, so 1234 g shows as "Weight: 1.23 kg".
            tooltip.add(class_2561.method_43470(String.format("Weight: %.2f kg", grams / 1000.0)).method_27692(class_124.field_1075));
        }
        tooltip.add(class_2561.method_43470(
                "Value: " + CoinFormat.format(value) + " " + (ObdezaInterop.present() ? "Obdeza Coins" : "Fishing Coins"))
                .method_27692(class_124.field_1065));
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // The catcher line appears only when CaughtBy is present. CaughtAt is printed exactly as
        // stored, as text.
        if (tag.method_10545("CaughtBy")) {
            tooltip.add(class_2561.method_43470("Caught by " + tag.method_10558("CaughtBy") + " • " + tag.method_10558("CaughtAt"))
                    .method_27692(class_124.field_1080));
        }
    }
}
