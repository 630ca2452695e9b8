/*
 * Holds the Forge capability handle for player group data; CapabilityManager fills it once
 * PlayerDataEvents registers BoundaryPlayerData.
 */
package com.briletra.boundaries.player;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class BoundaryPlayerCapability {
    public static final Capability<BoundaryPlayerData> INSTANCE = CapabilityManager.get(new CapabilityToken<>() {});
    private BoundaryPlayerCapability() {}
}
