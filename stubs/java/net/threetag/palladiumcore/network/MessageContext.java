// Stand-in for PalladiumCore: the context a packet is handled in, on the server.
package net.threetag.palladiumcore.network;

import net.minecraft.server.level.ServerPlayer;

public class MessageContext {
    private final ServerPlayer player;

    public MessageContext(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return this.player;
    }
}
