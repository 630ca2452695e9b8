// Stand-in for Minecraft's ServerPlayer: a player on the server, with its command source.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The player's operator permission level, 0 for a player who is not an operator. */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server, profile);
    }

    /** createCommandSourceStack: commands run as this player; feedback is shown to them. */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_20194_(), this, permissionLevel, message -> m_5661_(message, false));
    }
}
