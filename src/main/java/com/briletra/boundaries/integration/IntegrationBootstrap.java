/*
 * Turns on handlers for other mods once, depending on which ones are present. For Curios it
 * registers the equipment revalidator and puts its equip listener on the Forge event bus. For
 * Iron's Spells it registers the cast listener. For Palladium it only logs.
 */
package com.briletra.boundaries.integration;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.integration.curios.CuriosIntegration;
import com.briletra.boundaries.integration.ironsspells.IronSpellsIntegration;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.LoadingModList;

public final class IntegrationBootstrap {
    private static boolean initialized;

    private IntegrationBootstrap() {
    }

    public static void init() {
        // Later calls return here, so listeners and revalidators are registered only once.
        if (initialized) {
            return;
        }
        initialized = true;

        if (isLoaded("curios")) {
            CuriosIntegration.registerRevalidation();
            MinecraftForge.EVENT_BUS.register(CuriosIntegration.INSTANCE);
            Boundaries.LOGGER.info("Boundaries: Curios integration enabled");
        }
        if (isLoaded("irons_spellbooks")) {
            MinecraftForge.EVENT_BUS.register(IronSpellsIntegration.INSTANCE);
            Boundaries.LOGGER.info("Boundaries: Iron's Spells integration enabled");
        }
        if (isLoaded("palladium")) {
            Boundaries.LOGGER.info("Boundaries: Palladium integration enabled");
        }
    }

    /**
     * Checks the loading mod list first, then falls back to ModList. Returns false when neither
     * list is available or neither reports the mod.
     */
    private static boolean isLoaded(String modId) {
        LoadingModList loading = LoadingModList.get();
        if (loading != null && loading.getModFileById(modId) != null) {
            return true;
        }
        ModList modList = ModList.get();
        return modList != null && modList.isLoaded(modId);
    }
}
