// Stand-in for Minecraft's Component: chat text, literal or translated through the host's language table.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** en_us translations: entity names from their types, the mod's from its lang file. */
    Map<String, String> LANG = new HashMap<>();

    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    static MutableComponent m_237119_() { return m_237113_(""); }
}
