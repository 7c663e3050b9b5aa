// Stand-in for Minecraft 1.21.1 (entity/projectile/FishingBobberEntity): cast from the owner's eyes, the bobber flies
// with gravity until it lands in water, where it waits for a bite; reeled in during a bite it rolls the fishing loot
// (minecraft:gameplay/fishing), hands it to the owner and drops XP. Plain form: no hooked entities, no physics beyond that.
package net.minecraft;

public class class_1536 extends class_1676 {
    /** Tracked for the client: true while a fish is on the hook. */
    public static final class_2940<Boolean> CAUGHT_FISH = class_2945.method_12791(class_1536.class, class_2943.field_13323);
    private int field_7174; // waitCountdown
    private int hookCountdown; // ticks a biting fish stays on the hook
    private int luck, lure;
    public class_1536() { this(null, null); }
    public class_1536(class_1299<? extends class_1536> type, class_1937 world) { super(type, world); }
    public class_1536(class_1657 owner, class_1937 world, int luck, int lure) {
        this(class_1299.field_6103, world);
        method_7432(owner); this.luck = luck; this.lure = lure;
        if (owner != null) {
            method_5814(owner.method_23317(), owner.method_23318() + owner.method_5751(), owner.method_23321()); owner.field_7513 = this;
            // Thrown along the owner's look.
            double yaw = Math.toRadians(owner.method_36454()), pitch = Math.toRadians(owner.method_36455());
            method_18800(-Math.sin(yaw) * Math.cos(pitch) * 0.6, -Math.sin(pitch) * 0.6 + 0.1, Math.cos(yaw) * Math.cos(pitch) * 0.6);
        }
    }
    @Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(CAUGHT_FISH, false); } // initDataTracker
    public class_1657 method_6947() { return method_24921() instanceof class_1657 p ? p : null; } // getPlayerOwner
    /** Flies until it is in water (then fishes) or in a block (then rests); gone when the owner can no longer fish. */
    @Override public void method_5773() { // tick
        super.method_5773();
        class_1657 owner = method_6947();
        if (owner == null) { method_31472(); return; }
        if (method_37908().method_8608() || method_6959(owner)) return;
        class_2338 pos = method_24515();
        if (method_37908().method_8316(pos).method_15767(class_3486.field_15517)) {
            method_18800(0, 0, 0);
            method_6949(pos);
        } else if (!method_37908().method_8320(pos).method_26215()) {
            method_18800(0, 0, 0);
            method_24830(true);
        } else {
            class_243 v = method_18798();
            method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
            method_18800(v.field_1352 * 0.92, v.field_1351 * 0.92 - 0.04, v.field_1350 * 0.92);
        }
    }
    /** Waits (100 to 600 ticks, 100 less per lure level), then a fish bites and stays on the hook 20 to 40 ticks. */
    public void method_6949(class_2338 pos) { // tickFishingLogic
        if (hookCountdown > 0) {
            if (--hookCountdown == 0) method_5841().method_12778(CAUGHT_FISH, false);
        } else if (field_7174 > 0) {
            if (--field_7174 == 0) { hookCountdown = 20 + field_5974.method_43048(21); method_5841().method_12778(CAUGHT_FISH, true); }
        } else {
            field_7174 = Math.max(1, 100 + field_5974.method_43048(501) - lure * 100);
        }
    }
    /** Reels in: during a bite the fishing loot goes to the owner's feet with 1 to 6 XP, and the rod takes 1 damage; resting on a block it gives 2. */
    public int method_6957(class_1799 rod) { // use
        class_1657 owner = method_6947();
        if (method_37908().method_8608() || owner == null || method_6959(owner)) return 0;
        int damage = 0;
        if (hookCountdown > 0 && method_37908() instanceof class_3218 world) {
            class_8567 context = new class_8567.class_8568(world).method_51874(class_181.field_24424, method_19538())
                    .method_51874(class_181.field_1229, rod).method_51874(class_181.field_1226, this).build();
            for (class_1799 stack : class_52.byId(class_2960.method_60656("gameplay/fishing")).method_51878(context))
                world.method_8649(new class_1542(world, owner.method_23317(), owner.method_23318(), owner.method_23321(), stack));
            world.method_8649(new class_1303(world, owner.method_23317(), owner.method_23318() + 0.5, owner.method_23321() + 0.5, field_5974.method_43048(6) + 1));
            damage = 1;
        }
        if (method_24828()) damage = 2;
        method_31472();
        return damage;
    }
    /** Removes the bobber when its owner is gone, holds no fishing rod or is more than 32 blocks away. */
    public boolean method_6959(class_1657 player) { // removeIfInvalid
        boolean main = player.method_6047().method_31574(class_1802.field_8378), off = player.method_6079().method_31574(class_1802.field_8378);
        if (!player.method_31481() && player.method_5805() && (main || off) && method_5858(player) <= 1024) return false;
        method_31472();
        return true;
    }
    @Override public void method_31472() { super.method_31472(); if (method_6947() != null && method_6947().field_7513 == this) method_6947().field_7513 = null; } // discard
}
