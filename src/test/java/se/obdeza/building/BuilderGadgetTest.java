/*
 * Each test gets its gadget from gadget(). It places one stone block at z 30, puts the charged
 * gadget in the slot at field_7545 and twenty material items in slot 9, and uses the stone with
 * method_5660 set true so that stone becomes the MATERIAL. The tests then check four things: a 3
 * by 3 layer costs nine items and nine times COST energy; a plain use and a use with method_5660
 * true cycle mode and radius; placing stops when the energy runs short; and the exchanger swaps
 * three dirt blocks for stone and hands the dirt back.
 */
package se.obdeza.building;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 31: building gadget (select stone, place, mode and radius, energy) and exchanging gadget. */
class BuilderGadgetTest {
    private static class_1799 gadget(class_1792 gadget, long energy, int x) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        p.method_5808(x + 0.5, 65, 27.5, 0, 0);
        HostLauncher.overworld.method_8501(new class_2338(x, 64, 30), class_2246.field_10340.method_9564());
        class_1799 tool = new class_1799(gadget);
        ((BuilderGadgetItem) gadget).setStoredEnergy(tool, energy);
        p.method_31548().method_5447(p.method_31548().field_7545, tool);
        p.method_31548().method_5447(9, new class_1799(class_1802.field_20391, 20));
        p.method_5660(true);
        HostLauncher.useBlock(new class_2338(x, 64, 30));
        p.method_5660(false);
        // The select step stores the block's id string on the stack under MATERIAL, and every
        // later check depends on it being stone.
        assertEquals("minecraft:stone", tool.method_57824(BuilderGadgetItem.MATERIAL));
        // Drains the output so setup messages do not carry into the tests.
        HostLauncher.output();
        return tool;
    }

    @Test
    void selectsMaterialBuildsSurfaceAndCyclesModeAndRadius() {
        class_1799 tool = gadget(ObdezaContent.BUILDING_GADGET, 10_000, 720);
        HostLauncher.useBlock(new class_2338(720, 64, 30));
        // Nine stone blocks at y 65, x 719 to 721 and z 29 to 31: the default radius of 1 fills a
        // 3 by 3 square over the clicked block.
        for (int dx = -1; dx <= 1; dx++) for (int dz = 29; dz <= 31; dz++)
            assertTrue(HostLauncher.overworld.method_8320(new class_2338(720 + dx, 65, dz)).method_27852(class_2246.field_10340));
        // 20 items minus 9 placed leaves 11 in slot 9.
        assertEquals(11, HostLauncher.player.method_31548().method_5438(9).method_7947());
        assertEquals(10_000 - 9 * BuilderGadgetItem.COST, ((BuilderGadgetItem) tool.method_7909()).getStoredEnergy(tool));
        HostLauncher.useItem();
        // One plain use moves MODE from its default 0 to 1; the same use with method_5660 true
        // moves RADIUS from its default 1 to 2 instead.
        assertEquals(1, tool.method_57825(BuilderGadgetItem.MODE, 0));
        HostLauncher.player.method_5660(true);
        HostLauncher.useItem();
        HostLauncher.player.method_5660(false);
        assertEquals(2, tool.method_57825(BuilderGadgetItem.RADIUS, 1));
    }

    @Test
    void placementStopsWhenEnergyRunsOut() {
        class_1799 tool = gadget(ObdezaContent.BUILDING_GADGET, 250, 740);
        HostLauncher.useBlock(new class_2338(740, 64, 30));
        // Only two blocks are placed (20 - 18) and 50 energy is left, so two placements cost 200
        // out of 250, and 50 is too little for a third.
        assertEquals(18, HostLauncher.player.method_31548().method_5438(9).method_7947());
        assertEquals(50, ((BuilderGadgetItem) tool.method_7909()).getStoredEnergy(tool));
    }

    @Test
    void exchangerSwapsDirtForStoneAndGivesTheDirtBack() {
        gadget(ObdezaContent.EXCHANGING_GADGET, 10_000, 760);
        // Turns the three blocks at z 31, x 759 to 761, into dirt, in the row beside the stone
        // used for selection at z 30.
        for (int dx = -1; dx <= 1; dx++) HostLauncher.overworld.method_8501(new class_2338(760 + dx, 64, 31), class_2246.field_10566.method_9564());
        HostLauncher.useBlock(new class_2338(760, 64, 31));
        for (int dx = -1; dx <= 1; dx++) assertTrue(HostLauncher.overworld.method_8320(new class_2338(760 + dx, 64, 31)).method_27852(class_2246.field_10340));
        // Three stone are spent, so 20 - 3 = 17 remain, and all three replaced dirt blocks come
        // back into the inventory.
        assertEquals(17, HostLauncher.player.method_31548().method_5438(9).method_7947());
        assertEquals(3, HostLauncher.player.method_31548().method_18861(class_1802.field_8831), "the replaced dirt comes back");
    }
}
