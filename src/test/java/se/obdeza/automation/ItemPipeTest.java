/*
 * Builds a straight row of chest, two item pipes and chest, then runs ticks while both pipe ends
 * insert and checks that nothing moves. It then uses the first pipe's menu to set the face toward
 * the source chest to extract, with a filter of one item kind. After more ticks all five filtered
 * items must be in the target chest, and the four items of the other kind must still be in the
 * source. The menu steps run in a set order: click the mode slot, clear the stack handed to the
 * menu, click the filter slot with the filter stack handed over, then close the menu so the block
 * state holds EXTRACT_WEST.
 */
package se.obdeza.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 22: item pipe menu switches a face to extract and sets its filter; the pipe moves only filtered items. */
class ItemPipeTest {
    @Test
    void extractFaceWithFilterMovesOnlyMatchingItems() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        // The arguments are the block coordinates shifted right by 4, so divided by 16: 1480 gives
        // 92 and 10 gives 0, the column that holds every block placed below.
        world.method_8497(1480 >> 4, 10 >> 4);
        player.method_5814(1481.5, 64, 12.5);
        player.method_5660(false);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Source, pipe, second pipe (placed below) and target lie on one line, each one block from
        // the last, so the two chests are linked only through the two pipes; the EXTRACT_WEST
        // assert shows the source lies on the pipe's west side.
        class_2338 source = new class_2338(1480, 64, 10), pipe = source.method_10078(), target = pipe.method_10078().method_10078();
        world.method_8501(source, ObdezaContent.OBDEZA_CHEST.method_9564());
        world.method_8501(target, ObdezaContent.OBDEZA_CHEST.method_9564());
        world.method_8501(pipe, ObdezaContent.ITEM_PIPE.method_9564());
        world.method_8501(pipe.method_10078(), ObdezaContent.ITEM_PIPE.method_9564());
        var from = (class_1263) world.method_8321(source);
        var to = (class_1263) world.method_8321(target);
        // Slot 0 gets the five items the filter will name and slot 1 gets four of another kind,
        // which must stay put.
        from.method_5447(0, new class_1799(class_1802.field_20391, 5));
        from.method_5447(1, new class_1799(class_1802.field_17520, 4));

        // Nothing set to extract: both faces insert, nothing moves.
        HostLauncher.tick(10);
        assertEquals(0, to.method_18861(class_1802.field_20391));

        // Use the first pipe: its menu edits the face toward the source chest.
        HostLauncher.useBlock(pipe);
        // The use must leave an ItemPipeMenu on the player; assertInstanceOf both checks and casts
        // it, so a wrong menu fails here and not on the clicks.
        var menu = assertInstanceOf(ItemPipeMenu.class, player.field_7512);
        menu.method_7593(0, 0, class_1713.field_7790, player); // mode: extract
        menu.method_34254(new class_1799(class_1802.field_20391, 3));
        menu.method_7593(1, 0, class_1713.field_7790, player); // filter: only this item
        menu.method_34254(class_1799.field_8037);
        // The menu is closed before the block state is read, because the END_MODE assert reads the
        // world and not the menu.
        player.method_7346();
        assertEquals(ItemPipeBlock.EndMode.EXTRACT_WEST, world.method_8320(pipe).method_11654(ItemPipeBlock.END_MODE));

        // Twenty ticks let all five filtered items cross both pipes; the four asserts check both
        // chests for both kinds, so a pipe that moved everything or nothing fails.
        HostLauncher.tick(20);
        assertEquals(5, to.method_18861(class_1802.field_20391));
        assertEquals(0, from.method_18861(class_1802.field_20391));
        assertEquals(4, from.method_18861(class_1802.field_17520));
        assertEquals(0, to.method_18861(class_1802.field_17520));
    }
}
