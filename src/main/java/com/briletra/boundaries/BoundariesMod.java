/*
 * Forge entry point; its constructor hands all start-up work to Boundaries.init.
 */
package com.briletra.boundaries;

import net.minecraftforge.fml.common.Mod;

@Mod(Boundaries.MOD_ID)
public class BoundariesMod {
    public BoundariesMod() {
        Boundaries.init();
    }
}
