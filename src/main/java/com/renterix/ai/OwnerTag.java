package com.renterix.ai;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

/** Stores an owner UUID on a mob via a tag of the form {@code renterix_owner:<uuid>}. */
public final class OwnerTag {

    private static final String PREFIX = "renterix_owner:";

    private OwnerTag() {}

    public static void write(Entity e, UUID owner) {
        // Any earlier owner tag is dropped first, so a mob carries at most one; read returns the
        // first tag that parses.
        e.m_19880_().removeIf(t -> t.startsWith(PREFIX));
        e.m_20049_(PREFIX + owner);
    }

    public static UUID read(Entity e) {
        for (String t : e.m_19880_()) {
            if (!t.startsWith(PREFIX)) {
                continue;
            }
            try {
                return UUID.fromString(t.substring(PREFIX.length()));
            } catch (IllegalArgumentException ignored) {
                // malformed tag, keep looking
            }
        }
        // Null when no tag parses; every goal treats that as "no owner" and does not start.
        return null;
    }
}
