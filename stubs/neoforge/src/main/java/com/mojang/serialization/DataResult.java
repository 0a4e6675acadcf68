// Stand-in for Mojang's DataFixerUpper serialization DataResult: a value or a lazy error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> {

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    R getOrThrow();

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    default <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(r -> success(function.apply(r)));
    }

    record Success<R>(R value) implements DataResult<R> {

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            return function.apply(value);
        }

        @Override
        public R getOrThrow() {
            return value;
        }
    }

    /**
     * Unlike the real DataResult, an error here carries no partial result or lifecycle, so nothing
     * can be recovered from it.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {

        public String message() {
            return messageSupplier.get();
        }

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            return new Error<>(messageSupplier);
        }

        @Override
        public R getOrThrow() {
            throw new IllegalStateException(message());
        }
    }
}
