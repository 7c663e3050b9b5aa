// Stand-in for Minecraft 1.21.1 (client/MinecraftClient): the one client; holds the client world, player,
// current screen and options; setScreen runs a screen's init and Fabric's screen events. Each tick takes what the
// server sent; each frame draws the world, the HUD and the screen into buffers that show nothing.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.impl.Host;

public class class_310 implements class_3678 {
    private static class_310 instance;
    public class_638 field_1687; // world
    public class_315 field_1690 = new class_315(); // options
    public java.io.File field_1697 = new java.io.File("run"); // runDirectory
    public class_329 field_1705 = new class_329(this); // inGameHud
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761 = new class_636(this); // interactionManager
    public class_239 field_1765; // crosshairTarget
    public class_327 field_1772 = new class_327(); // textRenderer
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private class_3300 resourceManager;
    private class_918 itemRenderer;
    private class_276 framebuffer;
    private class_1060 textureManager;
    private class_776 blockRenderManager;
    private class_1092 bakedModelManager;
    private class_898 entityRenderDispatcher;
    private class_4599 bufferBuilders;
    private class_5599 entityModelLoader;
    private final class_761 worldRenderer = new class_761();
    /** Host: where the mouse is on the scaled window (off the window until moved). */
    public double mouseX = -1, mouseY = -1;
    /** True once scheduleStop was called. */
    public boolean stopping;

    public class_310() { instance = this; }

    /** Host: joins the client to the server player's game: a client world and a client player with its UUID and name. */
    public void join(class_3222 serverPlayer) {
        field_1687 = new class_638();
        field_1724 = new class_746(this, field_1687, serverPlayer.method_7334());
        field_1724.method_5814(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
        field_1687.method_8649(field_1724);
    }

    /** Host: one client tick: what the server sent arrives (its world near the player, the player's state, the
     *  open menu's and the inventory's slots and properties, synced attachments), then the HUD, the open screen and
     *  the playing sounds tick. */
    public void tick() {
        class_3222 owner = net.fabricmc.loader.impl.Host.player;
        if (field_1724 != null && owner != null) {
            field_1687.mirror(owner.method_37908(), owner, field_1724, field_1690.method_42503().method_41753());
            field_1724.follow(owner);
            syncMenu(owner.field_7498, field_1724.field_7498);
            if (owner.field_7512 != owner.field_7498 && field_1724.field_7512.field_7763 == owner.field_7512.field_7763) syncMenu(owner.field_7512, field_1724.field_7512);
            if (owner.overlayMessage != null) { field_1705.method_1758(owner.overlayMessage, false); owner.overlayMessage = null; }
            // Synced attachments of the server player reach the client player when its predicate allows.
            for (var type : net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.all())
                if (type.isSynced() && type.syncPredicate().test(owner, owner)) class_638.attach(type, owner, field_1724);
        }
        field_1705.tick();
        if (field_1755 != null) field_1755.method_25393();
        soundManager.tick();
    }
    /** The client menu takes the server menu's changed slots, carried stack and properties, as the game's screen handler packets carry them. */
    private static void syncMenu(class_1703 server, class_1703 client) {
        for (int i = 0; i < Math.min(server.field_7761.size(), client.field_7761.size()); i++) {
            class_1799 stack = server.field_7761.get(i).method_7677();
            if (!class_1799.method_7973(stack, client.field_7761.get(i).method_7677())) client.field_7761.get(i).method_7673(stack.method_7972());
        }
        if (!class_1799.method_7973(server.method_34255(), client.method_34255())) client.method_34254(server.method_34255().method_7972());
        for (int i = 0; i < Math.min(server.properties().size(), client.properties().size()); i++) {
            int value = server.properties().get(i).method_17407();
            if (client.properties().get(i).method_17407() != value) client.method_7606(i, value);
        }
    }
    /** Host: one frame, drawn after the tick as the game does: the camera follows the player, the world, the HUD, then the open screen. */
    public void render() {
        if (field_1724 == null || field_1687 == null) return;
        class_4597.class_4598 consumers = method_22940().method_23000();
        consumers.clearDrawn();
        class_4184 camera = method_1561().field_4686;
        camera.update(field_1724);
        worldRenderer.render(this, camera, consumers);
        consumers.method_22993();
        class_332 graphics = new class_332(this, consumers);
        class_9779 tickCounter = new class_9779();
        field_1705.method_1753(graphics, tickCounter);
        if (field_1755 != null) field_1755.method_25394(graphics, (int) mouseX, (int) mouseY, 1.0F);
        graphics.method_51452();
        consumers.method_22993();
    }
    public void execute(Runnable task) { task.run(); }
    public static class_310 method_1551() { return instance; } // getInstance

    public void method_1507(class_437 screen) { // setScreen
        class_437 old = field_1755;
        if (old != null && old != screen) {
            old.method_25432();
            if (old instanceof class_465<?> handled && field_1724 != null && handled.field_2797 != field_1724.field_7498) {
                class_3222 server = Host.player;
                if (server != null && server.field_7512 != server.field_7498 && server.field_7512.field_7763 == handled.field_2797.field_7763)
                    server.method_7346();
                if (field_1724.field_7512 == handled.field_2797) field_1724.method_7346();
            }
        }
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Runs a screen's init between Fabric's BEFORE_INIT and AFTER_INIT. */
    void initScreen(class_437 screen, int width, int height) {
        ScreenEvents.BEFORE_INIT.invoker().beforeInit(this, screen, width, height);
        screen.method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, width, height);
    }

    @Override public void method_15993() { if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502()); } // onResolutionChanged
    public class_3300 method_1478() { // getResourceManager
        if (resourceManager == null) resourceManager = class_3300.ofClassPath(class_3264.field_14188);
        return resourceManager;
    }
    public class_918 method_1480() { return itemRenderer == null ? itemRenderer = new class_918() : itemRenderer; } // getItemRenderer
    public class_1144 method_1483() { return soundManager; } // getSoundManager
    /** Middle click on a block: its pick stack, if the inventory holds it, becomes the selected hotbar item. */
    public void method_1511() { // doItemPick
        if (field_1724 == null || field_1687 == null || !(field_1765 instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) return;
        class_2680 state = field_1687.method_8320(hit.method_17777());
        if (state.method_26215()) return;
        class_1799 picked = state.method_26204().method_9574(field_1687, hit.method_17777(), state);
        int slot = picked.method_7960() ? -1 : field_1724.method_31548().method_7395(picked);
        if (class_1661.method_7380(slot)) field_1724.method_31548().field_7545 = slot;
        else if (slot >= 0) field_1761.pickFromInventory(slot);
    }
    public CompletableFuture<Void> method_1521() { resourceManager = null; return CompletableFuture.completedFuture(null); } // reloadResources
    public class_276 method_1522() { return framebuffer == null ? framebuffer = new class_276() : framebuffer; } // getFramebuffer
    public class_1060 method_1531() { return textureManager == null ? textureManager = new class_1060() : textureManager; } // getTextureManager
    public class_776 method_1541() { return blockRenderManager == null ? blockRenderManager = new class_776() : blockRenderManager; } // getBlockRenderManager
    public class_1092 method_1554() { return bakedModelManager == null ? bakedModelManager = new class_1092() : bakedModelManager; } // getBakedModelManager
    public class_642 method_1558() { return null; } // getCurrentServerEntry: singleplayer
    public class_898 method_1561() { return entityRenderDispatcher == null ? entityRenderDispatcher = new class_898() : entityRenderDispatcher; } // getEntityRenderDispatcher
    public class_1132 method_1576() { return Host.server instanceof class_1132 server ? server : null; } // getServer
    public void method_1592() { stopping = true; } // scheduleStop
    public class_4071 method_18506() { return null; } // getOverlay: none
    public class_1041 method_22683() { return window; } // getWindow
    public class_4599 method_22940() { return bufferBuilders == null ? bufferBuilders = new class_4599() : bufferBuilders; } // getBufferBuilders
    public class_5599 method_31974() { return entityModelLoader == null ? entityModelLoader = new class_5599() : entityModelLoader; } // getEntityModelLoader
    public class_7196 method_41735() { return new class_7196(); } // createIntegratedServerLoader
}
