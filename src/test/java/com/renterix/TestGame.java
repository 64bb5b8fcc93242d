package com.renterix;

import com.renterix.item.CapturedMobItem;
import com.renterix.reg.ModItems;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

/** Starts the game with the mod and a given config file, and hands out captured-mob items. */
final class TestGame {

    private TestGame() {}

    static Host start(Path dir, String config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/renterix.json"), config);
        return Host.start(dir);
    }

    /** A filled item holding a new mob of the type, put in the player's first free slot. */
    static ItemStack give(Host host, EntityType<?> type) {
        Entity mob = type.create(host.level);
        CompoundTag data = new CompoundTag();
        mob.m_20223_(data);
        ItemStack stack = CapturedMobItem.createFilled(ModItems.CAPTURED_MOB.get(), data,
                data.m_128461_("id"), type.m_20675_(), mob.m_7755_().getString());
        host.player.m_150109_().add(stack);
        return stack;
    }

    /** The mob out in the world for this item, or null. */
    static Mob linked(Host host, ItemStack stack) {
        CompoundTag root = stack.m_41783_().m_128469_("RenteRix");
        if (!root.m_128403_("Link")) return null;
        String tag = CapturedMobItem.LINK_TAG_PREFIX + root.m_128342_("Link");
        List<Mob> found = host.level.m_6443_(Mob.class, host.player.m_20191_().m_82400_(64), m -> m.m_19880_().contains(tag));
        return found.isEmpty() ? null : found.get(0);
    }
}
