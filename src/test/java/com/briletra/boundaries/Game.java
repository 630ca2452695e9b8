/*
 * Test harness that boots the mod and a single server on first use, then rewrites the group config
 * files and reloads on every call to start. The server lives in a static field, so players and
 * item entities carry over between tests unless a test clears them. Console commands run at
 * permission level 4. Their feedback text collects in the shared console list, which start empties
 * after its reload.
 */
package com.briletra.boundaries;

import host.ModLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boots the mod once through the start's loader, in target/test-run, and drives its one server.
 */
public final class Game {
    /**
     * Absolute working directory; it is wiped only before the first boot.
     */
    public static final Path DIR = Path.of("target", "test-run").toAbsolutePath();
    public static final Path GROUPS = DIR.resolve("config/boundaries/groups");
    /**
     * Feedback lines from run, in order. It is cleared at the end of each start, so tests see only
     * their own output.
     */
    public static final List<String> console = new ArrayList<>();
    private static MinecraftServer server;

    private Game() {
    }

    /** The started server, after a reload of exactly these group files (path, JSON, ...). */
    public static MinecraftServer start(String... files) {
        try {
            // Only the first call boots; later calls reuse the running server and just replace the
            // group files.
            if (server == null) {
                delete(DIR);
                ModLoader.load(DIR);
                server = new MinecraftServer(DIR);
                server.start();
            }
            // Old group files are removed first, so the reload sees exactly the files passed in.
            // delete does nothing when the folder is absent.
            delete(GROUPS);
            // files must come in pairs of path then content; for example ("a.json", json) writes
            // GROUPS/a.json and creates any parent folders.
            for (int i = 0; i < files.length; i += 2) {
                Path file = GROUPS.resolve(files[i]);
                Files.createDirectories(file.getParent());
                Files.writeString(file, files[i + 1]);
            }
        } catch (IOException | ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        // The reload reads the new files, then one tick runs before the console is cleared, so
        // feedback from both is discarded.
        run("/reload");
        server.tick();
        console.clear();
        return server;
    }

    /** Runs a console command; its feedback goes to the console list. */
    public static int run(String command) {
        // A level-4 source with no entity; the text of each feedback component is appended to
        // console.
        return server.getCommands().performPrefixedCommand(new CommandSourceStack(server, null, 4, c -> console.add(c.getString())), command);
    }

    public static ServerPlayer join(String name) {
        return server.m_6846_().placeNewPlayer(name);
    }

    /** The last message the player was shown. */
    public static String lastMessage(ServerPlayer player) {
        // Null when the player has been shown nothing.
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString();
    }

    private static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            // Reverse path order deletes children before their parent directories. An IO failure
            // is rethrown unchecked so it can leave the lambda.
            paths.sorted(Comparator.reverseOrder()).forEach(path -> {
                try {
                    Files.delete(path);
                } catch (IOException ex) {
                    throw new UncheckedIOException(ex);
                }
            });
        }
    }
}
