// Stand-in for Minecraft's RandomSource: the level's random numbers, seedable by the host.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { this.random = new Random(seed); }

    public long m_188505_() { return random.nextLong(); }

    public int m_188503_(int bound) { return random.nextInt(bound); }

    public double m_188500_() { return random.nextDouble(); }
}
