/*
 * Wires the player group capability into Forge. The nested mod-bus subscriber registers the
 * BoundaryPlayerData type. The outer Forge-bus subscriber attaches a fresh provider to every
 * Player entity and carries groups across when a player is cloned. The clone handler revives the
 * original's capabilities, copies its data into the replacement, then invalidates the original
 * again. If data is missing on either side, a warning is logged and nothing is copied.
 */
package com.briletra.boundaries.player;

import com.briletra.boundaries.Boundaries;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerDataEvents {
    private PlayerDataEvents() {
    }

    @Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        private ModBus() {
        }

        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            event.register(BoundaryPlayerData.class);
        }
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities receive the provider.
        if (!(event.getObject() instanceof Player)) return;

        BoundaryPlayerProvider provider = new BoundaryPlayerProvider();
        event.addCapability(BoundaryPlayerProvider.ID, provider);
        // Registers the provider's invalidate so it runs when Forge invalidates this entity's
        // capabilities.
        event.addListener(provider::invalidate);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // The original player's capabilities may already be invalidated by cloning time, so they
        // are revived so they can be read.
        event.getOriginal().reviveCaps();

        Optional<BoundaryPlayerData> oldData = event.getOriginal().getCapability(BoundaryPlayerCapability.INSTANCE).resolve();
        Optional<BoundaryPlayerData> newData = event.getEntity().getCapability(BoundaryPlayerCapability.INSTANCE).resolve();
        if (oldData.isPresent() && newData.isPresent()) {
            newData.get().copyFrom(oldData.get());
        } else {
            Boundaries.LOGGER.warn("Unable to transfer Boundaries groups during player clone: original={}, replacement={}", oldData.isPresent(), newData.isPresent());
        }

        // Invalidated again after copying, so the discarded entity does not keep live
        // capabilities.
        event.getOriginal().invalidateCaps();
    }
}
