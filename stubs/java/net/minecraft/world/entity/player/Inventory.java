// Stand-in for Minecraft's player Inventory: 36 main slots, 4 armor slots and the offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** items */
    public final List<ItemStack> f_35974_ = Arrays.asList(filled(36));
    /** armor */
    public final List<ItemStack> f_35975_ = Arrays.asList(filled(4));
    /** offhand */
    public final List<ItemStack> f_35976_ = Arrays.asList(filled(1));
    public int selected;

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return stacks;
    }

    /** setChanged: the stand-in keeps no dirty flag, so there is nothing to mark. */
    public void m_6596_() {
    }

    /** add: puts the stack into a free main slot and shrinks it by what went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int free = -1;
        for (int i = 0; free < 0 && i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) free = i;
        }
        if (free < 0) return false;
        f_35974_.set(free, stack.m_41777_());
        stack.setCount(0);
        m_6596_();
        return true;
    }
}
