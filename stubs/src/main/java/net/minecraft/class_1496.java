// Stand-in for Minecraft 1.21.1 (entity/passive/AbstractHorseEntity): only what obdeza calls, plain behaviour.
// Inventory slot 0 holds the saddle; body armour is the BODY equipment slot.
package net.minecraft;

import java.util.UUID;

public class class_1496 extends class_1429 implements class_1316 {
    public class_1277 field_6962 = new class_1277(2); // items
    private boolean tame, angry, eatingGrass;
    private UUID ownerUuid;
    private int temper, eatingTicks;
    public class_1496() { this(null, null); }
    public class_1496(class_1299<? extends class_1496> type, class_1937 world) { super(type, world); }
    @Override protected class_5132 defaultAttributes() {
        class_5132 c = type == null ? null : net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.get(type);
        return c != null ? c : class_1308.method_26828().method_26868(class_5134.field_23728, 0.7).method_26868(class_5134.field_23716, 53.0)
            .method_26868(class_5134.field_23719, 0.225).method_26868(class_5134.field_47761, 1.0).method_26866();
    }
    public class_1263 method_56680() { return field_6962; } // getInventory
    public boolean method_6727() { return tame; } // isTame
    public void method_6766(boolean v) { tame = v; } // setTame
    public UUID method_6139() { return ownerUuid; } // getOwnerUuid
    public void method_6732(UUID v) { ownerUuid = v; } // setOwnerUuid
    public class_1297 method_24921() { // getOwner
        if (ownerUuid == null || method_5682() == null) return null;
        return method_5682().method_3760().method_14602(ownerUuid);
    }
    public boolean method_6736() { return angry; } // isAngry
    public void method_6737(boolean v) { angry = v; } // setAngry
    public boolean method_6763() { return eatingGrass; } // isEatingGrass
    public void method_6740(boolean v) { eatingGrass = v; } // setEatingGrass
    public void method_6748() { angry = true; } // updateAnger
    public int method_6729() { return temper; } // getTemper
    public void method_6749(int v) { temper = v; } // setTemper
    public boolean method_6725() { return !field_6962.method_5438(0).method_7960(); } // isSaddled
    public void method_6576(class_1799 saddle, class_3419 category) { field_6962.method_5447(0, saddle); } // saddle
    public boolean method_6741() { return !method_6109(); } // canBeSaddled
    @Override public boolean method_6773(class_1799 stack) { return false; } // isHorseArmor
    @Override public void method_5773() { super.method_5773(); if (eatingGrass && ++eatingTicks > 50) { eatingTicks = 0; eatingGrass = false; } } // tick: a grazing horse stops after 50 ticks
    @Override public boolean method_5747(float fallDistance, float multiplier, class_1282 source) { // handleFallDamage: half the fall past 6 blocks, times the multiplier, hurts the horse and its riders
        int damage = (int) Math.ceil((fallDistance * 0.5f - 3f) * multiplier);
        if (damage <= 0) return false;
        method_5643(source, damage);
        for (class_1297 rider : method_5685()) rider.method_5643(source, damage);
        return true;
    }
    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) { // interactMob: a player with an empty hand, not sneaking, mounts a grown horse nobody rides
        if (!method_5685().isEmpty() || method_6109() || player.method_5715() || !player.method_5998(hand).method_7960()) return super.method_5992(player, hand);
        if (!world.field_9236) player.method_5804(this);
        return class_1269.method_29236(world.field_9236);
    }
    @Override public boolean method_6474(class_1429 other) { // canBreedWith: another tame, grown, unridden horse
        return other != this && other instanceof class_1496 horse && canBreed() && horse.canBreed();
    }
    private boolean canBreed() { return tame && !method_6109() && method_5685().isEmpty() && !method_5765(); }
    @Override public class_1309 method_5642() { return method_5685().isEmpty() || !(method_5685().get(0) instanceof class_1309 l) ? null : l; } // getControllingPassenger
}
