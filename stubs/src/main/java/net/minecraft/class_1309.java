// Stand-in for Minecraft 1.21.1 (entity/LivingEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1309 extends class_1297 {
    public class_8080 field_42108 = new class_8080(); // limbAnimator
    public float field_6220; // prevBodyYaw
    public float field_6241; // headYaw
    public float field_6259; // prevHeadYaw
    public float field_6283; // bodyYaw
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<?>, class_1293> effects = new LinkedHashMap<>();
    private float health = -1;
    private boolean dead;
    protected boolean fallFlying;
    private int fallFlyingTicks;
    private class_1268 usingHand;
    private int useTicksLeft;

    public class_1309() { this(null, null); }
    public class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }

    /** Default attribute bases of this entity: the type's registered container, else the class's own. */
    protected class_5132 defaultAttributes() {
        class_5132 c = type == null ? null : FabricDefaultAttributeRegistry.get(type);
        return c != null ? c : class_1308.method_26828().method_26866();
    }
    public class_1324 method_5996(class_6880<class_1320> attribute) { // getAttributeInstance
        return attributes.computeIfAbsent(attribute, a -> {
            class_5132 d = defaultAttributes();
            class_1320 v = class_5134.valueOf(a);
            // An attribute absent from the defaults still gets an instance at its own default
            // value here, where Minecraft's getAttributeInstance gives null.
            return new class_1324(a, d != null && d.method_27310(a) ? d.method_26864(a) : v == null ? 0 : v.method_6169());
        });
    }
    public double method_45325(class_6880<class_1320> attribute) { return method_5996(attribute).method_6194(); } // getAttributeValue
    public double method_26826(class_6880<class_1320> attribute) { return method_5996(attribute).method_6201(); } // getAttributeBaseValue
    /**
     * Fixed at 1, while Minecraft reads the scale attribute.
     */
    public float method_55693() { return 1; } // getScale
    public static class_1304 method_56079(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; } // getSlotForHand
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); } // equipStack
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); } // getEquippedStack
    public boolean method_56992() { return false; } // isInCreativeMode
    public class_1799 method_5998(class_1268 hand) { return method_6118(method_56079(hand)); } // getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(method_56079(hand), stack); } // setStackInHand
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack
    public void method_6007() { // tickMovement: glides on, and, where this side moves it, travels
        method_6053();
        if (method_5787()) method_6091(class_243.field_1353);
    }
    @Override protected double method_7490() { return 0.08; } // getGravity
    @Override protected double stepHeight() { return method_45325(class_5134.field_47761); }
    public void method_6025(float amount) { if (method_6032() > 0) method_6033(method_6032() + amount); } // heal
    public float method_6032() { if (health < 0) health = method_6063(); return health; } // getHealth
    public void method_6033(float v) { health = Math.max(0, Math.min(v, method_6063())); } // setHealth
    public float method_6063() { return (float) method_45325(class_5134.field_23716); } // getMaxHealth
    public boolean method_29504() { return method_6032() <= 0; } // isDead
    @Override public boolean method_5805() { return super.method_5805() && method_6032() > 0; } // isAlive
    public void method_6053() { // tickFallFlying: gliding goes on while the chest slot holds a usable elytra, worn down every 20 ticks
        if (!fallFlying) return;
        class_1799 chest = method_6118(class_1304.field_6174);
        // Unlike Minecraft, riding a vehicle or having levitation does not stop gliding here.
        if (method_24828() || !chest.method_31574(class_1802.field_8833) || chest.method_7919() >= chest.method_7936() - 1) { fallFlying = false; return; }
        if (++fallFlyingTicks % 20 == 0 && !world.field_9236) chest.method_7970(1, this, class_1304.field_6174);
    }
    public boolean method_6059(class_6880<?> effect) { return effects.containsKey(effect); } // hasStatusEffect
    public class_1293 method_6112(class_6880<?> effect) { return effects.get(effect); } // getStatusEffect
    /**
     * An equal or stronger effect replaces the old one outright instead of being merged into it as
     * Minecraft does.
     */
    public boolean method_6092(class_1293 e) { // addStatusEffect
        class_1293 old = effects.get(e.method_5579());
        if (old != null && old.method_5578() > e.method_5578()) return false;
        effects.put(e.method_5579(), e);
        return true;
    }
    public boolean method_6016(class_6880<?> effect) { return effects.remove(effect) != null; } // removeStatusEffect
    public Collection<class_1293> method_6026() { return effects.values(); } // getStatusEffects
    /**
     * Always 0, because absorption is never stored in this stub.
     */
    public float method_6067() { return 0; } // getAbsorptionAmount
    public class_1306 method_6068() { return class_1306.field_6183; } // getMainArm
    protected void method_6070() {  } // tickCramming
    /**
     * Only equipment is dropped; the loot table and experience that Minecraft also drops are
     * skipped, and recentlyHit is just whether the attacker is a player.
     */
    public void method_6078(class_1282 source) { // onDeath: a server entity drops its equipment
        dead = true;
        if (world instanceof class_3218 level) method_6099(level, source, source.method_5529() instanceof class_1657);
    }
    public void method_6091(class_243 movement) { // travel: moves by its velocity, then gravity and drag
        move(method_18798());
        class_243 v = method_18798();
        double friction = method_24828() ? 0.546 : 0.91;
        method_18800(v.field_1352 * friction, (v.field_1351 - (method_5740() ? 0 : method_7490())) * 0.98, v.field_1350 * friction);
    }
    public int method_6096() { return (int) Math.floor(method_45325(class_5134.field_23724)); } // getArmor
    protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {  } // dropEquipment
    public void method_6104(class_1268 hand) {  } // swingHand
    public boolean method_6109() { return false; } // isBaby
    protected int method_6110() { return 0; } // getXpToDrop
    public boolean method_6128() { return fallFlying; } // isFallFlying
    @Override public boolean method_5643(class_1282 source, float amount) { // damage
        // The full amount comes off health, with none of the armor, resistance, absorption or hurt
        // cooldown that Minecraft applies.
        if (method_5679(source) || method_6032() <= 0) return false;
        boolean server = world instanceof class_3218; // Fabric's damage and death events fire on the server
        if (server && !net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        method_6033(method_6032() - amount);
        if (method_6032() > 0) {
            if (server) net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        } else if (!dead) {
            if (server && !net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return true;
            method_6078(source);
            if (server) net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }
    /** Starts using (eating) the stack in hand; on the server it is finished after the given ticks. */
    public void startUsing(class_1268 hand, int ticks) { usingHand = hand; useTicksLeft = ticks; }
    @Override public void method_5773() { // tick
        super.method_5773();
        effects.values().removeIf(e -> !e.tickDown());
        if (usingHand != null && --useTicksLeft <= 0) {
            class_1268 hand = usingHand;
            usingHand = null;
            class_1799 stack = method_5998(hand);
            if (world != null && !world.method_8608()) method_6122(hand, stack.method_7909().method_7861(stack, world, this));
        }
        method_6007();
    }
}
