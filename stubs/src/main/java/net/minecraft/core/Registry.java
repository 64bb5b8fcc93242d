// Stand-in for Minecraft's Registry: entries by id, both ways.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Two maps kept in step by register serve one lookup direction each; a missing entry gives null.
 */
public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = ResourceLocation.parse(id);
        byId.put(key, value);
        ids.put(value, key);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return ids.get(value); }

    public T m_7745_(ResourceLocation id) { return byId.get(id); }
}
