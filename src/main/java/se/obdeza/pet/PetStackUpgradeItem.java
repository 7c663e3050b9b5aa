/*
 * An item that raises the equipped pet's backpack upgrade tier by writing PackUpgrade into the
 * companion stack's custom data. Using it runs install for a server-side player. install requires
 * an unlocked backpack and a current upgrade exactly one below this item's tier, so tiers must go
 * in order. A successful install uses up one item unless the player is in creative mode.
 */
package se.obdeza.pet;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class PetStackUpgradeItem extends class_1792 {
	/**
	 * The tier this item installs. The messages and tooltip show 4 to the power of it, so tier 2
	 * shows 16.
	 */
	private final int tier;
	public PetStackUpgradeItem(int tier, class_1792.class_1793 settings) { super(settings); this.tier=tier; }

	public boolean install(class_3222 player) {
		class_1799 equipped=CompanionSystems.get(player); if(!PetBackpack.unlocked(equipped)){player.method_7353(class_2561.method_43471("message.obdeza.pet_backpack.locked"),true);return false;}
		// For example, tier 3 on a pet still at upgrade 1 is refused with the order message naming
		// tier 3.
		if(PetBackpack.upgrade(equipped)!=tier-1){player.method_7353(class_2561.method_43469("message.obdeza.pet_stack.order",tier),true);return false;}
		// Edits a copy and reattaches it, so the change is stored as the companion attachment.
		equipped=equipped.method_7972(); class_9279.method_57452(class_9334.field_49628,equipped,data->data.method_10569("PackUpgrade",tier)); player.setAttached(CompanionSystems.ITEM,equipped);
		player.method_7353(class_2561.method_43469("message.obdeza.pet_stack.installed",1<<(2*tier)),true); return true;
	}
	@Override public class_1271<class_1799> method_7836(class_1937 world,class_1657 player,class_1268 hand){
		// Only a server-side player installs. One item is taken only after a successful install
		// and never from creative players.
		class_1799 stack=player.method_5998(hand); if(player instanceof class_3222 serverPlayer&&install(serverPlayer)&&!player.method_31549().field_7477)stack.method_7934(1); return class_1271.method_29237(stack,world.method_8608());
	}
	@Override public void method_7851(class_1799 stack,class_1792.class_9635 context,List<class_2561> tooltip,class_1836 type){
		tooltip.add(class_2561.method_43469("tooltip.obdeza.pet_stack",1<<(tier*2))); tooltip.add(class_2561.method_43471("tooltip.obdeza.pet_shop")); tooltip.add(class_2561.method_43471("tooltip.obdeza.pet_stack.use")); tooltip.add(class_2561.method_43471("tooltip.obdeza.pet_stack.equipped")); tooltip.add(class_2561.method_43471("tooltip.obdeza.pet_stack.order"));
	}
}
