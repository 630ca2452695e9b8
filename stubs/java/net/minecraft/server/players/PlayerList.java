// Stand-in for Minecraft's PlayerList: the online players, their login, respawn and saved data.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer by id, or null */
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getPlayerByName, or null */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(player -> player.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** An offline-mode player logs in: made, given its saved data, listed, then announced. */
    public ServerPlayer placeNewPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name));
        Path saved = dataFile(player);
        try {
            if (Files.exists(saved)) player.deserializeCaps(TagParser.m_129359_(Files.readString(saved)));
        } catch (IOException | CommandSyntaxException ex) {
            throw new IllegalStateException("Unreadable player data " + saved, ex);
        }
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Respawn after death: the old player is removed, a new one made and cloned from it. */
    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        ServerPlayer player = new ServerPlayer(server, old.m_36316_());
        player.permissionLevel = old.permissionLevel;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Saves every player's data, as the game does when the server stops. */
    public void saveAll() {
        for (ServerPlayer player : players) {
            try {
                Files.createDirectories(dataFile(player).getParent());
                Files.writeString(dataFile(player), player.serializeCaps().m_7916_());
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    private Path dataFile(ServerPlayer player) {
        return server.gameDir().resolve("world/playerdata/" + player.m_20148_() + ".snbt");
    }
}
