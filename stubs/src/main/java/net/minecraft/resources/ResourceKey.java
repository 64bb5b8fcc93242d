// Stand-in for Minecraft's ResourceKey: the key of a registry entry, such as a creative tab's.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {}
