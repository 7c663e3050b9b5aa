/*
 * Tests LootStackSafety.split, which breaks stacks into smaller ones, in a single task queued on
 * mc.method_1576() at tick 30. It first confirms that an item entity holding 108 of field_8759
 * throws when written with method_5647. It then splits named stacks of several sizes and verifies
 * the totals, the per-stack limits, the kept name, an NBT round trip and a repeat split. The task
 * sets done only if everything passes, and tick calls mc.method_1592() after tick 45 only once
 * done is set.
 */
package se.obdeza.client.render;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

import se.obdeza.gameplay.LootStackSafety;

@Environment(EnvType.CLIENT)
public final class LootStackCheck { private static int ticks; private static volatile boolean done;
    private static void check(boolean v, String m) { if (!v) throw new AssertionError(m); }
    public static void tick(class_310 mc) {
        if (++ticks == 30) mc.method_1576().execute(() -> {
            class_3218 w = mc.method_1576().method_30002();
            class_1542 item = new class_1542(w, 0.0, -50.0, 0.0, new class_1799(class_1802.field_8759, 108));
            boolean threw = false;
            try { item.method_5647(new class_2487()); } catch (Exception e) { threw = true; }
            check(threw, "Expected original 108-item save failure was not reproduced");
            // The sizes straddle the 99 cap and the method_7914() limit. For example, 1728 must
            // come back as stacks of at most 99 each that still sum to 1728.
            for (int count : new int[]{1,64,65,99,100,108,256,1728}) {
                class_1799 original = new class_1799(class_1802.field_8759, count);
                original.method_57379(class_9334.field_49631, class_2561.method_43470("Loot QA"));
                ArrayList<class_1799> stacks = new ArrayList<>(); stacks.add(original); LootStackSafety.split(stacks);
                check(stacks.stream().mapToInt(class_1799::method_7947).sum() == count, "Loot count changed");
                for (class_1799 s : stacks) {
                    check(s.method_7947() <= s.method_7914() && s.method_7947() <= 99, "Oversized drop remains");
                    check(s.method_7964().getString().equals("Loot QA"), "Lost components");
                    class_1542 roundTrip = new class_1542(w, 0.0, -50.0, 0.0, s);
                    class_2487 nbt = roundTrip.method_5647(new class_2487());
                    class_1542 loaded = new class_1542(w, 0.0, -50.0, 0.0, class_1799.field_8037); loaded.method_5651(nbt);
                    check(class_1799.method_7973(s, loaded.method_6983()), "Entity roundtrip changed drop");
                }
                // Splitting an already split list must keep its stack count.
                int repeated = stacks.size(); LootStackSafety.split(stacks); check(stacks.size() == repeated, "Repeated normalization changed loot");
            }
            // field_8634 is checked against a limit of 16. Splitting 108 needs at least 7 stacks,
            // since six stacks of 16 give only 96.
            ArrayList<class_1799> weak = new ArrayList<>(); weak.add(new class_1799(class_1802.field_8634, 108)); LootStackSafety.split(weak);
            check(weak.stream().allMatch(s -> s.method_7947() <= 16) && weak.stream().mapToInt(class_1799::method_7947).sum() == 108, "Small-stack item split incorrect");
            System.out.println("LOOT_STACK_QA: original 108-item crash reproduced; split counts 1..1728, components, normal/small limits, idempotence and item-entity save/load PASS");
            done = true;
        });
        // If any check throws, done stays false and this never calls mc.method_1592().
        if (done && ticks > 45) mc.method_1592();
    }
}
