/*
 * Chest block with a horizontal FACING property, a shape made of a body plus a latch on the facing
 * side, and occasional dust particles. A use where method_8608 is false opens the
 * ObdezaChestBlockEntity as a menu for the player. Contents travel with the item: placement copies
 * them from the stack into the entity, and the drop is the entity's portableStack. method_9498
 * returns true and method_9572 reports class_1703.method_7618 for the entity, or 0 without one.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

import org.joml.Vector3f;

public final class ObdezaChestBlock extends class_2237 {

   public static final MapCodec<ObdezaChestBlock> CODEC = method_54094(ObdezaChestBlock::new);
   public static final class_2753 FACING = class_2741.field_12481;

   public ObdezaChestBlock(class_4970.class_2251 properties) {
      super(properties);
      // The default state faces field_11043 until placement sets FACING.
      method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
   }

   protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
      builder.method_11667(new class_2769[]{FACING});
   }

   public class_2680 method_9605(class_1750 context) {
      // FACING is set to the opposite of the direction that context.method_8042 returns.
      return method_9564().method_11657(FACING, context.method_8042().method_10153());
   }

   protected MapCodec<? extends class_2237> method_53969() {
      return CODEC;
   }

   protected class_2464 method_9604(class_2680 state) {
      return class_2464.field_11458;
   }

   protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
      // Coordinates are in sixteenths of a block: the body is inset 1 on each horizontal side and
      // is 14 high.
      class_265 body = method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);
      // The latch is 2 wide, spans y 7 to 10.5 and is 1.25 deep, placed flush with the face FACING
      // names; any other FACING value takes the default box.
      class_265 latch = switch (state.method_11654(FACING)) {
         case class_2350.field_11043 -> method_9541(7.0, 7.0, 0.0, 9.0, 10.5, 1.25);
         case class_2350.field_11035 -> method_9541(7.0, 7.0, 14.75, 9.0, 10.5, 16.0);
         case class_2350.field_11039 -> method_9541(0.0, 7.0, 7.0, 1.25, 10.5, 9.0);
         default -> method_9541(14.75, 7.0, 7.0, 16.0, 10.5, 9.0);
      };
      return class_259.method_1084(body, latch);
   }

   public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
      // method_43048(5) yields 0 to 4, so particles appear on about one call in five.
      if (random.method_43048(5) != 0) return;
      // Dust of color (1.0, 0.03, 0.55) and size 0.7 spawns within 0.75 of the block centre on x
      // and z and 0 to 1.1 above the base, drifting upward at 0.01.
      level.method_8406(
         new class_2390(new Vector3f(1.0F, 0.03F, 0.55F), 0.7F),
         pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 1.5,
         pos.method_10264() + random.method_43058() * 1.1,
         pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 1.5,
         0.0,
         0.01,
         0.0
      );
   }

   @Override
   public class_2586 method_10123(class_2338 pos, class_2680 state) {
      return new ObdezaChestBlockEntity(pos, state);
   }

   @Override
   protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
      if (!level.method_8608() && level.method_8321(pos) instanceof ObdezaChestBlockEntity chest) {
         // The entity is passed as the menu provider, so its createMenu builds the
         // ObdezaChestMenu.
         player.method_17355(chest);
      }

      return class_1269.method_29236(level.method_8608());
   }

   @Override
   public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
      super.method_9567(level, pos, state, placer, stack);
      if (level.method_8321(pos) instanceof ObdezaChestBlockEntity chest) {
         chest.loadFromItem(stack);
      }
   }

   @Override
   protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
      class_2586 be = builder.method_51876(class_181.field_1228);
      if (be instanceof ObdezaChestBlockEntity chest) {
         // The drop carries the contents through portableStack instead of spilling them.
         return List.of(chest.portableStack());
      }
      return List.of(new class_1799(this));
   }

   @Override
   protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean piston) {
      // Only delegates to super; no extra handling happens on replacement.
      super.method_9536(state, level, pos, next, piston);
   }

   protected boolean method_9498(class_2680 state) {
      return true;
   }

   protected int method_9572(class_2680 state, class_1937 level, class_2338 pos) {
      return level.method_8321(pos) instanceof ObdezaChestBlockEntity chest ? class_1703.method_7618(chest) : 0;
   }
}
