// Stand-in for Fabric API (data attachment): injected into Minecraft's Entity (class_1297), which
// supplies the map through obdeza$attachments(); the defaults read and write that map.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public interface AttachmentTarget {
	/** The target's own attachment values; the implementor keeps one mutable map per object. */
	Map<AttachmentType<?>, Object> obdeza$attachments();

	@SuppressWarnings("unchecked")
	default <T> @Nullable T getAttached(AttachmentType<T> type) {
		return (T) obdeza$attachments().get(type);
	}

	default <T> T getAttachedOrThrow(AttachmentType<T> type) {
		return Objects.requireNonNull(getAttached(type), () -> "No value attached for " + type);
	}

	default <T> T getAttachedOrElse(AttachmentType<T> type, @Nullable T defaultValue) {
		T value = getAttached(type);
		return value == null ? defaultValue : value;
	}

	default <T> T getAttachedOrCreate(AttachmentType<T> type) {
		Supplier<T> initializer = type.initializer();
		if (initializer == null) throw new IllegalArgumentException("Attachment type " + type.identifier() + " has no initializer");
		return getAttachedOrCreate(type, initializer);
	}

	default <T> T getAttachedOrCreate(AttachmentType<T> type, Supplier<T> initializer) {
		T value = getAttached(type);
		if (value == null) {
			value = initializer.get();
			setAttached(type, value);
		}
		return value;
	}

	/** Sets (or, for null, removes) the value; returns the previous one. */
	@SuppressWarnings("unchecked")
	default <T> @Nullable T setAttached(AttachmentType<T> type, @Nullable T value) {
		return value == null ? (T) obdeza$attachments().remove(type) : (T) obdeza$attachments().put(type, value);
	}

	default <T> @Nullable T removeAttached(AttachmentType<T> type) {
		return setAttached(type, null);
	}

	default boolean hasAttached(AttachmentType<?> type) {
		return obdeza$attachments().containsKey(type);
	}
}
