// Stand-in for Fabric API (model loading): modifiers applied to models after baking.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.function.Function;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_2960;
import net.minecraft.class_4730;
import org.jetbrains.annotations.Nullable;

public final class ModelModifier {
	private ModelModifier() {}

	@FunctionalInterface
	public interface AfterBake {
		/** Returns the model to use; each modifier gets the previous one's result. */
		@Nullable class_1087 modifyModelAfterBake(@Nullable class_1087 model, Context context);

		static Event<AfterBake> createEvent() {
			return EventFactory.createArrayBacked(AfterBake.class, listeners -> (model, context) -> {
				for (AfterBake l : listeners) model = l.modifyModelAfterBake(model, context);
				return model;
			});
		}

		interface Context {
			/** The model id, or null when the model is not a top-level one. */
			@Nullable class_1091 topLevelId();

			class_2960 resourceId();

			Function<class_4730, class_1058> textureGetter();

			static Context of(@Nullable class_1091 topLevelId, class_2960 resourceId, Function<class_4730, class_1058> textureGetter) {
				record Simple(class_1091 topLevelId, class_2960 resourceId, Function<class_4730, class_1058> textureGetter) implements Context {}
				return new Simple(topLevelId, resourceId, textureGetter);
			}
		}
	}
}
