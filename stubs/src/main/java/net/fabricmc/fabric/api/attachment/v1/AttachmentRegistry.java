// Stand-in for Fabric API (data attachment): creates attachment types and keeps them by id.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.jetbrains.annotations.Nullable;

public final class AttachmentRegistry {
	private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

	private AttachmentRegistry() {}

	public static synchronized <A> AttachmentType<A> create(class_2960 id, Consumer<Builder<A>> setup) {
		Builder<A> builder = new Builder<>();
		setup.accept(builder);
		return builder.buildAndRegister(id);
	}

	public static synchronized <A> AttachmentType<A> create(class_2960 id) {
		return new Builder<A>().buildAndRegister(id);
	}

	public static synchronized @Nullable AttachmentType<?> get(class_2960 id) { return TYPES.get(id); }

	public static synchronized Collection<AttachmentType<?>> all() { return List.copyOf(TYPES.values()); }

	public static final class Builder<A> {
		private @Nullable Supplier<A> initializer;
		private @Nullable Codec<A> codec;
		private boolean copyOnDeath;
		private @Nullable class_9139<? super class_9129, A> syncCodec;
		private @Nullable AttachmentSyncPredicate syncPredicate;

		Builder() {}

		public Builder<A> initializer(Supplier<A> initializer) { this.initializer = initializer; return this; }

		public Builder<A> persistent(Codec<A> codec) { this.codec = codec; return this; }

		public Builder<A> copyOnDeath() { this.copyOnDeath = true; return this; }

		public Builder<A> syncWith(class_9139<? super class_9129, A> packetCodec, AttachmentSyncPredicate predicate) {
			this.syncCodec = packetCodec;
			this.syncPredicate = predicate;
			return this;
		}

		public AttachmentType<A> buildAndRegister(class_2960 id) {
			synchronized (AttachmentRegistry.class) {
				if (TYPES.containsKey(id)) throw new IllegalArgumentException("Attachment type " + id + " is already registered");
				AttachmentType<A> type = new AttachmentType<>(id, initializer, codec, copyOnDeath, syncCodec, syncPredicate);
				TYPES.put(id, type);
				return type;
			}
		}
	}
}
