// Stand-in for Minecraft's ParticleOptions: what ServerLevel.sendParticles spawns.
package net.minecraft.core.particles;

public interface ParticleOptions {}
