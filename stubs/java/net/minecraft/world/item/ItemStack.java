// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final CompoundTag tag;

    public ItemStack(Item item, int count) {
        this(item, count, null);
    }

    public ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    /** isEmpty: air or no items. */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** is: the item is in that tag. */
    public boolean m_204117_(TagKey<Item> key) {
        return item != null && ForgeRegistries.ITEMS.isInTag(item, key);
    }

    /** getTag, or null */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getDamageValue: the tag's "Damage", 0 without. */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_());
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != f_41583_) this.count = count;
    }

    @Override
    public String toString() {
        return getCount() + " " + (m_41619_() ? "minecraft:air" : item) + (tag == null ? "" : tag.m_7916_());
    }
}
