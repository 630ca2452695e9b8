// Stand-in for Forge's LazyOptional: a value made on first use, until invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean valid;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return valid;
    }

    public Optional<T> resolve() {
        if (!valid) return Optional.empty();
        if (value == null) value = supplier.get();
        return Optional.ofNullable(value);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        // The mapper runs at once here, while Forge's map waits until the result is resolved.
        return resolve().<LazyOptional<U>>map(v -> {
            U mapped = mapper.apply(v);
            return of(() -> mapped);
        }).orElse(empty());
    }

    public T orElse(T other) {
        return resolve().orElse(other);
    }

    public void ifPresent(Consumer<? super T> consumer) {
        resolve().ifPresent(consumer);
    }

    /**
     * Only clears the flag here, while Forge's invalidate also runs the listeners it was given.
     */
    public void invalidate() {
        valid = false;
    }
}
