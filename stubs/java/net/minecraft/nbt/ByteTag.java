// Stand-in for Minecraft's ByteTag: an immutable byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    @Override
    public byte m_7060_() {
        return 1;
    }

    @Override
    public String m_7916_() {
        return value + "b";
    }

    @Override
    public Number m_8103_() {
        return value;
    }
}
