/*
 * Registers a fresh GroupRuleLoader with Forge each time server reload listeners are gathered, so
 * group rules are rebuilt alongside other server data on every load and /reload.
 */
package com.briletra.boundaries.reload;

import com.briletra.boundaries.Boundaries;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReloadEvents {
    private ReloadEvents() {}

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(new GroupRuleLoader());
    }
}
