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
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.client.render.*;
import se.obdeza.content.ObdezaContent;

/** Job 38: block-entity and entity renderers, model layers, feature layers, the crown item renderer and model plugins. */
class RenderersTest {
    @Test
    void clientEntrypointRegistersRenderersLayersAndModelPlugins() {
        HostLauncher.start();
        var factories = class_5616.all();
        var renderers = new java.util.HashMap<Object, Object>();
        factories.forEach((type, factory) -> renderers.put(type, factory.create(new class_5614.class_5615())));
        assertInstanceOf(SprinklerRenderer.class, renderers.get(ObdezaContent.SPRINKLER_ENTITY));
        assertInstanceOf(MonitorTextRenderer.class, renderers.get(ObdezaContent.RACE_MONITOR_ENTITY));
        assertInstanceOf(MonitorLightsRenderer.class, renderers.get(ObdezaContent.STORAGE_MONITOR_ENTITY));
        assertEquals(22, factories.keySet().stream().filter(t -> class_7923.field_41181.method_10221(t).method_12836().equals("obdeza")).count());

        var dispatcher = HostLauncher.client.method_1561();
        assertInstanceOf(EmberMouseRenderer.class, dispatcher.method_3953(ObdezaContent.EMBER_MOUSE_ENTITY.method_5883(HostLauncher.overworld)));
        assertInstanceOf(RitualBossRenderer.class, dispatcher.method_3953(ObdezaContent.RITUAL_BOSS_ENTITY.method_5883(HostLauncher.overworld)));
        var features = ((class_1007) dispatcher.method_3953(HostLauncher.client.field_1724)).features();
        assertTrue(features.stream().anyMatch(HollowKingCrownLayer.class::isInstance));
        assertTrue(features.stream().anyMatch(ObdezaArmorLayer.class::isInstance));
        assertNotNull(EntityModelLayerRegistry.get(RitualBossModel.FROST_LAYER).createModelData());
        assertNotNull(EntityModelLayerRegistry.get(ObdezaArmorLayer.SHOULDER_LAYER).createModelData());
        assertInstanceOf(HollowKingCrownItemRenderer.class, BuiltinItemRendererRegistry.INSTANCE.get(ObdezaContent.HOLLOW_KING_CROWN));

        var models = ModelLoadingPlugin.runPlugins();
        assertTrue(models.extraModels().contains(Obdeza.id("item/obdeza_pickaxe_hand")));
        class_1058 sprite = new class_1058(Obdeza.id("atlas"), Obdeza.id("block/x"));
        class_1087 plain = () -> sprite;
        assertInstanceOf(ConduitModel.class, models.modifyModelAfterBake().invoker().modifyModelAfterBake(plain,
                ModelModifier.AfterBake.Context.of(new class_1091(Obdeza.id("water_pipe"), ""), Obdeza.id("block/water_pipe"), id -> sprite)));
    }
}
