// Stand-in for Minecraft's IntTag: an immutable int value.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 3;
    }

    @Override
    public String m_7916_() {
        return value + "";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
