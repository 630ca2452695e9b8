// Stand-in for Minecraft's FloatTag: an immutable float value.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 5;
    }

    @Override
    public String m_7916_() {
        return value + "f";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
