// Stand-in for Minecraft's NumericTag: the number tags.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    /** getAsNumber */
    Number m_8103_();

    @Override
    default Tag m_6426_() {
        return this;
    }
}
