/*
 * Collects requests to recheck a player's possessions, equipment or both, and runs them together
 * in one deferred TickTask on that player's server. Requests are keyed by the server instance and
 * player UUID in a static map. The first request for a key schedules the task. Later requests made
 * before it runs only widen the flags on the pending entry. When the task runs it removes the
 * entry, looks the player up again, and calls ItemPossessionEnforcer for each flag that is set.
 * Registered optional revalidators run after the built-in equipment check.
 */
package com.briletra.boundaries.enforcement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class PlayerRevalidationCoordinator {
    /**
     * An entry exists only between scheduling and the run. Including the server in the key keeps
     * entries from different server instances apart even when the UUID is the same.
     */
    private static final Map<PlayerKey, Pending> PENDING = new HashMap<>();
    /**
     * These run in registration order, and only when the equipment flag is set. A callback
     * registered twice runs twice.
     */
    private static final List<Consumer<ServerPlayer>> OPTIONAL_EQUIPMENT_REVALIDATORS = new ArrayList<>();

    private PlayerRevalidationCoordinator() {
    }

    /**
     * Nothing is deduplicated. CuriosIntegration.registerRevalidation adds its Curios slot check
     * here.
     */
    public static void registerOptionalEquipmentRevalidator(Consumer<ServerPlayer> revalidator) {
        OPTIONAL_EQUIPMENT_REVALIDATORS.add(revalidator);
    }

    public static void requestPossessions(ServerPlayer player) {
        request(player, true, false);
    }

    public static void requestEquipment(ServerPlayer player) {
        request(player, false, true);
    }

    public static void requestAll(ServerPlayer player) {
        request(player, true, true);
    }

    public static void requestAllOnlinePlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server there is nothing to queue, so the call does nothing.
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            requestAll(player);
        }
    }

    /**
     * For example, requestPossessions then requestEquipment before the task runs: the first stores
     * Pending(true, false) and schedules one task, and the second merges it to Pending(true,
     * true), so a single run does both checks.
     */
    private static void request(ServerPlayer player, boolean possessions, boolean equipment) {
        MinecraftServer server = player.m_20194_();
        // A player with no server attached is ignored, and no entry is stored.
        if (server == null) {
            return;
        }
        PlayerKey key = new PlayerKey(server, player.m_20148_());
        Pending existing = PENDING.get(key);
        if (existing != null) {
            // A run is already scheduled for this player; just widen what it checks.
            PENDING.put(key, existing.merge(possessions, equipment));
            return;
        }
        // The entry is stored before scheduling, so the task always finds its flags when it runs.
        PENDING.put(key, new Pending(possessions, equipment));
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> run(key)));
    }

    private static void run(PlayerKey key) {
        // Removing the entry first means requests raised during this run schedule a new task
        // instead of merging into an entry already used up. A missing entry ends the run.
        Pending pending = PENDING.remove(key);
        if (pending == null) {
            return;
        }
        ServerPlayer player = key.server().m_6846_().m_11259_(key.playerId());
        // A player who is no longer found by UUID on that server is skipped; the flags are dropped
        // with the removed entry.
        if (player == null) {
            return;
        }
        if (pending.possessions()) {
            ItemPossessionEnforcer.revalidatePossessions(player);
        }
        if (pending.equipment()) {
            ItemPossessionEnforcer.revalidateEquipment(player);
            for (Consumer<ServerPlayer> revalidator : OPTIONAL_EQUIPMENT_REVALIDATORS) {
                revalidator.accept(player);
            }
        }
    }

    private record PlayerKey(MinecraftServer server, UUID playerId) {
    }

    /**
     * Merging only ORs flags together, so a pending check is never cleared before it runs.
     */
    record Pending(boolean possessions, boolean equipment) {
        Pending merge(boolean additionalPossessions, boolean additionalEquipment) {
            return new Pending(possessions || additionalPossessions, equipment || additionalEquipment);
        }
    }
}
