// Stand-in for Minecraft 1.20.1's EntityTypeTest: filters entities by class.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    /** forClass */
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> cls) {
        return new EntityTypeTest<>() {
            public T tryCast(B b) { return cls.isInstance(b) ? cls.cast(b) : null; }
            public Class<? extends B> getBaseClass() { return cls; }
        };
    }

    T tryCast(B b);
    Class<? extends B> getBaseClass();
}
