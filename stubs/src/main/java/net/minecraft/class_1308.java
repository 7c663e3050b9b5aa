// Stand-in for Minecraft 1.21.1 (entity/mob/MobEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1355 field_6185 = new class_1355(); // targetSelector
    public class_1408 field_6189; // navigation
    public class_1355 field_6201 = new class_1355(); // goalSelector
    private final class_1333 lookControl = new class_1333(this);
    private boolean persistent, aiDisabled, baby;
    private class_1297 leashHolder;
    private class_1309 target;
    public class_1308() { this(null, null); }
    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6189 = new class_1408(this);
        if (world != null && !world.field_9236) method_5959();
    }
    public static class_5132.class_5133 method_26828() { // createMobAttributes
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718).method_26867(class_5134.field_23719)
            .method_26867(class_5134.field_23724).method_26867(class_5134.field_23725).method_26867(class_5134.field_47761).method_26868(class_5134.field_23717, 16.0);
    }
    public class_1799 method_56676() { return method_6118(class_1304.field_48824); } // getBodyArmor
    /**
     * Both flags are ignored, so no packet is sent and no lead is dropped, unlike Minecraft;
     * attaching below likewise sends nothing.
     */
    public void method_5932(boolean sendPacket, boolean dropItem) { leashHolder = null; } // detachLeash
    public boolean method_5931() { return true; } // canBeLeashed
    public class_1297 method_60952() { return leashHolder; } // getLeashHolder
    public boolean method_60953() { return leashHolder != null; } // isLeashed
    public void method_60964(class_1297 holder, boolean sendPacket) { leashHolder = holder; } // attachLeash
    public boolean method_60969() { return true; } // canLeashAttachTo
    public class_1408 method_5942() { return field_6189; } // getNavigation
    protected void method_5959() {  } // initGoals
    public void method_5971() { persistent = true; } // setPersistent
    public boolean method_17326() { return persistent; } // isPersistent
    public void method_5977(boolean v) { aiDisabled = v; } // setAiDisabled
    public boolean method_5987() { return aiDisabled; } // isAiDisabled
    public class_1333 method_5988() { return lookControl; } // getLookControl
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interactMob
    /**
     * Forwards straight to interactMob, skipping the leash and held-item handling that Minecraft's
     * version runs first.
     */
    @Override public class_1269 method_5688(class_1657 player, class_1268 hand) { return method_5992(player, hand); } // interact
    public boolean method_6773(class_1799 stack) { return false; } // isHorseArmor
    public void method_7217(boolean v) { baby = v; } // setBaby
    @Override public boolean method_6109() { return baby; } // isBaby
    public class_1309 method_5968() { return target; } // getTarget
    public void method_5980(class_1309 t) { target = t; } // setTarget
}
