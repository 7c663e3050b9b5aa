/*
 * Boots the game host and checks that startup registered the expected pieces. These are eleven
 * top-level commands, a spin payload receiver on each side, two registry entries, and JEI and Jade
 * plugin data. It ends by running /obdeza and checking the chat line it prints.
 */
package se.obdeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mezz.jei.library.JeiHost;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.casino.SpinRequest;
import se.obdeza.casino.SpinResult;
import se.obdeza.content.ObdezaContent;
import snownee.jade.impl.JadeHost;

/** The mod starts from fabric.mod.json: main and client entrypoints, then the JEI and Jade plugins. */
class StartTest {
    @Test
    void entrypointsRegisterContentPayloadsCommandsAndPlugins() {
        HostLauncher.start();
        var root = HostLauncher.server.method_3734().method_9235().getRoot();
        for (String command : new String[] {"obdeza", "shop", "price", "pay", "trade", "ps", "fish", "fishingcontest", "pet", "rtp", "ah"})
            assertNotNull(root.getChild(command), command);
        assertTrue(ServerPlayNetworking.hasReceiver(SpinRequest.TYPE));
        assertTrue(ClientPlayNetworking.hasReceiver(SpinResult.TYPE));
        // The registered item must be the very ObdezaContent object, not just some entry under
        // that id.
        assertEquals(ObdezaContent.GUIDE_BOOK, class_7923.field_41178.method_10223(Obdeza.id("guide_book")));
        assertNotNull(class_7923.field_41175.method_10223(Obdeza.id("shipping_chest")));
        assertFalse(JeiHost.categories().isEmpty());
        assertFalse(JadeHost.dataProviders().isEmpty());
        // This first output() result is discarded. The check below reads get(0) from the call made
        // after the command.
        HostLauncher.output();
        HostLauncher.command("/obdeza");
        // Only the prefix is compared, so any text after "Coins: " passes.
        assertTrue(HostLauncher.output().get(0).startsWith("[chat] Obdeza — Coins: "));
    }
}
