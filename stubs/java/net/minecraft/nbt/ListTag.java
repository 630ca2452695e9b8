// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public Tag get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, Tag tag) {
        // Unlike Minecraft's ListTag, which throws when a tag of another type is added, this stub
        // adds any tag unchecked.
        tags.add(index, tag);
    }

    /** The type id of the elements, 0 when empty. */
    public byte elementType() {
        return tags.isEmpty() ? 0 : tags.get(0).m_7060_();
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public String m_7916_() {
        return tags.stream().map(tag -> tag instanceof StringTag s ? StringTag.quote(s.value()) : tag.m_7916_())
            .collect(Collectors.joining(",", "[", "]"));
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : tags) copy.add(tag.m_6426_());
        return copy;
    }
}
