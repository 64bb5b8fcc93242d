// Stand-in for Minecraft's CreativeModeTabs: the keys of the creative tabs the host builds.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey f_256869_ = key("tools_and_utilities");
    /** Every tab, in the order the host builds them. */
    public static final List<ResourceKey> TABS = List.of(key("building_blocks"), f_256869_, key("combat"));

    private CreativeModeTabs() {}

    private static ResourceKey key(String path) { return new ResourceKey(new ResourceLocation("minecraft", path)); }
}
