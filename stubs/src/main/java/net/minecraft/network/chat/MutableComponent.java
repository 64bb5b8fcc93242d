// Stand-in for Minecraft's MutableComponent: text with appended parts and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * Keeps one colour, replaced by each m_130940_ call; getString leaves it out.
 */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();
    public ChatFormatting style;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translate ? LANG.getOrDefault(text, text) : text);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
}
