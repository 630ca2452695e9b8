/*
 * Stores a player's groups in an insertion-ordered set and saves them to NBT as a list of id
 * strings under the "groups" key. Loading and copyFrom both clear the set first, so they replace
 * its contents rather than merging into them. Callers reading through getGroups receive only a
 * read-only view.
 */
package com.briletra.boundaries.player;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public final class BoundaryPlayerDataImpl implements BoundaryPlayerData {
    /**
     * LinkedHashSet drops duplicate ids and keeps first-added order, which the saved list follows.
     */
    private final Set<ResourceLocation> groups = new LinkedHashSet<>();

    @Override
    public Set<ResourceLocation> getGroups() {
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public boolean hasGroup(ResourceLocation id) {
        return groups.contains(id);
    }

    @Override
    public boolean addGroup(ResourceLocation id) {
        return groups.add(id);
    }

    @Override
    public boolean removeGroup(ResourceLocation id) {
        return groups.remove(id);
    }

    public void clearGroups() {
        groups.clear();
    }

    public CompoundTag serializeNBT() {
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();
        for (ResourceLocation group : groups) list.add(StringTag.m_129297_(group.toString()));
        root.m_128365_("groups", list);
        return root;
    }

    /**
     * Existing groups are discarded before reading, so loading an empty or absent list leaves the
     * player with no groups.
     */
    public void deserializeNBT(CompoundTag root) {
        groups.clear();
        ListTag list = root.m_128437_("groups", 8);
        for (Tag tag : list) {
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_7916_());
            // Entries that yield a null id are skipped rather than stored.
            if (id != null) groups.add(id);
        }
    }

    @Override
    public void copyFrom(BoundaryPlayerData other) {
        groups.clear();
        groups.addAll(other.getGroups());
    }
}
