/*
 * Stores ObdezaChestMenu.SIZE stacks behind the container interface and opens an ObdezaChestMenu
 * on itself. Contents are kept through two paths: method_11007 and method_11014 write and read an
 * "ObdezaItems" list of slot-tagged stacks, while loadFromItem and portableStack copy through the
 * field_49622 component of a chest item. Each mutating call ends in method_5431. A chest item is
 * refused by method_5437 and ignored by method_5447.
 */
package se.obdeza.storage;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;

/**
 * Backing inventory with ObdezaChestMenu.SIZE slots. It is saved in world data and copied to and
 * from the item's container data.
 */
public final class ObdezaChestBlockEntity extends class_2586 implements class_1263, class_3908 {

   /**
    * The list has a fixed length, and empty slots hold class_1799.field_8037 rather than null.
    */
   private final class_2371<class_1799> items = class_2371.method_10213(ObdezaChestMenu.SIZE, class_1799.field_8037);

   public ObdezaChestBlockEntity(class_2338 pos, class_2680 state) {
      super(ObdezaContent.OBDEZA_CHEST_ENTITY, pos, state);
   }

   public class_2561 method_5476() {
      return class_2561.method_43470("Obdeza Chest");
   }

   @Override
   public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
      return new ObdezaChestMenu(id, inventory, this);
   }

   @Override
   public int method_5439() {
      return items.size();
   }

   @Override
   public boolean method_5442() {
      return items.stream().allMatch(class_1799::method_7960);
   }

   @Override
   public class_1799 method_5438(int slot) {
      return items.get(slot);
   }

   @Override
   public class_1799 method_5434(int slot, int amount) {
      // method_5431 runs only when something was actually removed, so an empty split does not mark
      // the entity changed.
      class_1799 out = class_1262.method_5430(items, slot, amount);
      if (!out.method_7960()) {
         method_5431();
      }
      return out;
   }

   @Override
   public class_1799 method_5441(int slot) {
      class_1799 out = class_1262.method_5428(items, slot);
      if (!out.method_7960()) {
         method_5431();
      }
      return out;
   }

   @Override
   public void method_5447(int slot, class_1799 stack) {
      // A chest item leaves the slot unchanged instead of being stored.
      if (stack.method_31574(ObdezaContent.OBDEZA_CHEST.method_8389())) return;
      items.set(slot, stack);
      stack.method_58408(method_58350(stack));
      method_5431();
   }

   @Override
   public boolean method_5437(int slot, class_1799 stack) {
      return !stack.method_31574(ObdezaContent.OBDEZA_CHEST.method_8389());
   }

   public void loadFromItem(class_1799 carrier) {
      // A stack without the component yields field_49334, whose contents are then copied into
      // items.
      class_9288 stored = carrier.method_57825(class_9334.field_49622, class_9288.field_49334);
      stored.method_57492(items);
      method_5431();
   }

   public class_1799 portableStack() {
      class_1799 stack = new class_1799(ObdezaContent.OBDEZA_CHEST);
      // The new item stack gets a copy of the current slots in its component, which the block's
      // drop relies on.
      stack.method_57379(class_9334.field_49622, class_9288.method_57493(items));
      return stack;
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
      class_2499 saved = new class_2499();
      // Only non-empty slots are written, each with its index: a chest with only slot 5 filled
      // saves one entry with Slot 5.
      for (int slot = 0; slot < items.size(); slot++) {
         if (items.get(slot).method_7960()) continue;
         class_2487 entry = new class_2487();
         entry.method_10569("Slot", slot);
         entry.method_10566("Stack", items.get(slot).method_57358(registries));
         saved.add(entry);
      }
      tag.method_10566("ObdezaItems", saved);
   }

   @Override
   protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
      super.method_11014(tag, registries);
      // Clearing first makes every slot missing from the list read back as empty.
      items.clear();
      // Type 10 asks for compound entries, matching what method_11007 writes.
      class_2499 saved = tag.method_10554("ObdezaItems", 10);
      for (int i = 0; i < saved.size(); i++) {
         class_2487 entry = saved.method_10602(i);
         int slot = entry.method_10550("Slot");
         // Entries whose index falls outside the list are skipped, not rejected.
         if (slot >= 0 && slot < items.size()) {
            items.set(slot, class_1799.method_57359(registries, entry.method_10562("Stack")));
         }
      }
   }
}
