/*
 * Matches item targets against optional criteria: item id, tag, NBT and a damage range. Each null
 * criterion is skipped and every criterion that is set must hold, so a matcher with none set
 * matches any non-empty item stack.
 */
package com.briletra.boundaries.rule.matcher;

import com.briletra.boundaries.api.BoundaryTarget;
import com.briletra.boundaries.rule.BoundaryMatcher;
import com.briletra.boundaries.target.item.ItemTarget;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public record ItemStackMatcher(
        ResourceLocation itemId,
        Item expectedItem,
        ResourceLocation tagId,
        CompoundTag nbt,
        NbtMatcher.Mode nbtMode,
        Integer minDamage,
        Integer maxDamage
) implements BoundaryMatcher {
    public ItemStackMatcher(ResourceLocation itemId, ResourceLocation tagId, CompoundTag nbt,
                            NbtMatcher.Mode nbtMode, Integer minDamage, Integer maxDamage) {
        // Resolves the item from the Forge registry once at construction; a null itemId leaves
        // expectedItem null.
        this(itemId, itemId == null ? null : ForgeRegistries.ITEMS.getValue(itemId),
                tagId, nbt, nbtMode, minDamage, maxDamage);
    }

    @Override
    public boolean matches(BoundaryTarget target) {
        if (!(target instanceof ItemTarget itemTarget)) {
            return false;
        }
        ItemStack stack = itemTarget.stack();
        // Null or empty stacks never match, even with no conditions set.
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        // If an id was given but expectedItem is null, no stack matches.
        if (itemId != null && (expectedItem == null || stack.m_41720_() != expectedItem)) {
            return false;
        }
        if (tagId != null && !stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, tagId))) {
            return false;
        }
        if (nbt != null) {
            CompoundTag actual = stack.m_41783_();
            if (actual == null
                    || !NbtMatcher.matches(actual, nbt, nbtMode == null ? NbtMatcher.Mode.CONTAINS : nbtMode)) {
                return false;
            }
        }
        // Both bounds are inclusive: with minDamage 3 and maxDamage 5, values 3 and 5 pass while 2
        // and 6 fail.
        if (minDamage != null && stack.m_41773_() < minDamage) {
            return false;
        }
        if (maxDamage != null && stack.m_41773_() > maxDamage) {
            return false;
        }
        return true;
    }
}
