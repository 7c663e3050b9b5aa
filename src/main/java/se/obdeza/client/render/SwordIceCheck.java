/*
 * Runs a scripted series of assertions on the Obdeza sword's upgrade bonuses. Each call advances a
 * tick counter, and each stage is queued onto the integrated server's executor so that it runs on
 * the server thread. The stages at 40, 55, 70, 85 and 100 equip swords on the first player, read
 * the damage attribute and check ice chance, Looting level and freezing; tick 105 stops the
 * client. The base field carries the value captured at 55 into the later stages, so those stages
 * rely on the tick-55 stage having run. Any mismatch throws AssertionError.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;

/** Server-side behaviour checks for Obdeza Sword upgrade effects. */
@Environment(EnvType.CLIENT)
public final class SwordIceCheck {
    /**
     * Counts calls to tick and is never reset, so each stage fires exactly once, on its own value.
     */
    private static int ticks;
    /**
     * Damage attribute with an un-upgraded sword in hand. It is written at tick 55 and read by
     * later stages as the baseline.
     */
    private static double base;
    private SwordIceCheck() {}

    public static void tick(class_310 mc) {
        ticks++;
        // Puts a fresh sword in slot field_6173, so the baseline read at tick 55 includes the
        // sword's own damage.
        if (ticks == 40) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            player.method_5673(class_1304.field_6173, new class_1799(ObdezaContent.OBDEZA_SWORD));
        });
        if (ticks == 55) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            // This local shadows the field, which is why the value is stored through
            // SwordIceCheck.base below.
            double base = player.method_45325(class_5134.field_23721);
            // One preview step gives +1, which must have no ice chance and no Looting yet.
            class_1799 plusOne = ObdezaUpgrades.preview(new class_1799(ObdezaContent.OBDEZA_SWORD));
            if (ObdezaUpgrades.iceChance(plusOne) != 0) throw new AssertionError("Ice before +5");
            class_6880.class_6883<class_1887> looting = player.method_56673().method_30530(class_7924.field_41265).method_40290(class_1893.field_9110);
            if (class_1890.method_8225(looting, plusOne) != 0) throw new AssertionError("Looting before +5");
            // Equipping the +1 sword here gives the server the ticks up to 70 to apply its
            // modifiers before the attribute is read.
            player.method_5673(class_1304.field_6173, plusOne);
            SwordIceCheck.base = base;
        });
        if (ticks == 70) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            // +1 must add exactly 0.75 damage over the baseline.
            check(player.method_45325(class_5134.field_23721), base + 0.75, "+1 sword damage");
            class_6880.class_6883<class_1887> looting = player.method_56673().method_30530(class_7924.field_41265).method_40290(class_1893.field_9110);
            class_1799 stack = new class_1799(ObdezaContent.OBDEZA_SWORD);
            // Ten preview steps build a +10 sword. The +5 point is checked on the way and needs
            // ice 10 and Looting 1.
            for (int i = 1; i <= 10; i++) {
                stack = ObdezaUpgrades.preview(stack);
                if (i == 5 && (ObdezaUpgrades.iceChance(stack) != 10 || class_1890.method_8225(looting, stack) != 1)) throw new AssertionError("+5 Ice/Looting bonus");
            }
            // +10 needs ice 30 and Looting 2.
            if (ObdezaUpgrades.iceChance(stack) != 30) throw new AssertionError("+10 Ice chance");
            if (class_1890.method_8225(looting, stack) != 2) throw new AssertionError("+10 Looting bonus");
            // An enchanted Looting III adds on top of the upgrade bonus.
            stack.method_7978(looting, 3);
            // 2 from the upgrades plus 3 from the enchantment gives 5.
            if (class_1890.method_8225(looting, stack) != 5) throw new AssertionError("+10 Looting does not stack with Looting III");
            player.method_5673(class_1304.field_6173, stack);
        });
        if (ticks == 85) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            // +10 needs 7.5 over the baseline, which is 0.75 per level.
            check(player.method_45325(class_5134.field_23721), base + 7.5, "+10 sword damage");
            // A new mob placed one block along x from the player. The shown code never adds it to
            // the world; it is used only as the target of the damage hook.
            class_1642 mob = new class_1642(class_1299.field_6051, player.method_51469());
            mob.method_5814(player.method_23317() + 1, player.method_23318(), player.method_23321());
            class_1282 damage = player.method_48923().method_48802(player);
            // Fire the damage hook repeatedly until the ice chance procs.
            for (int i = 0; i < 100 && !mob.method_6059(class_1294.field_5909); i++)
                ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(mob, damage, 1, 1, false);
            // Needs the effect field_5909 and method_32312 at least method_32315. At a 30% chance,
            // all 100 tries missing has probability 0.7^100, about 3e-16.
            if (!mob.method_6059(class_1294.field_5909) || mob.method_32312() < mob.method_32315())
                throw new AssertionError("Ice did not freeze mob");
            // Legacy sword: upgrade level 10 plus a stored 5-point attack modifier named
            // gem_attack in the attribute component.
            class_1799 legacy = new class_1799(ObdezaContent.OBDEZA_SWORD);
            legacy.method_57379(ObdezaContent.UPGRADE_LEVEL, 10);
            legacy.method_57379(class_9334.field_49636, class_9285.field_49326.method_57484(class_5134.field_23721,
                    new class_1322(Obdeza.id("gem_attack"), 5, class_1322.class_1323.field_6328), class_9274.field_49217));
            player.method_5673(class_1304.field_6173, legacy);
        });
        if (ticks == 100) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            // Still expects base + 7.5, so the stored 5-point modifier must not add on top of the
            // upgrade damage.
            check(player.method_45325(class_5134.field_23721), base + 7.5, "old +10 sword repair");
            System.out.println("SWORD_ICE_QA: +1/+10 damage, +5/+10 Ice, +5/+10 Looting, enchanted stacking, frozen mob and old sword repair PASS");
        });
        // Stops the client once every stage has reported.
        if (ticks == 105) mc.method_1592();
    }

    /**
     * An absolute tolerance of 0.0001 absorbs floating-point rounding in the attribute sum.
     */
    private static void check(double value, double expected, String description) {
        if (Math.abs(value - expected) > 0.0001) throw new AssertionError(description + ": " + value + " expected " + expected);
    }
}
