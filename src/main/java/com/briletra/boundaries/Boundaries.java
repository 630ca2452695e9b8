/*
 * Holds the mod id and the shared logger. The BoundariesMod constructor calls init, which runs
 * start-up in a fixed order: log, then GroupConfigBootstrap.initialize, then
 * IntegrationBootstrap.init.
 */
package com.briletra.boundaries;

import com.briletra.boundaries.integration.IntegrationBootstrap;
import com.briletra.boundaries.reload.GroupConfigBootstrap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Boundaries {
    public static final String MOD_ID = "boundaries";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    private Boundaries() {
    }

    public static void init() {
        LOGGER.info("Boundaries initialized");
        GroupConfigBootstrap.initialize();
        IntegrationBootstrap.init();
    }
}
