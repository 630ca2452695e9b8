/*
 * Parsed item entry: an item id or tag, NBT with its match mode, optional damage bounds, an all
 * flag, the actions it covers and an optional priority.
 */
package com.briletra.boundaries.reload.model;

import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.rule.matcher.NbtMatcher;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record ItemDefinition(
        ResourceLocation item,
        ResourceLocation tag,
        CompoundTag nbt,
        NbtMatcher.Mode nbtMode,
        Integer minDamage,
        Integer maxDamage,
        boolean all,
        Set<BoundaryAction> actions,
        boolean actionsSpecified,
        Integer priority
) {
    public ItemDefinition(ResourceLocation item, ResourceLocation tag, CompoundTag nbt,
                          NbtMatcher.Mode nbtMode, Integer minDamage, Integer maxDamage,
                          Set<BoundaryAction> actions, Integer priority) {
        // Sets all to false and marks actions as specified only when the set is non-null and
        // non-empty.
        this(item, tag, nbt, nbtMode, minDamage, maxDamage, false, actions,
                actions != null && !actions.isEmpty(), priority);
    }

    public ItemDefinition {
        nbt = nbt == null ? null : nbt.m_6426_();
        // Null actions become an empty set; Set.copyOf also detaches it from the caller's set and
        // rejects null elements.
        actions = actions == null ? Set.of() : Set.copyOf(actions);
    }
}
