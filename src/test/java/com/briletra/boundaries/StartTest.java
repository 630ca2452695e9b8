/*
 * Checks mod loading, how player groups are saved, and reload behaviour. The default group file is
 * written only once, and the Curios and Iron's Spells listeners are registered only once. Groups
 * keep insertion order across save, load and respawn. A reload revalidates players on success but
 * keeps the earlier rules when any file fails. A, XY and SWORD_POSSESS are shared with the other
 * tests.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.player.BoundaryGroups;
import com.briletra.boundaries.player.BoundaryPlayerCapability;
import com.briletra.boundaries.rule.RuleManager;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.event.CurioEquipEvent;

/** Jobs 1 to 3: mod load, player groups, reload. */
class StartTest {
    /**
     * A group denying possession of the diamond sword.
     */
    static final String SWORD_POSSESS = "{\"defaults\":{\"item_actions\":[\"possess\"]},\"content\":{\"items\":[{\"item\":\"minecraft:diamond_sword\"}]}}";
    static final ResourceLocation A = ResourceLocation.m_135820_("boundaries:a");
    static final ResourceLocation XY = ResourceLocation.m_135820_("ns:x/y");

    @Test
    void modLoadWritesTheDefaultGroupOnceAndRegistersIntegrationsOnce() throws Exception {
        // a.json denies equip for all items and every spell, so both events below are refused.
        Game.start("a.json", "{\"defaults\":{\"item_actions\":[\"equip\"]},\"content\":{\"items\":[{\"all\":true}],\"spells\":[{\"all\":true}]}}");
        ServerPlayer player = Game.join("Loader");
        Path file = Game.GROUPS.resolve("boundaries/default.json");
        // Constructing the mod again writes boundaries/default.json only when it is missing, so
        // the second construction leaves the edited file alone.
        new BoundariesMod();
        assertTrue(Files.readString(file).contains("\"content\": {}"));
        Files.writeString(file, "{\"priority\": 3}");
        new BoundariesMod();
        assertEquals("{\"priority\": 3}", Files.readString(file));

        CurioEquipEvent equip = new CurioEquipEvent(player, new ItemStack(Items.APPLE, 1));
        // The Curios equip gets DENY and the spell is cancelled. Exactly two messages show each
        // listener ran once despite the extra constructions.
        MinecraftForge.EVENT_BUS.post(equip);
        assertEquals(Event.Result.DENY, equip.getResult());
        assertTrue(MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, "irons_spellbooks:fireball", null)));
        assertEquals(2, player.messages.size());
    }

    @Test
    void groupsAreSavedInOrderReadBackAndCloned() {
        MinecraftServer server = Game.start();
        ServerPlayer player = Game.join("Saver");
        assertTrue(BoundaryPlayerCapability.INSTANCE.isRegistered());
        // XY is added before A, and the list read after saving keeps that order.
        BoundaryGroups.add(player, XY);
        BoundaryGroups.add(player, A);
        server.m_6846_().saveAll();

        // Joining again with the same name reads back the saved groups.
        ServerPlayer loaded = Game.join("Saver");
        assertEquals(List.of(XY, A), List.copyOf(loaded.getCapability(BoundaryPlayerCapability.INSTANCE).resolve().orElseThrow().getGroups()));
        // The groups survive respawn.
        ServerPlayer respawned = server.m_6846_().respawn(loaded);
        assertEquals(Set.of(XY, A), BoundaryGroups.get(respawned));
    }

    @Test
    void reloadSwapsRulesInAndRevalidatesOrKeepsThemOnError() {
        MinecraftServer server = Game.start();
        ServerPlayer player = Game.join("Reloader");
        // Slot 5 of f_35974_ holds a diamond sword before any rule exists.
        player.m_150109_().f_35974_.set(5, new ItemStack(Items.DIAMOND_SWORD, 1));

        // Both groups deny possession, so the successful reload drops the sword as an item entity.
        Game.start("a.json", SWORD_POSSESS, "ns/x/y.json", SWORD_POSSESS);
        assertEquals(Set.of(A, XY), RuleManager.groups());
        assertEquals(2, RuleManager.size());
        assertTrue(player.m_150109_().f_35974_.get(5).m_41619_());
        assertTrue(server.itemEntities().stream().anyMatch(item -> item.m_32055_().m_41720_() == Items.DIAMOND_SWORD));

        // b.json names an unknown item, so the whole reload fails. Groups stay A and XY, and
        // status reports the error with its file and JSON path.
        Game.start("a.json", SWORD_POSSESS, "b.json", "{\"defaults\":{\"item_actions\":[\"use\"]},\"content\":{\"items\":[{\"item\":\"minecraft:nope\"}]}}");
        assertEquals(Set.of(A, XY), RuleManager.groups());
        Game.run("/boundaries status");
        assertTrue(Game.console.get(Game.console.size() - 1).matches(
            "Boundaries reload error: group=boundaries:b, file=.*b\\.json, path=content\\.items\\[0]\\.item, reason=unknown item id: minecraft:nope"));
        assertFalse(RuleManager.groups().contains(ResourceLocation.m_135820_("boundaries:b")));
    }
}
