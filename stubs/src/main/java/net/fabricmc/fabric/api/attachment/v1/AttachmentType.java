// Stand-in for Fabric API (data attachment): a registered kind of data attached to a target.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import org.jetbrains.annotations.Nullable;

/**
 * Holds an attachment type's settings in a final class whose package-private constructor only
 * stores them, whereas Fabric API declares AttachmentType as an interface.
 */
public final class AttachmentType<A> {
	private final class_2960 identifier;
	private final @Nullable Supplier<A> initializer;
	private final @Nullable Codec<A> persistenceCodec;
	private final boolean copyOnDeath;
	private final @Nullable class_9139<? super class_9129, A> syncCodec;
	private final @Nullable AttachmentSyncPredicate syncPredicate;

	AttachmentType(class_2960 identifier, @Nullable Supplier<A> initializer, @Nullable Codec<A> persistenceCodec, boolean copyOnDeath,
			@Nullable class_9139<? super class_9129, A> syncCodec, @Nullable AttachmentSyncPredicate syncPredicate) {
		this.identifier = identifier;
		this.initializer = initializer;
		this.persistenceCodec = persistenceCodec;
		this.copyOnDeath = copyOnDeath;
		this.syncCodec = syncCodec;
		this.syncPredicate = syncPredicate;
	}

	public class_2960 identifier() { return identifier; }
	public @Nullable Supplier<A> initializer() { return initializer; }
	public @Nullable Codec<A> persistenceCodec() { return persistenceCodec; }
	public boolean isPersistent() { return persistenceCodec != null; }
	public boolean copyOnDeath() { return copyOnDeath; }
	public @Nullable class_9139<? super class_9129, A> syncCodec() { return syncCodec; }
	public @Nullable AttachmentSyncPredicate syncPredicate() { return syncPredicate; }
	public boolean isSynced() { return syncCodec != null; }

	@Override public String toString() { return "AttachmentType[" + identifier + "]"; }
}
