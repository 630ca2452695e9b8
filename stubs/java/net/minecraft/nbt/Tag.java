// Stand-in for Minecraft's NBT Tag.
package net.minecraft.nbt;

public interface Tag {
    /** The type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte m_7060_();

    /** getAsString: the value as SNBT (plain text for a string tag). */
    String m_7916_();

    /** copy */
    Tag m_6426_();
}
