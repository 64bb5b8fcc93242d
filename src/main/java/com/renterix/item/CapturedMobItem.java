package com.renterix.item;

import com.renterix.capture.CaptureHandler;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * The capture item. Stores a captured mob and tracks whether it is deployed.
 * Right-click behaviour:
 * <ul>
 *   <li>Filled (creature inside): right-click RELEASES it and links the released
 *       entity to this ball.</li>
 *   <li>Not filled (creature out): right-click RECALLS the linked creature within
 *       range back into this ball (beam + sound), removing it from the world.</li>
 *   <li>Fainted: cannot be used until it is healed.</li>
 * </ul>
 *
 * NBT: {@code RenteRix}{ Filled, Fainted, Link(UUID), EntityData(Compound),
 * EntityId, TransKey, MobName }.
 */
public class CapturedMobItem extends Item {

    /**
     * These key names are stored in item NBT; renaming one makes existing balls lose that field.
     */
    private static final String ROOT = "RenteRix";
    private static final String FILLED = "Filled";
    private static final String FAINTED = "Fainted";
    private static final String ENTITY_DATA = "EntityData";
    private static final String ENTITY_ID = "EntityId";
    private static final String TRANS_KEY = "TransKey";
    private static final String MOB_NAME = "MobName";
    private static final String LINK = "Link";

    /** Prefix of the scoreboard tag put on a deployed entity so it can be found by recall. */
    public static final String LINK_TAG_PREFIX = "renterix_link:";

    public CapturedMobItem(Properties properties) {
        super(properties);
    }

    /** Builds a filled ball for the given captured entity. */
    public static ItemStack createFilled(CapturedMobItem item, CompoundTag entityData,
                                         String entityId, String transKey, String mobName) {
        // A new ball has no Link and no Fainted flag, so it reads as filled and usable.
        ItemStack stack = new ItemStack(item);
        CompoundTag root = new CompoundTag();
        root.m_128379_(FILLED, true);
        root.m_128365_(ENTITY_DATA, entityData);
        root.m_128359_(ENTITY_ID, entityId);
        root.m_128359_(TRANS_KEY, transKey);
        root.m_128359_(MOB_NAME, mobName);
        stack.m_41784_().m_128365_(ROOT, root);
        return stack;
    }

    /**
     * Returns null when the stack has no tag or no RenteRix compound; every reader treats null
     * as an empty, never-filled ball.
     */
    private static CompoundTag root(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_(ROOT)) return nbt.m_128469_(ROOT);
        return null;
    }

    public static boolean isFilled(ItemStack stack) {
        CompoundTag r = root(stack);
        return r != null && r.m_128471_(FILLED);
    }

    public static boolean isFainted(ItemStack stack) {
        CompoundTag r = root(stack);
        return r != null && r.m_128471_(FAINTED);
    }

    /** True if this ball's link still points at the given deployed entity. */
    public static boolean hasLink(ItemStack stack, UUID uuid) {
        // False when there is no root or no Link, so also false while the creature is inside or
        // the ball is fainted.
        CompoundTag r = root(stack);
        return r != null && r.m_128403_(LINK) && r.m_128342_(LINK).equals(uuid);
    }

    public static String mobName(ItemStack stack) {
        CompoundTag r = root(stack);
        // Empty string when the ball holds no data.
        return r != null ? r.m_128461_(MOB_NAME) : "";
    }

    /** Marks the ball inhabilitada (can no longer be used until healed). */
    public static void markFainted(ItemStack stack) {
        // Clearing Link means the deployed creature can no longer be recalled into this ball.
        // EntityData stays as it was at release, so revive restores that snapshot.
        CompoundTag r = root(stack);
        if (r == null) return;
        r.m_128379_(FAINTED, true);
        r.m_128379_(FILLED, false);
        r.m_128473_(LINK);
    }

    /** Returns a fainted ball to a usable filled state. */
    public static boolean revive(ItemStack stack) {
        CompoundTag r = root(stack);
        // A ball that is not fainted is left unchanged and reports false.
        if (r == null || !r.m_128471_(FAINTED)) return false;
        r.m_128379_(FAINTED, false);
        r.m_128379_(FILLED, true);
        // Reset combat state so the restored creature is healthy when redeployed.
        if (r.m_128441_(ENTITY_DATA)) {
            CompoundTag data = r.m_128469_(ENTITY_DATA);
            data.m_128473_("Health");
            data.m_128473_("DeathTime");
            data.m_128473_("HurtTime");
        }
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        // The client only reports the result; every NBT change happens on the server.
        if (level.f_46443_) return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        if (!(user instanceof ServerPlayer player)) return InteractionResultHolder.m_19092_(stack, false);
        if (!(level instanceof ServerLevel sl)) return InteractionResultHolder.m_19092_(stack, false);

        boolean acted = false;
        if (isFainted(stack)) {
            player.m_5661_(Component.m_237113_(displayName(stack) + " está inhabilitado. Cúralo en una healing machine.")
                    .m_130940_(ChatFormatting.RED), true);
        } else if (isFilled(stack)) {
            acted = release(sl, player, stack);
        } else {
            acted = recall(sl, player, stack);
        }

        // Failed actions, including the fainted message, start no cooldown; 10 ticks is half a
        // second.
        if (acted) {
            player.m_36335_().m_41524_(this, 10);   // throw-style cooldown
        }
        return InteractionResultHolder.m_19092_(stack, false);
    }

    /** Releases the stored creature through CaptureHandler and links it to this ball. */
    public static boolean release(ServerLevel level, ServerPlayer player, ItemStack stack) {
        CompoundTag r = root(stack);
        if (r == null || !r.m_128441_(ENTITY_DATA)) return false;

        CompoundTag data = r.m_128469_(ENTITY_DATA).m_6426_();
        Optional<Entity> opt = EntityType.m_20642_(data, level);
        if (opt.isEmpty()) {
            player.m_5661_(Component.m_237113_("No se pudo soltar la criatura.").m_130940_(ChatFormatting.RED), true);
            return false;
        }
        Entity e = opt.get();

        // Mark as deployed with a fresh link, so recall can find it.
        UUID link = UUID.randomUUID();
        // Drops any older link tag first, so the entity carries only this ball's tag.
        e.m_19880_().removeIf(t -> t.startsWith(LINK_TAG_PREFIX));
        e.m_20049_(LINK_TAG_PREFIX + link);

        // EntityData is left in place here, which markFainted and revive rely on.
        r.m_128379_(FILLED, false);
        r.m_128379_(FAINTED, false);
        r.m_128362_(LINK, link);

        CaptureHandler.launchRelease(level, player, e);
        return true;
    }

    /** Recalls the linked creature within 32 blocks into this ball (beam + sound). */
    public static boolean recall(ServerLevel level, ServerPlayer player, ItemStack stack) {
        CompoundTag r = root(stack);
        // No Link covers both a ball never released and one whose link was cleared.
        if (r == null || !r.m_128403_(LINK)) {
            player.m_5661_(Component.m_237113_("Esta ball está vacía.").m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        UUID link = r.m_128342_(LINK);
        String tag = LINK_TAG_PREFIX + link;

        // The box grows by 32 on every axis, so the reach is a cube around the player, not a
        // sphere.
        AABB box = player.m_20191_().m_82400_(32.0);
        List<Entity> found = level.m_6249_((Entity) null, box, en -> en.m_19880_().contains(tag));
        if (found.isEmpty()) {
            player.m_5661_(Component.m_237113_("La criatura no está cerca.").m_130940_(ChatFormatting.YELLOW), true);
            return false;
        }
        // If several entities carry the tag, the first one returned is taken.
        Entity e = found.get(0);

        // Position of the ball "in hand": just below/right of the player's eye, pushed forward.
        Vec3 look = player.m_20154_().m_82541_();
        // right is look crossed with up; looking straight up or down makes that cross product
        // zero.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 beamEnd = player.m_146892_()
                .m_82549_(look.m_82490_(0.8))
                .m_82549_(right.m_82490_(0.5))
                .m_82520_(0, -0.5, 0);

        // The beam starts at the entity's mid-height.
        recallBeam(level, e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0), beamEnd);

        // Snapshot the entity state into the filled ball.
        e.m_19880_().removeIf(t -> t.startsWith(LINK_TAG_PREFIX));
        CompoundTag data = new CompoundTag();
        e.m_20223_(data);
        // When the snapshot has no "id", the id saved at capture is written back so release can
        // rebuild the entity.
        if (!data.m_128441_("id")) {
            data.m_128359_("id", r.m_128461_(ENTITY_ID));
        }
        r.m_128379_(FILLED, true);
        r.m_128365_(ENTITY_DATA, data);
        r.m_128473_(LINK);

        playSound(level, player.m_20183_(), "cobblemon:pokeball.recall", "minecraft:entity.enderman.teleport", 0.7f, 1.4f);
        // Removed only after its data is stored and the ball is marked filled.
        e.m_146870_();
        return true;
    }

    /** Recall beam: a stream of red particles from the creature to the player's hand. */
    private static void recallBeam(ServerLevel level, Vec3 from, Vec3 to) {
        DustParticleOptions red = new DustParticleOptions(new Vector3f(1.0f, 0.1f, 0.1f), 1.2f);
        // 16 steps give 17 points including both ends; i = 8 gives t = 0.5, the midpoint.
        int steps = 16;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.f_82479_ + (to.f_82479_ - from.f_82479_) * t;
            double y = from.f_82480_ + (to.f_82480_ - from.f_82480_) * t;
            double z = from.f_82481_ + (to.f_82481_ - from.f_82481_) * t;
            level.m_8767_(red, x, y, z, 2, 0.02, 0.02, 0.02, 0.0);
        }
        level.m_8767_(ParticleTypes.f_175829_, from.f_82479_, from.f_82480_, from.f_82481_, 10, 0.2, 0.2, 0.2, 0.02);
    }

    /**
     * Tries the first id, then the fallback; if neither resolves, no sound plays.
     */
    private static void playSound(ServerLevel level, BlockPos pos, String cobblemonId, String fallbackId, float vol, float pitch) {
        SoundEvent ev = lookup(cobblemonId);
        if (ev == null) ev = lookup(fallbackId);
        if (ev != null) level.m_5594_(null, pos, ev, SoundSource.PLAYERS, vol, pitch);
    }

    private static SoundEvent lookup(String id) {
        try {
            // Expects "namespace:path"; an id without a colon throws here and yields null.
            String[] p = id.split(":");
            return BuiltInRegistries.f_256894_.m_7745_(new ResourceLocation(p[0], p[1]));
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String displayName(ItemStack stack) {
        CompoundTag r = root(stack);
        if (r != null && r.m_128441_(MOB_NAME)) return r.m_128461_(MOB_NAME);
        return "Criatura";
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        CompoundTag r = root(stack);
        if (r != null) {
            Component base;
            // A translation key wins over the stored plain name.
            if (r.m_128441_(TRANS_KEY)) base = Component.m_237115_(r.m_128461_(TRANS_KEY));
            else if (r.m_128441_(MOB_NAME)) base = Component.m_237113_(r.m_128461_(MOB_NAME));
            else base = super.m_7626_(stack);

            // Fainted is checked first because a fainted ball also has Filled false and would
            // otherwise show "(fuera)".
            if (r.m_128471_(FAINTED))
                return Component.m_237119_().m_7220_(base)
                        .m_7220_(Component.m_237113_(" (inhabilitado)").m_130940_(ChatFormatting.RED));
            if (!r.m_128471_(FILLED))
                return Component.m_237119_().m_7220_(base)
                        .m_7220_(Component.m_237113_(" (fuera)").m_130940_(ChatFormatting.GRAY));
            return base;
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag r = root(stack);
        // No root means the ball has never held a creature.
        if (r == null) {
            tooltip.add(Component.m_237113_("Poké Ball de captura vacía").m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        if (r.m_128471_(FAINTED)) {
            tooltip.add(Component.m_237113_("Inhabilitado").m_130940_(ChatFormatting.RED));
            tooltip.add(Component.m_237113_("Cúralo en una healing machine").m_130940_(ChatFormatting.DARK_GRAY));
        } else if (r.m_128471_(FILLED)) {
            tooltip.add(Component.m_237113_("Contiene una criatura").m_130940_(ChatFormatting.AQUA));
            tooltip.add(Component.m_237113_("Click derecho: soltar").m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237113_("Desplegada · su criatura está fuera").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237113_("Click derecho: recuperar si está cerca").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return isFilled(stack);
    }
}
