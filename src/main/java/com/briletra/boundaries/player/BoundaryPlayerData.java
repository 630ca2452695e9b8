/*
 * Contract for a player's group ids, reached through BoundaryPlayerCapability. BoundaryGroups
 * relies on add and remove reporting whether membership changed.
 */
package com.briletra.boundaries.player;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface BoundaryPlayerData {
    Set<ResourceLocation> getGroups();

    boolean hasGroup(ResourceLocation id);

    boolean addGroup(ResourceLocation id);

    boolean removeGroup(ResourceLocation id);

    void copyFrom(BoundaryPlayerData other);
}
