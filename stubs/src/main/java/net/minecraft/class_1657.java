// Stand-in for Minecraft 1.21.1 (entity/player/PlayerEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    public int field_7495; // totalExperience
    public final class_1723 field_7498; // playerScreenHandler
    public int field_7504; // experiencePickUpDelay
    public float field_7510; // experienceProgress
    public class_1703 field_7512; // currentScreenHandler
    public class_1536 field_7513; // fishHook
    public int field_7520; // experienceLevel
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    private final class_1730 enderChest = new class_1730();
    private final GameProfile profile;
    protected int syncId;

    public class_1657() { this(null, new GameProfile(UUID.randomUUID(), "Player")); }
    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        if (profile != null && profile.getId() != null) method_5826(profile.getId());
        field_7498 = new class_1723(inventory, world == null || !world.field_9236, this);
        field_7512 = field_7498;
    }
    @Override protected class_5132 defaultAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_47758).method_26867(class_5134.field_49076).method_26867(class_5134.field_49079).method_26867(class_5134.field_23722).method_26866();
    }
    public GameProfile method_7334() { return profile; } // getGameProfile
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); } // getName
    public class_1661 method_31548() { return inventory; } // getInventory
    public class_1656 method_31549() { return abilities; } // getAbilities
    public class_1702 method_7344() { return hunger; } // getHungerManager
    public class_1796 method_7357() { return cooldowns; } // getItemCooldownManager
    public class_1730 method_7274() { return enderChest; } // getEnderChestInventory
    public boolean method_7337() { return abilities.field_7477; } // isCreative
    @Override public boolean method_56992() { return abilities.field_7477; } // isInCreativeMode
    public double method_55754() { return method_45325(class_5134.field_47758); } // getBlockInteractionRange
    @Override public class_1799 method_6118(class_1304 slot) { // getEquippedStack
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166 -> inventory.field_7548.get(0);
            case field_6172 -> inventory.field_7548.get(1);
            case field_6174 -> inventory.field_7548.get(2);
            case field_6169 -> inventory.field_7548.get(3);
            default -> class_1799.field_8037;
        };
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { // equipStack
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166 -> inventory.field_7548.set(0, stack);
            case field_6172 -> inventory.field_7548.set(1, stack);
            case field_6174 -> inventory.field_7548.set(2, stack);
            case field_6169 -> inventory.field_7548.set(3, stack);
            default -> {}
        }
    }
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {  } // playSoundToPlayer
    public boolean method_23668() { // checkFallFlying: in the air with a usable elytra in the chest slot, gliding starts
        class_1799 chest = method_6118(class_1304.field_6174);
        // Minecraft also refuses to start gliding under the Levitation effect; this stub checks no
        // effect.
        if (method_24828() || fallFlying || method_5799() || !chest.method_31574(class_1802.field_8833) || chest.method_7919() >= chest.method_7936() - 1) return false;
        fallFlying = true;
        return true;
    }
    public boolean method_7305(class_2680 state) { return !state.method_29291() || method_6047().method_7951(state); } // canHarvest: a block that needs a tool drops only to the right one
    /**
     * The pos, side and stack arguments are ignored; Minecraft also allows placement when the
     * stack's can_place_on predicate matches the block.
     */
    public boolean method_7343(class_2338 pos, class_2350 side, class_1799 stack) { return abilities.field_7476; } // canPlaceOn
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { return method_7329(stack, false, retainOwnership); } // dropItem
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) { // dropItem
        if (stack.method_7960() || world == null) return null;
        // No velocity is given and throwRandomly is ignored, whereas Minecraft throws the item
        // forward, or in a random direction when throwRandomly is set.
        class_1542 item = new class_1542(world, method_23317(), method_23318() + 1.3, method_23321(), stack);
        item.method_6982(40);
        if (retainOwnership) item.method_48349(method_5667());
        if (!world.field_9236) world.method_8649(item);
        return item;
    }
    protected int nextSyncId() { syncId = syncId % 100 + 1; return syncId; }
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        int id = nextSyncId();
        class_1703 handler = factory.createMenu(id, inventory, this);
        if (handler == null) return OptionalInt.empty();
        handler.title = factory.method_5476();
        field_7512 = handler;
        return OptionalInt.of(id);
    }
    public void method_7346() { field_7512.method_7595(this); field_7498.method_34254(field_7512 == field_7498 ? field_7498.method_34255() : class_1799.field_8037); field_7512 = field_7498; } // closeHandledScreen
    public void method_7353(class_2561 message, boolean overlay) {  } // sendMessage
    @Override public void method_43496(class_2561 message) { method_7353(message, false); } // sendMessage
    public void method_7355() {  } // sendAbilitiesUpdate
    public void method_7255(int xp) { // addExperience
        // totalExperience isn't clamped here; Minecraft keeps it between 0 and Integer.MAX_VALUE.
        field_7495 += xp;
        field_7510 += (float) xp / method_7349();
        while (field_7510 >= 1) { field_7510 = (field_7510 - 1) * method_7349(); field_7520++; field_7510 /= method_7349(); }
        // A lost level just adds 1 to the progress; Minecraft rescales the leftover points by the
        // lower level's requirement.
        while (field_7510 < 0 && field_7520 > 0) { field_7520--; field_7510 += 1; }
        if (field_7510 < 0) field_7510 = 0;
    }
    /**
     * Progress and totalExperience stay unchanged when the level is clamped; Minecraft resets both
     * to 0 when the level would drop below 0.
     */
    public void method_7316(int levels) { field_7520 = Math.max(0, field_7520 + levels); } // addExperienceLevels
    public int method_7349() { return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2; } // getNextLevelExperience
    @Override public void method_5773() { super.method_5773(); cooldowns.method_7903(); if (field_7504 > 0) field_7504--; } // tick
    @Override public void method_6007() { // tickMovement, then the entities the player touches get onPlayerCollision (an item entity is picked up)
        super.method_6007();
        if (world == null || method_6032() <= 0 || method_7325()) return;
        for (class_1297 e : world.method_8390(class_1297.class, method_5829().method_1009(1, 0.5, 1), e -> e != this && !e.method_31481())) e.method_5694(this);
    }
}
