// Stand-in for Minecraft 1.21.1 (client/render/model/BakedModelManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import org.jetbrains.annotations.Nullable;

/**
 * Baked models. The host may put models by id; the extra models the model loading plugins ask for,
 * and block and item models, are plain holders of their particle sprite, made on first request and
 * passed through the plugins' after-bake modifiers. The plugins run on first use and after reload().
 */
public class class_1092 implements FabricBakedModelManager {
    private record PlainModel(class_1058 particle) implements class_1087 {
        @Override public class_1058 method_4711() { return particle; }
    }

    private ModelLoadingPlugin.SimpleContext plugins;
    private final Map<class_2960, class_1087> models = new HashMap<>();
    private final Map<class_1091, class_1087> topLevelModels = new HashMap<>();

    public class_1092() {}

    /** Host: keeps a baked model under its id. */
    public synchronized void put(class_2960 id, class_1087 model) { models.put(id, model); }

    /** Host: forgets the made models and runs the plugins again on next use. */
    public synchronized void reload() { plugins = null; models.clear(); topLevelModels.clear(); }

    private ModelLoadingPlugin.SimpleContext plugins() {
        if (plugins == null) plugins = ModelLoadingPlugin.runPlugins();
        return plugins;
    }

    private class_1058 sprite(class_4730 id) { return new class_1058(id.atlas, id.texture); }

    private @Nullable class_1087 bake(@Nullable class_1091 topLevelId, class_2960 resourceId) {
        class_1087 model = new PlainModel(sprite(new class_4730(class_1059.field_5275, resourceId)));
        return plugins().modifyModelAfterBake().invoker().modifyModelAfterBake(model, ModelModifier.AfterBake.Context.of(topLevelId, resourceId, this::sprite));
    }

    /** A model put by the host or asked for by a plugin, else null. */
    @Override public synchronized @Nullable class_1087 getModel(class_2960 id) {
        class_1087 model = models.get(id);
        if (model == null && plugins().extraModels().contains(id)) models.put(id, model = bake(null, id));
        return model;
    }

    /** The model of a block state (variant: the state's properties). */
    public synchronized class_1087 getBlockModel(class_2680 state) {
        class_2960 block = class_7923.field_41175.method_10221(state.method_26204());
        String text = state.toString();
        String variant = text.contains("[") ? text.substring(text.indexOf('[') + 1, text.length() - 1) : "";
        return topLevel(new class_1091(block, variant), class_2960.method_60655(block.method_12836(), "block/" + block.method_12832()));
    }

    /** The inventory model of a stack's item. */
    public synchronized class_1087 getItemModel(class_1799 stack) {
        class_2960 item = class_7923.field_41178.method_10221(stack.method_7909());
        return topLevel(new class_1091(item, "inventory"), class_2960.method_60655(item.method_12836(), "item/" + item.method_12832()));
    }

    private class_1087 topLevel(class_1091 id, class_2960 resourceId) {
        class_1087 model = topLevelModels.get(id);
        if (model == null) topLevelModels.put(id, model = bake(id, resourceId));
        return model;
    }
}
