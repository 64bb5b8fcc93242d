// Stand-in for Minecraft's CompoundTag: named values, copied deep.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps plain Java values in one map, where the game wraps each value in a tag.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean v) { values.put(key, v); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public void m_128359_(String key, String v) { values.put(key, v); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public Tag m_128365_(String key, Tag tag) { return values.put(key, tag) instanceof Tag old ? old : null; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public void m_128362_(String key, UUID v) { values.put(key, v); }

    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public void m_128473_(String key) { values.remove(key); }

    public void putDouble(String key, double v) { values.put(key, v); }

    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }

    public void putList(String key, List<?> list) { values.put(key, new ArrayList<>(list)); }

    public List<?> getList(String key) { return values.get(key) instanceof List<?> l ? l : List.of(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // A list gets a new list whose elements are shared.
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_()
                : v instanceof List<?> l ? new ArrayList<>(l) : v));
        return copy;
    }
}
