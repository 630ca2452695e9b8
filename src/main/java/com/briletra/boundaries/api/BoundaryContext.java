/*
 * Groups player, action and target into the single argument used by rule checks and conditions.
 */
package com.briletra.boundaries.api;

import net.minecraft.server.level.ServerPlayer;

public record BoundaryContext(ServerPlayer player, BoundaryAction action, BoundaryTarget target) {
}
