// Stand-in for Minecraft's ShortTag: an immutable short value.
package net.minecraft.nbt;

public record ShortTag(short value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 2;
    }

    @Override
    public String m_7916_() {
        return value + "s";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
