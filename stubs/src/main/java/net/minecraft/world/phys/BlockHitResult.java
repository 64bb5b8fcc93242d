// Stand-in for Minecraft's BlockHitResult: a hit on a block, or a miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public final Vec3 location;
    private final boolean miss;

    public BlockHitResult(Vec3 location, boolean miss) {
        this.location = location;
        this.miss = miss;
    }

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
