/*
 * Checks three gameplay rules in one run on the shared host. Sneaking with the mod's pickaxe
 * breaks a line of connected ore from one break. A player-killed mob drops its head and spawn egg
 * under a seeded random, and the player can pick them up. Firework rockets are held to 99 per
 * stack when a player joins, on pickup and when a rocket entity is added. Each step reuses the
 * same player, so it clears or sets the inventory it reads.
 */
package se.obdeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5762;
import net.minecraft.class_5819;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 30: gameplay (mass mining, mob heads and spawner drops, firework stacks). */
class GameplayTest {
    @Test
    void sneakMiningBreaksVeinKilledMobDropsHeadAndJoinSplitsRockets() {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        p.method_5814(650.5, 65, 9.5);
        // Three ore blocks stand in a line from z 10 to z 12. Breaking only the first must clear
        // all three.
        for (int z = 10; z <= 12; z++) HostLauncher.overworld.method_8501(new class_2338(650, 64, z), class_2246.field_10212.method_9564());
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.OBDEZA_PICKAXE));
        // Sneaking turns mass mining on for this break. It is turned off right after so later
        // breaks stay single.
        p.method_5660(true);
        HostLauncher.breakBlock(new class_2338(650, 64, 10));
        p.method_5660(false);
        for (int z = 10; z <= 12; z++) assertTrue(HostLauncher.overworld.method_8320(new class_2338(650, 64, z)).method_26215(), "ore " + z);

        // a player-killed axolotl drops its textured head and its spawn egg (two 3% rolls; the seed makes both come up);
        // walking onto them picks them up
        HostLauncher.overworld.method_8497(655 >> 4, 20 >> 4);
        class_5762 mob = class_1299.field_28315.method_5883(HostLauncher.overworld);
        mob.method_5814(655.5, 64, 20.5);
        long seed = 0;
        // Tries seeds from 0 upward. Because of the short-circuit, the second float is read only
        // when the first is below the skull chance, so the loop stops at a seed whose two floats
        // pass both rolls in order.
        for (class_5819 r = class_5819.method_43049(seed); r.method_43057() >= SpawnerSystems.MOB_SKULL_CHANCE || r.method_43057() >= SpawnerSystems.SPAWN_EGG_CHANCE; r = class_5819.method_43049(++seed)) {}
        // The mob's own random gets the found seed, so its drop rolls replay that sequence.
        mob.field_5974 = class_5819.method_43049(seed);
        HostLauncher.overworld.method_8649(mob);
        // 1000 damage from the player kills the mob at once and counts as a player kill.
        mob.method_5643(p.method_48923().method_48802(p), 1000f);
        class_1799 head = HostLauncher.overworld.entityList().stream()
                .filter(e -> e instanceof class_1542 item && item.method_6983().method_31574(class_1802.field_8575))
                .map(e -> ((class_1542) e).method_6983()).findFirst().orElse(class_1799.field_8037);
        assertTrue(head.method_57826(class_9334.field_49617), "textured head dropped");
        assertTrue(HostLauncher.overworld.entityList().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_7909() instanceof class_1826 egg && egg.method_8015(item.method_6983()) == class_1299.field_28315), "spawn egg dropped");
        // Ten ticks pass so the dropped items can be picked up when the player walks over them.
        HostLauncher.tick(10);
        // Moves from (650.5, 9.5) by (5, 11) to (655.5, 20.5), where the mob died.
        HostLauncher.move(5, -1, 11);
        assertEquals(1, p.method_31548().method_18861(class_1802.field_8575), "the head is picked up");

        // rockets saved above the 99 cap are split when a player joins
        class_3222 saved = new class_3222(HostLauncher.server, HostLauncher.overworld, new GameProfile(UUID.nameUUIDFromBytes("Saved".getBytes()), "Saved"));
        saved.method_31548().method_5447(0, new class_1799(class_1802.field_8639, 109));
        HostLauncher.join(saved);
        HostLauncher.server.method_3760().removePlayer(saved); // leaves again: later tests expect one player online
        assertEquals(99, saved.method_31548().method_5438(0).method_7947());
        // Adding up every rocket stack shows the split keeps all 109: 99 in slot 0 and 10
        // elsewhere.
        int total = 0;
        for (int i = 0; i < saved.method_31548().method_5439(); i++)
            if (saved.method_31548().method_5438(i).method_31574(class_1802.field_8639)) total += saved.method_31548().method_5438(i).method_7947();
        assertEquals(109, total);
        p.method_31548().method_5448();
        // The player holds 99 and 10. Picking up 89 more must fill stacks to 99 and never above.
        p.method_31548().method_5447(0, new class_1799(class_1802.field_8639, 99));
        p.method_31548().method_5447(1, new class_1799(class_1802.field_8639, 10));
        // picked-up rockets stack to 99, and a rocket entity added to the world carries one rocket
        HostLauncher.overworld.method_8649(new class_1542(HostLauncher.overworld, p.method_23317(), p.method_23318(), p.method_23321(), new class_1799(class_1802.field_8639, 89)));
        HostLauncher.tick(1);
        for (int i = 0; i < p.method_31548().method_5439(); i++)
            if (p.method_31548().method_5438(i).method_31574(class_1802.field_8639)) assertEquals(99, p.method_31548().method_5438(i).method_7947());
        class_1671 rocket = new class_1671(HostLauncher.overworld, p.method_23317(), p.method_23318() + 2, p.method_23321(), new class_1799(class_1802.field_8639, 5));
        HostLauncher.overworld.method_8649(rocket);
        // The entity was given 5 rockets but holds only one.
        assertEquals(1, rocket.method_7495().method_7947());
    }
}
