// Stand-in for Minecraft's Entity: tags, UUID, position, motion with gravity onto solid blocks,
// rotation, flags and NBT save and load.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    protected final Level level;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public boolean f_19864_;
    private boolean invisible, invulnerable, silent, noGravity, removed;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public Set<String> m_19880_() { return tags; }

    public boolean m_20049_(String tag) { return tags.add(tag); }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.server : null; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public double m_20188_() { return y + type.height * 0.85; }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_6084_() { return !removed; }

    public void m_146870_() {
        removed = true;
        level.remove(this);
    }

    /**
     * Writes fewer keys than Minecraft does; motion, for one, is not saved, so an entity read back
     * by load starts at rest.
     */
    public boolean m_20223_(CompoundTag tag) {
        tag.m_128359_("id", BuiltInRegistries.f_256780_.m_7981_(type).toString());
        tag.m_128362_("UUID", uuid);
        tag.putList("Pos", List.of(x, y, z));
        tag.putList("Rotation", List.of(yRot, xRot));
        tag.putList("Tags", List.copyOf(tags));
        tag.m_128379_("Invisible", invisible);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("NoGravity", noGravity);
        addAdditionalSaveData(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        List<?> pos = tag.getList("Pos"), rot = tag.getList("Rotation");
        if (pos.size() == 3) m_6034_((Double) pos.get(0), (Double) pos.get(1), (Double) pos.get(2));
        if (rot.size() == 2) m_7678_(x, y, z, (Float) rot.get(0), (Float) rot.get(1));
        tags.clear();
        tag.getList("Tags").forEach(t -> tags.add((String) t));
        invisible = tag.m_128471_("Invisible");
        invulnerable = tag.m_128471_("Invulnerable");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}

    public EntityType<?> m_6095_() { return type; }

    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean v) { invisible = v; }

    public boolean m_20147_() { return invulnerable; }

    public void m_20331_(boolean v) { invulnerable = v; }

    public boolean m_20067_() { return silent; }

    public void m_20225_(boolean v) { silent = v; }

    public boolean m_20068_() { return noGravity; }

    public void m_20242_(boolean v) { noGravity = v; }

    public Vec3 getDeltaMovement() { return motion; }

    public void m_20256_(Vec3 v) { motion = v; }

    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    public float m_146908_() { return yRot; }

    public void m_146922_(float v) { yRot = v; }

    public void m_146926_(float v) { xRot = v; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = this.f_19859_ = yRot;
        this.xRot = this.f_19860_ = xRot;
    }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public float m_20206_() { return type.height; }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public UUID m_20148_() { return uuid; }

    public double m_20280_(Entity e) {
        double dx = e.x - x, dy = e.y - y, dz = e.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** One game tick: motion with gravity and drag, landing on top of a solid block. */
    public void tick() {
        tickCount++;
        if (!noGravity) motion = motion.m_82520_(0, -0.08, 0);
        Vec3 to = m_20182_().m_82549_(motion);
        double toY = to.f_82480_;
        BlockPos at = BlockPos.m_274561_(to.f_82479_, toY, to.f_82481_);
        // Minecraft's base entity tick only does bookkeeping and leaves movement to subclasses,
        // while this stub gives every entity gravity, drag and landing; it checks only the one
        // block at the destination point, not the bounding box.
        if (motion.f_82480_ < 0 && !level.m_8055_(at).m_60812_(level, at).m_83281_()) {
            toY = Math.floor(toY) + 1;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        }
        m_6034_(to.f_82479_, toY, to.f_82481_);
        motion = motion.m_82490_(0.98);
    }

    @Override
    public String toString() { return BuiltInRegistries.f_256780_.m_7981_(type) + " " + m_20182_(); }
}
