// Stand-in for Minecraft's ChatFormatting: the colours the mod gives its messages.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY, RED, YELLOW, GREEN, AQUA }
