// Stand-in for Minecraft's CompoundTag: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** get, or null */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    /** getInt: the number under the key, 0 when absent or not a number. */
    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.m_8103_().intValue() : 0;
    }

    /** getList: the list under the key whose elements have that type, else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type)) return list;
        return new ListTag();
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public String m_7916_() {
        return tags.entrySet().stream()
            .map(e -> StringTag.quote(e.getKey()) + ":" + (e.getValue() instanceof StringTag s ? StringTag.quote(s.value()) : e.getValue().m_7916_()))
            .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && compound.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
