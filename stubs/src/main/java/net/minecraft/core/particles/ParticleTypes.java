// Stand-in for Minecraft's ParticleTypes: the types the mod sends, named by their field.
package net.minecraft.core.particles;

/**
 * Each type is named after its field, so the host's log shows the field name where the game would
 * use the particle's registry id.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("f_123750_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("f_123748_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("f_175830_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("f_123747_");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("f_123759_");
    public static final SimpleParticleType f_175829_ = new SimpleParticleType("f_175829_");

    private ParticleTypes() {}
}
