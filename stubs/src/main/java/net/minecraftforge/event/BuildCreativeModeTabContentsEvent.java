// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted once per creative tab to fill it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/**
 * Items go into a plain public list; Forge's event keeps item stacks with tab visibility settings.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey tab;
    public final List<ItemLike> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey tab) { this.tab = tab; }

    public ResourceKey getTabKey() { return tab; }

    public void m_246326_(ItemLike item) { entries.add(item); }
}
