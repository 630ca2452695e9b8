// Stand-in for Minecraft's dedicated server: start-up (data reload, commands), ticks that run the
// queued tasks, the player list, the items lying in its one world, and stop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path gameDir;
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final List<TickTask> tasks = new ArrayList<>();
    private final List<ItemEntity> itemEntities = new ArrayList<>();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path gameDir() {
        return gameDir;
    }

    /** Start-up: the vanilla items, the data reload, then the commands. */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        Items.bootstrap();
        reloadResources();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** A data reload: the reload listeners are gathered anew, then each runs. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        ResourceManager manager = new ResourceManager();
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(manager);
    }

    /** One tick: the tasks queued for this tick or earlier run, in order. */
    public void tick() {
        tickCount++;
        List<TickTask> due = tasks.stream().filter(task -> task.tick() <= tickCount).toList();
        tasks.removeAll(due);
        due.forEach(TickTask::run);
    }

    public void stop() {
        playerList.saveAll();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** tell: queue a task */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    public Commands getCommands() {
        return commands;
    }

    public List<ItemEntity> itemEntities() {
        return itemEntities;
    }

    /** The console's command source: permission level 4, feedback printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, message -> System.out.println(message.getString()));
    }
}
