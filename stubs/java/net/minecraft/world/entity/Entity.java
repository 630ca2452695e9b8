// Stand-in for Minecraft's Entity, with the capability handling that Forge adds to it: a new entity
// gathers its capabilities through AttachCapabilitiesEvent.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private final MinecraftServer server;
    private final UUID uuid;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final List<Runnable> invalidationListeners;
    private boolean capabilitiesValid = true;

    protected Entity(MinecraftServer server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = new LinkedHashMap<>(event.getCapabilities());
        this.invalidationListeners = List.copyOf(event.getListeners());
    }

    /** getServer, or null */
    public MinecraftServer m_20194_() {
        return server;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
        invalidationListeners.forEach(Runnable::run);
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** The serializable capabilities, by id, as Forge saves them with the entity. */
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) tag.m_128365_(id.toString(), serializable.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && tag.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(tag.m_128423_(id.toString()));
            }
        });
    }
}
