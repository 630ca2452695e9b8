/*
 * Static helpers that read and change a player's Boundaries groups through the
 * BoundaryPlayerCapability attached to that player. Reads give an empty set or false when the
 * capability is absent. Each write returns whether the group set actually changed.
 * BoundaryGroupsChangedEvent is posted on the Forge event bus only for a real change on a
 * ServerPlayer.
 */
package com.briletra.boundaries.player;

import java.util.Collections;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

public final class BoundaryGroups {
    private BoundaryGroups() {}

    public static Set<ResourceLocation> get(Player player) {
        // Set.copyOf returns an unmodifiable set with unspecified iteration order, so callers
        // should not rely on the order in which groups were added.
        return player.getCapability(BoundaryPlayerCapability.INSTANCE).map(BoundaryPlayerData::getGroups).map(Set::copyOf).orElse(Collections.emptySet());
    }

    public static boolean has(Player player, ResourceLocation group) {
        return player.getCapability(BoundaryPlayerCapability.INSTANCE).map(data -> data.hasGroup(group)).orElse(false);
    }

    public static boolean add(Player player, ResourceLocation group) {
        // A player without the capability yields false, and no event is posted.
        boolean changed = player.getCapability(BoundaryPlayerCapability.INSTANCE).map(data -> data.addGroup(group)).orElse(false);
        postChanged(player, changed);
        return changed;
    }

    public static boolean remove(Player player, ResourceLocation group) {
        boolean changed = player.getCapability(BoundaryPlayerCapability.INSTANCE).map(data -> data.removeGroup(group)).orElse(false);
        postChanged(player, changed);
        return changed;
    }

    public static boolean clear(Player player) {
        boolean changed = player.getCapability(BoundaryPlayerCapability.INSTANCE).map(data -> {
            // Measured before clearing, so clearing an already empty set reports false and posts
            // nothing.
            boolean dataChanged = !data.getGroups().isEmpty();
            if (data instanceof BoundaryPlayerDataImpl impl) {
                impl.clearGroups();
            } else {
                // Iterates a copy, because removing entries from a live view of the set while
                // iterating it could fail.
                for (ResourceLocation group : Set.copyOf(data.getGroups())) data.removeGroup(group);
            }
            return dataChanged;
        }).orElse(false);
        postChanged(player, changed);
        return changed;
    }

    private static void postChanged(Player player, boolean changed) {
        // Changes on players that are not ServerPlayer instances post no event.
        if (changed && player instanceof ServerPlayer sp) MinecraftForge.EVENT_BUS.post(new BoundaryGroupsChangedEvent(sp));
    }
}
