// Stand-in for the Forge dedicated server's start: loads the mods, starts the server in run/, logs
// one player in (name from the first argument), runs each line of standard input as a console
// command with a server tick after each, and stops at the end of input.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

public final class DedicatedServer {
    private DedicatedServer() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        ModLoader.load(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir);
        server.start();
        server.m_6846_().placeNewPlayer(args.length > 0 ? args[0] : "Steve");
        CommandSourceStack console = server.createCommandSourceStack();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) continue;
            server.getCommands().performPrefixedCommand(console, line.strip());
            server.tick();
        }
        server.stop();
    }
}
