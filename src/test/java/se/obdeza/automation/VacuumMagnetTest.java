/*
 * Places a chest with a vacuum magnet on top of it and spawns one item entity close by and one
 * farther out along x. After six ticks only the near stack may be in the chest, and the near
 * entity must no longer be alive. The far entity is handled at the end, since the magnet leaves it
 * in the world.
 */
package se.obdeza.automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 22: vacuum magnet pulls nearby item entities into the container it is mounted on. */
class VacuumMagnetTest {
    @Test
    void magnetPullsItemsInRangeIntoMountedChest() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        world.method_8497(900 >> 4, 10 >> 4);
        class_2338 chest = new class_2338(900, 64, 10);
        world.method_8501(chest, ObdezaContent.OBDEZA_CHEST.method_9564());
        world.method_8501(chest.method_10084(), ObdezaContent.VACUUM_MAGNET.method_9564()); // mounted down, on the chest
        // The near stack spawns at x 902.5, 2.5 blocks from the chest's x of 900, and the far one
        // at 906.5, 6.5 blocks out, so the magnet's reach must fall between those two distances.
        var near = new class_1542(world, 902.5, 66, 10.5, new class_1799(class_1802.field_17520, 7));
        var far = new class_1542(world, 906.5, 66, 10.5, new class_1799(class_1802.field_20391, 3));
        world.method_8649(near);
        world.method_8649(far);
        // Six ticks are enough for the pull and the insert; the counts then show that all seven
        // near items arrived and none of the three far ones.
        HostLauncher.tick(6);
        var inventory = (class_1263) world.method_8321(chest);
        assertEquals(7, inventory.method_18861(class_1802.field_17520));
        assertEquals(0, inventory.method_18861(class_1802.field_20391));
        // The near entity must be gone once its whole stack has gone into the chest.
        assertFalse(near.method_5805());
        far.method_31472();
    }
}
