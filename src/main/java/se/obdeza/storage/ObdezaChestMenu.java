/*
 * Menu showing an 18 by 6 grid of container slots followed by the player's 27 main and 9 hotbar
 * slots, with shift-moves between the two ranges. The two-argument constructor backs it with a
 * fresh class_1277 of SIZE, while the block entity passes itself. method_5435 on the container
 * runs at construction and method_5432 on close, bracketing the menu's lifetime.
 */
package se.obdeza.storage;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

public final class ObdezaChestMenu extends class_1703 {

   public static final int COLUMNS = 18;
   public static final int ROWS = 6;
   public static final int SIZE = COLUMNS * ROWS;

   private final class_1263 container;

   public ObdezaChestMenu(int id, class_1661 inventory) {
      this(id, inventory, new class_1277(SIZE));
   }

   public ObdezaChestMenu(int id, class_1661 inventory, class_1263 container) {
      super(ObdezaContent.OBDEZA_CHEST_MENU, id);
      method_17359(container, SIZE);
      this.container = container;
      container.method_5435(inventory.field_7546);

      for (int index = 0; index < SIZE; index++) {
         // The index maps to the grid row-major: index 20 is row 1, column 2, at x 44, y 36.
         int row = index / COLUMNS;
         int col = index % COLUMNS;
         method_7621(new class_1735(container, index, 8 + col * 18, 18 + row * 18) {
            @Override
            public boolean method_7680(class_1799 stack) {
               // Container slots refuse the chest item, matching the entity's own method_5437.
               return !stack.method_31574(ObdezaContent.OBDEZA_CHEST.method_8389());
            }
         });
      }

      int playerX = 88;
      // The six container rows end at y 126 (18 + 6 × 18), so player slots start below them.
      int playerY = 140;
      for (int row = 0; row < 3; row++) {
         for (int col = 0; col < 9; col++) {
            // Inventory indices 9 to 35 form the main grid; the hotbar, indices 0 to 8, sits 58
            // below at y 198.
            method_7621(new class_1735(inventory, col + row * 9 + 9, playerX + col * 18, playerY + row * 18));
         }
      }
      for (int col = 0; col < 9; col++) {
         method_7621(new class_1735(inventory, col, playerX + col * 18, playerY + 58));
      }
   }

   @Override
   public boolean method_7597(class_1657 player) {
      return container.method_5443(player);
   }

   @Override
   public class_1799 method_7601(class_1657 player, int index) {
      class_1735 slot = field_7761.get(index);
      if (!slot.method_7681()) return class_1799.field_8037;
      class_1799 source = slot.method_7677();
      class_1799 copy = source.method_7972();

      // Indices below SIZE are container slots, which move into the player range filled from its
      // end; player slots move into the container range filled from its start.
      if (index < SIZE) {
         if (!method_7616(source, SIZE, field_7761.size(), true)) return class_1799.field_8037;
      } else if (!method_7616(source, 0, SIZE, false)) {
         return class_1799.field_8037;
      }

      // An emptied source is replaced with field_8037; otherwise the slot is only marked changed.
      if (source.method_7960()) {
         slot.method_53512(class_1799.field_8037);
      } else {
         slot.method_7668();
      }
      return copy;
   }

   @Override
   public void method_7595(class_1657 player) {
      super.method_7595(player);
      container.method_5432(player);
   }
}
