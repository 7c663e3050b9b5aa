/*
 * Block with a horizontal FACING property whose clicks drive a BulkStorageBlockEntity. A use with
 * a stack the entity accepts either calls depositMatching, when secondClick reports true, or
 * inserts from the stack. An empty-hand use or a stack the entity does not accept records a
 * deferred withdrawal and schedules a tick 8 later; method_9588 then calls finishWithdrawal.
 * Placement loads the entity from the item stack, and the drop is the entity's portableStack, so
 * contents travel with the item. Calls that change the entity run only when method_8608 is false.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

public final class BulkStorageBlock extends class_2237 {

   public static final MapCodec<BulkStorageBlock> CODEC = method_54094(BulkStorageBlock::new);
   public static final class_2753 FACING = class_2741.field_12481;

   public BulkStorageBlock(class_4970.class_2251 properties) {
      super(properties);
      // The default state faces field_11043; method_9605 sets the real FACING at placement.
      method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
   }

   @Override
   protected MapCodec<? extends class_2237> method_53969() {
      return CODEC;
   }

   @Override
   protected class_2464 method_9604(class_2680 state) {
      return class_2464.field_11458;
   }

   @Override
   protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
      builder.method_11667(new class_2769[]{FACING});
   }

   @Override
   public class_2680 method_9605(class_1750 context) {
      // FACING is set to the opposite of the direction that context.method_8042 returns.
      return method_9564().method_11657(FACING, context.method_8042().method_10153());
   }

   @Override
   public class_2586 method_10123(class_2338 pos, class_2680 state) {
      return new BulkStorageBlockEntity(pos, state);
   }

   @Override
   protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
      if (level.method_8321(pos) instanceof BulkStorageBlockEntity storage) {
         // An empty hand returns field_47731 here and leaves the entity untouched.
         if (stack.method_7960()) return class_9062.field_47731;
         // For a stack the entity does not accept, only a deferred withdrawal is recorded and a
         // tick is scheduled 8 later; the result is still built from method_8608.
         if (!storage.accepts(stack)) {
            if (!level.method_8608()) {
               storage.deferDifferentItemWithdrawal(player, level.method_8510());
               level.method_39279(pos, this, 8);
            }
            return class_9062.method_55644(level.method_8608());
         }

         if (!level.method_8608()) {
            // An accepted stack first cancels any pending withdrawal, then either deposits
            // matching items on a second click or inserts from the held stack.
            storage.cancelWithdrawal();
            if (storage.secondClick(player, level.method_8510())) {
               storage.depositMatching(player);
            } else {
               int inserted = storage.insert(stack);
               // Only the count that insert reports is removed, and nothing is removed when
               // field_7477 is set: holding 64 with insert returning 40 leaves 24.
               if (inserted > 0 && !player.method_31549().field_7477) {
                  stack.method_7934(inserted);
               }
            }
         }
         return class_9062.method_55644(level.method_8608());
      }
      return class_9062.field_47731;
   }

   @Override
   protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
      if (!level.method_8608() && level.method_8321(pos) instanceof BulkStorageBlockEntity storage) {
         if (storage.secondClick(player, level.method_8510())) {
            storage.depositMatching(player);
         } else {
            storage.deferWithdrawal(player, level.method_8510());
            level.method_39279(pos, this, 8);
         }
      }
      return class_1269.method_29236(level.method_8608());
   }

   @Override
   protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
      // The scheduled tick completes whatever withdrawal the click handlers deferred.
      if (level.method_8321(pos) instanceof BulkStorageBlockEntity storage) {
         storage.finishWithdrawal(level);
      }
   }

   @Override
   public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
      // super runs first, then the entity is filled from the placed stack.
      super.method_9567(level, pos, state, placer, stack);
      if (level.method_8321(pos) instanceof BulkStorageBlockEntity storage) {
         storage.loadFromItem(stack);
      }
   }

   @Override
   protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
      // The block entity from the loot context supplies the single drop; without one, the drop is
      // a plain stack of this block.
      class_2586 entity = builder.method_51876(class_181.field_1228);
      return List.of(entity instanceof BulkStorageBlockEntity storage ? storage.portableStack() : new class_1799(this));
   }
}
