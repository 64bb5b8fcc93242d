// Stand-in for Minecraft's DustParticleOptions: coloured dust.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/**
 * toString logs only the colour and leaves out scale.
 */
public record DustParticleOptions(Vector3f colour, float scale) implements ParticleOptions {
    @Override
    public String toString() { return String.format("dust(%.1f, %.1f, %.1f)", colour.x, colour.y, colour.z); }
}
