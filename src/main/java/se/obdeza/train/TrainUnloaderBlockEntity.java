/*
 * Holds a 27-slot item store for the train unloader block and exposes it through the standard
 * inventory interface, so menus and other inventory code can read and change its slots. Opening
 * the block shows a nine-by-three chest-style menu bound directly to this inventory. Changes to
 * the contents mark the entity dirty so the chunk saves them, and the slots are written to and
 * read back from the block's saved tag.
 */
package se.obdeza.train;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class TrainUnloaderBlockEntity extends class_2586 implements class_1263, class_3908 {

    /**
     * Fixed at 27 slots that each start as the empty stack rather than null, which matches the
     * nine-by-three menu built in createMenu.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

    public TrainUnloaderBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.TRAIN_UNLOADER_ENTITY, pos, state);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.obdeza.train_unloader");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return class_1707.method_19245(syncId, playerInventory, this);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        // True only when every slot holds an empty stack.
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Only a removal that actually took items changes the contents, so only then is the entity
        // marked for saving.
        class_1799 result = class_1262.method_5430(items, slot, amount);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // Trims the stored stack down to the per-stack limit this inventory allows for it.
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        items.clear();
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Reading fills only the slots recorded in the tag, so clearing first keeps stale items
        // out of slots saved as empty.
        items.clear();
        class_1262.method_5429(tag, items, registries);
    }
}
