/*
 * Checks the Curios and Iron's Spells hooks. A denied curio equip is refused with a message, and
 * revalidation empties denied curio slots. Denied spell casts are cancelled by spell id,
 * namespace, school or an all entry. Each test reloads its own group and joins a new player. cast
 * posts a SpellPreCastEvent and reports whether a listener cancelled it.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.common.inventory.CurioInventory;

/** Jobs 17 and 18: Curios and Iron's Spells. */
class IntegrationsTest {
    @Test
    void deniedCuriosAreRefusedAndEmptiedOnRevalidation() {
        // The totem is denied only equip, so it may still be carried. The diamond is denied equip
        // and possess, so it may be neither worn nor carried.
        MinecraftServer server = Game.start("c.json", "{\"content\":{\"items\":["
            + "{\"item\":\"minecraft:totem_of_undying\",\"actions\":[\"equip\"]},"
            + "{\"item\":\"minecraft:diamond\",\"actions\":[\"equip\",\"possess\"]}]}}");
        ServerPlayer player = Game.join("Wearer");
        server.tick();
        CurioInventory curios = (CurioInventory) CuriosApi.getCuriosInventory(player).resolve().orElseThrow();
        // Equip returns false for the denied totem and tells the player. The apple matches no rule
        // and goes in.
        assertFalse(curios.equip("ring", 0, new ItemStack(Items.TOTEM_OF_UNDYING, 1)));
        assertEquals("You are not allowed to equip this item.", Game.lastMessage(player));
        assertTrue(curios.equip("ring", 1, new ItemStack(Items.APPLE, 1)));

        IDynamicStackHandler ring = curios.getCurios().get("ring").getStacks();
        // Setting slots directly bypasses the equip check, so only the revalidation triggered by
        // the equipment-change event can clear them.
        ring.setStackInSlot(0, new ItemStack(Items.TOTEM_OF_UNDYING, 1));
        curios.getCurios().get("necklace").getStacks().setStackInSlot(0, new ItemStack(Items.DIAMOND, 1));
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player));
        // The tick after the event runs the revalidation pass.
        server.tick();
        // The denied totem leaves slot 0, while the allowed apple in slot 1 stays.
        assertTrue(ring.getStackInSlot(0).m_41619_());
        assertEquals(Items.APPLE, ring.getStackInSlot(1).m_41720_());
        assertTrue(curios.getCurios().get("necklace").getStacks().getStackInSlot(0).m_41619_());
        // The totem may be carried, so it moves to slot 0 of f_35974_. The diamond is also denied
        // possess, so it is dropped as an item entity instead.
        assertEquals(Items.TOTEM_OF_UNDYING, player.m_150109_().f_35974_.get(0).m_41720_());
        assertTrue(server.itemEntities().stream().anyMatch(item -> item.m_32055_().m_41720_() == Items.DIAMOND));
    }

    @Test
    void deniedSpellCastsAreCancelledBySpellNamespaceSchoolOrAll() {
        // Three entries deny by spell id, by namespace and by school; heal with the fire school
        // matches none of them.
        Game.start("s.json", "{\"content\":{\"spells\":[{\"spell\":\"irons_spellbooks:fireball\"},{\"namespace\":\"other\"},{\"school\":\"irons_spellbooks:ice\"}]}}");
        ServerPlayer player = Game.join("Caster");
        SchoolType fire = new SchoolType(ResourceLocation.m_135820_("irons_spellbooks:fire"));
        SchoolType ice = new SchoolType(ResourceLocation.m_135820_("irons_spellbooks:ice"));
        // post returns true when the event was cancelled, so false here means the cast goes ahead.
        assertFalse(cast(player, "irons_spellbooks:heal", fire));
        assertTrue(cast(player, "irons_spellbooks:fireball", fire));
        // other:bolt is caught by the namespace entry, and irons_spellbooks:frost by its ice
        // school.
        assertTrue(cast(player, "other:bolt", fire));
        assertTrue(cast(player, "irons_spellbooks:frost", ice));
        assertEquals("You are not allowed to cast this spell.", Game.lastMessage(player));
        // This reload replaces s.json with an all entry, so even heal is now denied.
        Game.start("all.json", "{\"content\":{\"spells\":[{\"all\":true}]}}");
        assertTrue(cast(player, "irons_spellbooks:heal", fire));
    }

    static boolean cast(ServerPlayer player, String spell, SchoolType school) {
        return MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, spell, school));
    }
}
