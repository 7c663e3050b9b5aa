// Stand-in for DataFixerUpper (com.mojang.serialization): small working codecs, only what the mod and its stand-ins use.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Either a value (Success) or an error message (Error). */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }

    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    Optional<R> result();

    Optional<Error<R>> error();

    <T> DataResult<T> map(Function<? super R, ? extends T> function);

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    DataResult<R> mapError(UnaryOperator<String> function);

    default boolean isSuccess() { return this instanceof Success; }

    default boolean isError() { return this instanceof Error; }

    /** The value, or an IllegalStateException carrying the error message. */
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Success<R> success) return success.value();
        throw exception.apply(((Error<R>) this).message());
    }

    /** The value if any; an error message goes to {@code onError}. */
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        // In this stub an Error holds no partial value, so on error this always returns an empty
        // Optional; DataFixerUpper's DataResult returns the partial result here when the error
        // carries one.
        return result();
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override public Optional<R> result() { return Optional.ofNullable(value); }
        @Override public Optional<Error<R>> error() { return Optional.empty(); }
        @Override public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return new Success<>(function.apply(value)); }
        @Override public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) { return function.apply(value); }
        @Override public DataResult<R> mapError(UnaryOperator<String> function) { return this; }
        @Override public String toString() { return "DataResult.Success[" + value + "]"; }
    }

    /**
     * Holds only the message supplier, with no partial value and no Lifecycle, unlike
     * DataFixerUpper's Error, which keeps both through map and mapError.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        @Override public Optional<R> result() { return Optional.empty(); }
        @Override public Optional<Error<R>> error() { return Optional.of(this); }
        @Override public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return new Error<>(messageSupplier); }
        @Override public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) { return new Error<>(messageSupplier); }
        @Override public DataResult<R> mapError(UnaryOperator<String> function) { return new Error<>(() -> function.apply(message())); }
        @Override public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
