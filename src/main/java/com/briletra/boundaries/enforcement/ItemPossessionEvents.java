/*
 * Connects Forge player events to possession rules. Lifecycle events and group changes hand the
 * player to PlayerRevalidationCoordinator for a full revalidation, and equipment changes ask only
 * for an equipment pass. Item pickups are denied up front by a PICKUP check. Items gained through
 * pickup, crafting or smelting are then checked with POSSESS, and a possession pass is requested
 * only when that check denies. Any command run by a player also requests a possession pass.
 */
package com.briletra.boundaries.enforcement;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.player.BoundaryGroupsChangedEvent;
import com.briletra.boundaries.target.item.ItemTarget;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ItemPossessionEvents {
    private ItemPossessionEvents() {
    }

    @SubscribeEvent
    public static void groupsChanged(BoundaryGroupsChangedEvent event) {
        // Fires after a player's groups change, so items allowed under the old groups are checked
        // again under the new ones.
        PlayerRevalidationCoordinator.requestAll(event.getPlayer());
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Login, respawn, dimension change and container close all request the full
            // revalidation with the same call.
            PlayerRevalidationCoordinator.requestAll(player);
        }
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerRevalidationCoordinator.requestAll(player);
        }
    }

    @SubscribeEvent
    public static void changeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerRevalidationCoordinator.requestAll(player);
        }
    }

    @SubscribeEvent
    public static void closeContainer(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerRevalidationCoordinator.requestAll(player);
        }
    }

    @SubscribeEvent
    public static void equipmentChanged(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only the equipment pass is requested here, not the full one, since this event
            // reports an equipment change.
            PlayerRevalidationCoordinator.requestEquipment(player);
        }
    }

    @SubscribeEvent
    public static void entityItemPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Checked against the item entity's stack, m_32055_, before it reaches the inventory;
        // cancelling keeps it on the ground.
        AccessResult result = BoundariesAPI.check(
            player,
            BoundaryAction.PICKUP,
            new ItemTarget(event.getItem().m_32055_())
        );
        if (result.denied()) {
            event.setCanceled(true);
            BoundaryFeedback.show(player, result, BoundaryAction.PICKUP);
        }
    }

    @SubscribeEvent
    public static void itemPickedUp(PlayerEvent.ItemPickupEvent event) {
        // Runs once the item is already held. Nothing is removed directly; a possession pass is
        // requested, and only when POSSESS denies the picked-up stack.
        if (event.getEntity() instanceof ServerPlayer player && ItemPossessionEnforcer.isPossessDenied(player, event.getStack())) {
            PlayerRevalidationCoordinator.requestPossessions(player);
        }
    }

    @SubscribeEvent
    public static void itemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Same pattern for crafted output: POSSESS is checked on the result, and a pass is
        // requested only if it is denied.
        if (event.getEntity() instanceof ServerPlayer player && ItemPossessionEnforcer.isPossessDenied(player, event.getCrafting())) {
            PlayerRevalidationCoordinator.requestPossessions(player);
        }
    }

    @SubscribeEvent
    public static void itemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        // Same again for smelted output taken by the player.
        if (event.getEntity() instanceof ServerPlayer player && ItemPossessionEnforcer.isPossessDenied(player, event.getSmelting())) {
            PlayerRevalidationCoordinator.requestPossessions(player);
        }
    }

    @SubscribeEvent
    public static void command(CommandEvent event) {
        // Takes the player from the command source of any command, before the command is known to
        // succeed.
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        ServerPlayer player = source.m_230896_();
        // A source whose m_230896_ gives null requests nothing.
        if (player != null) {
            PlayerRevalidationCoordinator.requestPossessions(player);
        }
    }
}
