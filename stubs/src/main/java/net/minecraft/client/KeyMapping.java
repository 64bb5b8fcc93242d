// Stand-in for Minecraft's KeyMapping: a named control the player binds to a key; each press is
// counted until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public final String name;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Key key, String category) {
        this.name = name;
        this.key = key;
    }

    public void setKey(InputConstants.Key key) { this.key = key; }

    /** A press of the given key, counted when this mapping is bound to it. */
    public void click(InputConstants.Key pressed) {
        if (pressed.equals(key) && !pressed.equals(InputConstants.f_84822_)) clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
