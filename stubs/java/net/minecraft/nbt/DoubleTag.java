// Stand-in for Minecraft's DoubleTag: an immutable double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public String m_7916_() {
        return value + "d";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
