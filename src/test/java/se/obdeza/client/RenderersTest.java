/*
 * Drives the client entrypoint's registrations inside the host started by HostLauncher.start() and
 * checks them from two sides. The first test looks each renderer, model layer, feature layer, item
 * renderer and model plugin up in its registry. The second ticks the world and counts what the
 * frame records for a water pump, an equipped pet and a thrown snowball. Both tests share one
 * launched client, player and overworld, so the second test moves the player away, unequips the
 * pet and discards the snowball before its last checks.
 */
package se.obdeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1007;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.class_953;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.client.render.*;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;

/** Job 38: block-entity and entity renderers, model layers, feature layers, the crown item renderer and model plugins. */
class RenderersTest {
    @Test
    void clientEntrypointRegistersRenderersLayersAndModelPlugins() {
        HostLauncher.start();
        var factories = class_5616.all();
        var renderers = new java.util.HashMap<Object, Object>();
        // Each factory is built with a fresh context, so the map holds real renderer instances
        // keyed by block-entity type, and the instance checks below fail if a factory is
        // registered under the wrong type.
        factories.forEach((type, factory) -> renderers.put(type, factory.create(new class_5614.class_5615())));
        assertInstanceOf(SprinklerRenderer.class, renderers.get(ObdezaContent.SPRINKLER_ENTITY));
        assertInstanceOf(MonitorTextRenderer.class, renderers.get(ObdezaContent.RACE_MONITOR_ENTITY));
        assertInstanceOf(MonitorLightsRenderer.class, renderers.get(ObdezaContent.STORAGE_MONITOR_ENTITY));
        // Only types whose registry id has the obdeza namespace are counted, so vanilla renderers
        // never change the figure; adding or removing one of the mod's block-entity renderers
        // means updating 22.
        assertEquals(22, factories.keySet().stream().filter(t -> class_7923.field_41181.method_10221(t).method_12836().equals("obdeza")).count());

        var dispatcher = HostLauncher.client.method_1561();
        // The entities are created in the overworld only to ask the dispatcher which renderer it
        // picks for them; they are never added to the world.
        assertInstanceOf(EmberMouseRenderer.class, dispatcher.method_3953(ObdezaContent.EMBER_MOUSE_ENTITY.method_5883(HostLauncher.overworld)));
        assertInstanceOf(RitualBossRenderer.class, dispatcher.method_3953(ObdezaContent.RITUAL_BOSS_ENTITY.method_5883(HostLauncher.overworld)));
        // The player's renderer is cast to reach its feature list, which must hold both mod
        // layers.
        var features = ((class_1007) dispatcher.method_3953(HostLauncher.client.field_1724)).features();
        assertTrue(features.stream().anyMatch(HollowKingCrownLayer.class::isInstance));
        assertTrue(features.stream().anyMatch(ObdezaArmorLayer.class::isInstance));
        assertNotNull(EntityModelLayerRegistry.get(RitualBossModel.FROST_LAYER).createModelData());
        assertNotNull(EntityModelLayerRegistry.get(ObdezaArmorLayer.SHOULDER_LAYER).createModelData());
        assertInstanceOf(HollowKingCrownItemRenderer.class, BuiltinItemRendererRegistry.INSTANCE.get(ObdezaContent.HOLLOW_KING_CROWN));

        // Runs the registered model loading plugins and returns what they collected: the extra
        // models to load and the after-bake modifier event.
        var models = ModelLoadingPlugin.runPlugins();
        assertTrue(models.extraModels().contains(Obdeza.id("item/obdeza_pickaxe_hand")));
        // A baked model built from a lambda that returns one sprite is enough input for the
        // after-bake hook, which must turn the water_pipe model into a ConduitModel.
        class_1058 sprite = new class_1058(Obdeza.id("atlas"), Obdeza.id("block/x"));
        class_1087 plain = () -> sprite;
        assertInstanceOf(ConduitModel.class, models.modifyModelAfterBake().invoker().modifyModelAfterBake(plain,
                ModelModifier.AfterBake.Context.of(new class_1091(Obdeza.id("water_pipe"), ""), Obdeza.id("block/water_pipe"), id -> sprite)));
    }

    @Test
    void eachFrameDrawsTheBlockEntitiesAndEntitiesNearTheCamera() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var frame = HostLauncher.client.method_22940().method_23000();
        // 2600 >> 4 is 162, so chunk (162, 162) is loaded before any block is set there.
        world.method_8497(2600 >> 4, 2600 >> 4);
        // The player stands 3.5 blocks from the pump on the z axis, well inside the renderer's
        // range.
        HostLauncher.player.method_5814(2600.5, 64, 2596.5);
        class_2338 pump = new class_2338(2600, 64, 2600);
        world.method_8501(pump, ObdezaContent.WATER_PUMP.method_9564());
        // Attaching an ember mouse item as the companion is what brings the pet entity into the
        // world, where it is counted below.
        HostLauncher.player.setAttached(CompanionSystems.ITEM, new class_1799(ObdezaContent.EMBER_MOUSE));
        var snowball = ObdezaContent.FROST_SNOWBALL_ENTITY.method_5883(world);
        snowball.method_5814(2598.5, 66, 2600.5);
        world.method_8649(snowball);
        // Two ticks let the pump, the pet and the snowball reach the client before the frame is
        // read.
        HostLauncher.tick(2);
        // The pump's piston head must record exactly 24 draws with the smooth stone texture; any
        // change to that geometry changes the count.
        assertEquals(24, frame.drawn(class_1921.method_23578(class_2960.method_60656("textures/block/smooth_stone.png"))), "the pump's piston head");
        assertTrue(frame.drawn(class_1921.method_23578(Obdeza.id("textures/entity/ember_mouse.png"))) > 0, "the equipped pet");
        // The snowball is found by type in the client world's entity list, so the check is made on
        // the synced client copy, not on the server entity.
        var thrown = HostLauncher.client.field_1687.entityList().stream().filter(e -> e.method_5864() == ObdezaContent.FROST_SNOWBALL_ENTITY).findFirst().orElseThrow();
        assertInstanceOf(class_953.class, HostLauncher.client.method_1561().method_3953(thrown));

        // Out of the pump renderer's 64 blocks nothing of it is drawn; gone from the server, gone from the client.
        HostLauncher.player.method_5814(2600.5, 64, 2700.5);
        // Moving to z 2700.5 puts the player 100.5 blocks from the pump, past the renderer's 64
        // blocks, and the empty stack unequips the pet.
        HostLauncher.player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
        snowball.method_31472();
        HostLauncher.tick(2);
        assertEquals(0, frame.drawn(class_1921.method_23578(class_2960.method_60656("textures/block/smooth_stone.png"))));
        // After the two ticks no ember mouse may be left in the client world.
        assertTrue(HostLauncher.client.field_1687.entityList().stream().noneMatch(e -> e.method_5864() == ObdezaContent.EMBER_MOUSE_ENTITY));
        world.method_8650(pump, false);
    }
}
