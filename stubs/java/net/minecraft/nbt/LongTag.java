// Stand-in for Minecraft's LongTag: an immutable long value.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 4;
    }

    @Override
    public String m_7916_() {
        return value + "L";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
