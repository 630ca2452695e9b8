/*
 * Forge event carrying the server player whose group set changed; BoundaryGroups posts it only
 * after an effective add, remove or clear.
 */
package com.briletra.boundaries.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class BoundaryGroupsChangedEvent extends Event {
    private final ServerPlayer player;

    public BoundaryGroupsChangedEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
