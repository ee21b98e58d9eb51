// Stand-in for Minecraft 1.20.1's RandomSource: a random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) { return new JavaRandom(seed); }
    static RandomSource m_216343_() { return new JavaRandom(java.util.concurrent.ThreadLocalRandom.current().nextLong()); }

    void m_188584_(long seed);
    int m_188502_();
    int m_188503_(int bound);
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    default int nextInt() { return m_188502_(); }
    default int nextInt(int bound) { return m_188503_(bound); }
    default long nextLong() { return m_188505_(); }
    default boolean nextBoolean() { return m_188499_(); }
    default float nextFloat() { return m_188501_(); }
    default double nextDouble() { return m_188500_(); }

    /** Host plumbing: the java.util.Random-backed source every factory returns. */
    final class JavaRandom implements RandomSource {
        /**
         * java.util.Random copes with calls from several threads; Minecraft's seeded source throws
         * when two threads race on one instance.
         */
        private final Random random;
        JavaRandom(long seed) { random = new Random(seed); }
        @Override public void m_188584_(long seed) { random.setSeed(seed); }
        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
