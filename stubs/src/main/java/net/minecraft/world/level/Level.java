// Stand-in for Minecraft's Level: blocks by position, entities, random numbers, ray clips, entity
// look-ups and sounds. What happens in it is logged, one line each, and kept in log.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = new RandomSource(seed);
    }

    public void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    public Player m_46003_(UUID id) {
        for (Entity e : entities) {
            if (e instanceof Player p && p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Block.AIR.defaultBlockState()); }

    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block.defaultBlockState()); }

    /** Walks the ray in sixteenth-block steps and stops at the first solid block. */
    public BlockHitResult m_45547_(ClipContext ray) {
        int steps = Math.max(1, (int) Math.ceil(ray.from.m_82554_(ray.to) * 16));
        Vec3 step = ray.to.m_82546_(ray.from).m_82490_(1.0 / steps);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = ray.from.m_82549_(step.m_82490_(i));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return new BlockHitResult(p, false);
        }
        return new BlockHitResult(ray.to, true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    /**
     * Always adds and returns true, even for a repeated UUID, which Minecraft refuses.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        log("spawn " + entity);
        return true;
    }

    public void remove(Entity entity) {
        if (entities.remove(entity)) log("remove " + entity);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log("sound " + sound.location() + " at " + pos);
    }
}
