/*
 * A companion entity that follows its owner player. After the field_9236 check, each call of
 * method_5773 looks up the player whose UUID is in owner, and removes the entity with method_31472
 * if that player is absent, in another level, or fails CompanionSystems.equipped. It then copies
 * the owner's PetStyle, backpack unlock and level-tagged name into tracked data, which the
 * accessors read back. Next comes movement: a teleport through returnTo when far, low or stuck,
 * pathing toward the player at mid range, and otherwise random strolls to spots that pass safe, or
 * pauses spent looking at the owner.
 */
package se.obdeza.pet;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_9334;

public final class EmberMouse extends class_1314 {
    /**
     * These keys are written only in method_5773, after the field_9236 check, and are read through
     * the accessors. method_5693 gives them their starting values: empty, 0 and false.
     */
    private static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(EmberMouse.class, class_2943.field_13313);
    private static final class_2940<Integer> STYLE = class_2945.method_12791(EmberMouse.class, class_2943.field_13327);
    private static final class_2940<Boolean> BACKPACK = class_2945.method_12791(EmberMouse.class, class_2943.field_13323);
    /**
     * No code here sets this field. While it is null, the lookup in method_5773 finds no player
     * and the entity removes itself.
     */
    public UUID owner;
    /**
     * Countdown of method_5773 calls until the next stroll decision. It is set to 40 while
     * chasing, 12 + method_43048(21) after a stroll, 40 + method_43048(61) after a pause, and 30
     * by returnTo.
     */
    private int nextStroll;
    /**
     * Counts consecutive once-a-second checks with active navigation and almost no movement. It is
     * reset by any check that does not qualify, and by returnTo.
     */
    private int stuck;
    private class_243 lastPosition = class_243.field_1353;
    public UUID syncedOwner() { return field_6011.method_12789(OWNER).orElse(null); }
    // STYLE packs color, hat and look as three 4-bit fields
    public int color() { return field_6011.method_12789(STYLE) & 15; }
    public int hat() { return field_6011.method_12789(STYLE) >> 4 & 15; }
    public int look() { return field_6011.method_12789(STYLE) >> 8 & 15; }
    @Override protected void method_5693(class_2945.class_9222 builder) { super.method_5693(builder); builder.method_56912(BACKPACK, false); builder.method_56912(STYLE, 0); builder.method_56912(OWNER, Optional.empty()); }
    public boolean hasBackpack() { return field_6011.method_12789(BACKPACK); }
    public EmberMouse(class_1299<? extends EmberMouse> type, class_1937 level) { super(type, level); method_5684(true); method_5971(); method_5942().method_6354(true); }
    public static class_5132.class_5133 attributes() { return class_1308.method_26828().method_26868(class_5134.field_23716, 20).method_26868(class_5134.field_23719, 0.22).method_26868(class_5134.field_47761, 1).method_26868(class_5134.field_23717, 24); }
    protected void method_5959() { field_6201.method_6277(0, new class_1347(this)); }
    /**
     * When method_8608 is false, a non-owner gets field_5811 and nothing opens. Otherwise a
     * class_3222 player gets the PetProgress screen for their pet stack.
     */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { if (!method_37908().method_8608() && !player.method_5667().equals(owner)) return class_1269.field_5811; if (player instanceof class_3222 serverPlayer) PetProgress.open(serverPlayer, CompanionSystems.get(serverPlayer)); return class_1269.method_29236(method_37908().method_8608()); }
    @Override public boolean method_5643(class_1282 source, float amount) { return false; }
    @Override public boolean method_5679(class_1282 source) { return true; }
    public void method_6078(class_1282 source) {}
    public void method_5768() {}
    public boolean method_5810() { return false; }
    protected void method_6070() {}
    public void method_5697(class_1297 other) {}
    public boolean method_5931() { return false; }
    public boolean method_31746() { return false; }
    @Override public void method_5773() {
        super.method_5773();
        method_5646();
        method_5855(method_5748());
        if (method_37908().field_9236) return;
        class_3222 player = owner == null ? null : method_37908().method_8503().method_3760().method_14602(owner);
        // Leaving here also skips the tracked-data updates below.
        if (player == null || player.method_37908() != method_37908() || !CompanionSystems.equipped(player)) { method_31472(); return; }
        field_6011.method_12778(OWNER, Optional.of(owner));
        PetStyle.State style = PetStyle.get(player);
        field_6011.method_12778(STYLE, style.color() | style.hat() << 4 | style.look() << 8);
        class_1799 petStack = CompanionSystems.get(player);
        field_6011.method_12778(BACKPACK, PetBackpack.unlocked(petStack));
        class_2561 savedName = petStack.method_57824(class_9334.field_49631);
        PetProgress.State progress = PetProgress.read(petStack);
        // A saved name "Pip" with level 3 becomes "Pip - lvl 3". With no progress it becomes "Pip
        // - lvl 1", and with no saved name it is null.
        class_5250 petName = savedName == null ? null : savedName.method_27661().method_27693(" - lvl " + (progress == null ? 1 : progress.level()));
        // The compare keeps an unchanged name from being set again on every call.
        if (!Objects.equals(method_5797(), petName)) method_5665(petName);
        if (method_5987()) return;
        // The teleport covers falling below method_31607 + 2 and a method_5858 above 144.
        if (method_23318() < method_37908().method_31607() + 2 || method_5858(player) > 144) { returnTo(player); return; }
        // Once a second: count checks where navigation is active but the mouse has barely moved.
        if (field_6012 % 20 == 0) {
            if (!field_6189.method_6357() && method_19538().method_1025(lastPosition) < 0.02) stuck++; else stuck = 0;
            lastPosition = method_19538();
            if (stuck >= 4 && method_5858(player) > 9) { returnTo(player); return; }
        }
        // The path is reissued only every tenth field_6012. Setting nextStroll to 40 delays
        // strolling once the mouse is close again.
        if (method_5858(player) > 9) { if (field_6012 % 10 == 0) field_6189.method_6335(player, 1.0); nextStroll = 40; return; }
        if (--nextStroll > 0) return;
        nextStroll = 12 + field_5974.method_43048(21);
        // Occasionally stop and look at the owner for a while instead of strolling.
        if (field_5974.method_43048(4) == 0) {
            nextStroll = 40 + field_5974.method_43048(61);
            field_6189.method_6340();
            method_5988().method_6226(player, 25, 25);
            return;
        }
        double angle = field_5974.method_43058() * Math.PI * 2;
        // The radius lies between 1 and 2.5 blocks from the owner.
        double radius = 1 + field_5974.method_43058() * 1.5;
        // Pick a random spot near the owner and probe from two blocks above to two below for safe ground
        class_2338 target = class_2338.method_49637(player.method_23317() + Math.cos(angle) * radius, player.method_23318(), player.method_23321() + Math.sin(angle) * radius);
        // The highest safe cell wins. If none of the five passes, this turn does nothing and the
        // countdown set above retries later.
        for (int dy = 2; dy >= -2; dy--) { class_2338 p = target.method_10069(0, dy, 0); if (safe(p)) { field_6189.method_6337(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0.72); return; } }
    }
    /**
     * A cell passes when it satisfies method_22340, the block below passes method_26216, its fluid
     * passes method_15769, and the entity's box shifted to the cell centre passes method_8587.
     */
    private boolean safe(class_2338 p) {
        return method_37908().method_22340(p) && method_37908().method_8320(p.method_10074()).method_26216(method_37908(), p.method_10074())
                && method_37908().method_8316(p).method_15769()
                && method_37908().method_8587(this, method_5829().method_989(p.method_10263() + 0.5 - method_23317(), p.method_10264() - method_23318(), p.method_10260() + 0.5 - method_23321()));
    }
    public void returnTo(class_3222 player) {
        field_6189.method_6340(); stuck = 0; nextStroll = 30;
        // The search grows from radius 1 to 3 as full squares, so inner cells are tested again. In
        // each column dy runs from 1 down to -2. The first safe cell wins, keeping method_36454
        // and zeroing the velocity.
        for (int radius = 1; radius <= 3; radius++) for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) for (int dy = 1; dy >= -2; dy--) { class_2338 p = player.method_24515().method_10069(dx, dy, dz); if (safe(p)) { method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, method_36454(), 0); method_18799(class_243.field_1353); return; } }
        // If no cell qualifies, the entity lands exactly on the player's coordinates.
        method_5808(player.method_23317(), player.method_23318(), player.method_23321(), method_36454(), 0); method_18799(class_243.field_1353);
    }
}
