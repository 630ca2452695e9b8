/*
 * Static entry point for other code. Permission checks are wrapped into a BoundaryContext and sent
 * to RuleManager, and group queries go to BoundaryGroups, with null arguments answered by neutral
 * defaults instead of being forwarded.
 */
package com.briletra.boundaries.api;

import com.briletra.boundaries.player.BoundaryGroups;
import com.briletra.boundaries.rule.RuleManager;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class BoundariesAPI {
    private BoundariesAPI() {
    }

    /**
     * A null player, action or target yields PASS rather than an exception, so no rule can deny in
     * that case.
     */
    public static AccessResult check(ServerPlayer player, BoundaryAction action, BoundaryTarget target) {
        if (player == null || action == null || target == null) {
            return AccessResult.pass();
        }
        return RuleManager.check(new BoundaryContext(player, action, target));
    }

    public static boolean hasGroup(Player player, ResourceLocation group) {
        return player != null && group != null && BoundaryGroups.has(player, group);
    }

    /**
     * A null player gets an empty immutable set, never null.
     */
    public static Set<ResourceLocation> getGroups(Player player) {
        return player == null ? Set.of() : BoundaryGroups.get(player);
    }
}
