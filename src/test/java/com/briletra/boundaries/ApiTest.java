/*
 * Tests the public query API against one group that denies using sticks, and counts the events
 * posted when a player's groups change. The test starts a server with group boundaries:a, joins a
 * player and registers a listener on the Forge bus. It then checks decisions before and after
 * console commands grant the group. Repeated adds and an empty clear are included to show that
 * only real changes post an event.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.player.BoundaryGroupsChangedEvent;
import com.briletra.boundaries.target.item.ItemTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.Test;

/** Job 23: the API for other mods. */
class ApiTest {
    /**
     * Records the player of each groups-changed event in posting order, so the whole list can be
     * compared at the end.
     */
    public static final class Changes {
        final List<ServerPlayer> players = new ArrayList<>();

        @SubscribeEvent
        public void changed(BoundaryGroupsChangedEvent event) {
            players.add(event.getPlayer());
        }
    }

    @Test
    void checkGroupsAndChangeEvents() {
        Game.start("a.json", "{\"defaults\":{\"item_actions\":[\"use\"]},\"content\":{\"items\":[{\"item\":\"minecraft:stick\"}]}}");
        ServerPlayer player = Game.join("Api");
        Changes changes = new Changes();
        MinecraftForge.EVENT_BUS.register(changes);
        ItemTarget stick = new ItemTarget(new ItemStack(Items.STICK, 1));

        // The stick falls under boundaries:a's item rule, whose default action is use, so a player
        // outside the group gets DENY. The apple matches no rule and gets PASS.
        assertEquals(AccessResult.Decision.DENY, BoundariesAPI.check(player, BoundaryAction.USE_ITEM, stick).decision());
        assertEquals(AccessResult.Decision.PASS, BoundariesAPI.check(player, BoundaryAction.USE_ITEM, new ItemTarget(new ItemStack(Items.APPLE, 1))).decision());
        // A null player passes rather than being denied.
        assertTrue(BoundariesAPI.check(null, BoundaryAction.USE_ITEM, stick).passed());
        Game.run("/boundaries group add Api boundaries:a");
        // The repeated add changes nothing, so it posts no event.
        Game.run("/boundaries group add Api boundaries:a");
        // Inside the group, the same check is allowed, not merely passed.
        assertTrue(BoundariesAPI.check(player, BoundaryAction.USE_ITEM, stick).allowed());
        assertTrue(BoundariesAPI.hasGroup(player, StartTest.A));
        assertEquals(Set.of(StartTest.A), BoundariesAPI.getGroups(player));
        Game.run("/boundaries group remove Api boundaries:a");
        // After the remove there is nothing left to clear, so this posts no event.
        Game.run("/boundaries group clear Api");

        assertFalse(BoundariesAPI.hasGroup(player, StartTest.A));
        // getGroups on null yields an empty set.
        assertEquals(Set.of(), BoundariesAPI.getGroups(null));
        // There are two events: the first add and the remove.
        assertEquals(List.of(player, player), changes.players);
    }
}
