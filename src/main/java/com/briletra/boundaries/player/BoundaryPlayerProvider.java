package com.briletra.boundaries.player;

import com.briletra.boundaries.Boundaries;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Serves one player's BoundaryPlayerDataImpl as BoundaryPlayerCapability.INSTANCE and saves it with
 * the player.
 */
public final class BoundaryPlayerProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(Boundaries.MOD_ID, "player_data");

    private final BoundaryPlayerDataImpl data = new BoundaryPlayerDataImpl();
    private LazyOptional<BoundaryPlayerData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == BoundaryPlayerCapability.INSTANCE ? optional.cast() : LazyOptional.empty();
    }

    /**
     * Holders of the old optional see it invalidated; a fresh one is served afterwards, so the
     * groups can still be read once the player's capabilities are revived for a clone.
     */
    public void invalidate() {
        optional.invalidate();
        optional = LazyOptional.of(() -> data);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}
