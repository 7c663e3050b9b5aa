/*
 * Block item for the chest, given a stack limit of 1, with method_31568 returning false.
 */
package se.obdeza.storage;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public final class ObdezaChestItem extends class_1747 {

   public ObdezaChestItem(class_2248 block, class_1792.class_1793 properties) {
      super(block, properties.method_7889(1));
   }

   @Override
   public boolean method_31568() {
      return false;
   }
}
