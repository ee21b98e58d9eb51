// Stand-in for Forge's LazyOptional: a capability that may be absent, made on first use.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public boolean isPresent() { return resolve() != null; }

    private T resolve() {
        // A null from the supplier counts as absent here and is asked for again on each call;
        // Forge throws on it.
        if (value == null && supplier != null)
            value = supplier.get();
        return value;
    }
}
