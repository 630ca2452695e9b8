/*
 * Checks item enforcement on players for use, use on block, attack, mine, pickup, possession and
 * equip, and checks the group message. Before each test two groups are loaded. boundaries:a denies
 * the diamond sword for five default actions. m.json denies damaged swords by tag and equipping a
 * diamond chestplate, with its own message. Each test joins a player with a new name, clears
 * leftover item entities on the shared server and puts a diamond sword in slot 0 of f_35974_.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.enforcement.PlayerRevalidationCoordinator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 16: item rules enforced on players. */
class ItemRulesTest {
    /**
     * Shared across tests so each test joins a new name, since the server and its players outlive
     * a test.
     */
    static int players;
    MinecraftServer server;
    ServerPlayer player;
    String name;

    @BeforeEach
    void start() {
        server = Game.start(
            "a.json", "{\"defaults\":{\"item_actions\":[\"use\",\"use_on_block\",\"attack\",\"mine\",\"pickup\"]},\"content\":{\"items\":[{\"item\":\"minecraft:diamond_sword\"}]}}",
            "m.json", "{\"message\":\"Members only.\",\"content\":{\"items\":[{\"tag\":\"minecraft:swords\",\"damage\":{\"min\":1},\"actions\":[\"possess\",\"equip\",\"use\"]},{\"item\":\"minecraft:diamond_chestplate\",\"actions\":[\"equip\"]}]}}");
        name = "Holder" + ++players;
        player = Game.join(name);
        server.tick();
        // Item entities from earlier tests stay in the shared server; clearing them keeps the
        // later counts exact.
        server.itemEntities().clear();
        hold(Items.DIAMOND_SWORD);
    }

    void hold(Item item) {
        player.m_150109_().f_35974_.set(0, new ItemStack(item, 1));
    }

    /**
     * A stack with a Damage tag of 3, which meets m.json's damage min of 1; later checks find
     * these stacks by damage 3.
     */
    static ItemStack damaged(Item item) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Damage", new IntTag(3));
        return new ItemStack(item, 1, tag);
    }

    @Test
    void useIsCancelledWithFailAndAMessageUnlessInTheGroup() {
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player);
        // The player is not in boundaries:a, so using the held diamond sword is cancelled with
        // FAIL and the lang message.
        assertTrue(MinecraftForge.EVENT_BUS.post(use));
        assertEquals(InteractionResult.FAIL, use.getCancellationResult());
        assertEquals("You are not allowed to use this item.", Game.lastMessage(player));
        Game.run("/boundaries group add " + name + " boundaries:a");
        // Joining the group lifts boundaries:a's rule, and the undamaged sword misses m.json's
        // damage minimum, so nothing denies it.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player)));
    }

    @Test
    void useOnBlockIsCancelledWithFail() {
        PlayerInteractEvent.RightClickBlock use = new PlayerInteractEvent.RightClickBlock(player);
        assertTrue(MinecraftForge.EVENT_BUS.post(use));
        assertEquals(InteractionResult.FAIL, use.getCancellationResult());
        assertEquals("You are not allowed to use this item on blocks.", Game.lastMessage(player));
        hold(Items.APPLE);
        // An apple matches no rule, so the same click goes through.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player)));
    }

    @Test
    void attackWithTheMainHandItemIsCancelled() {
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player)));
        assertEquals("You are not allowed to attack with this item.", Game.lastMessage(player));
    }

    @Test
    void miningWithTheMainHandItemKeepsTheBlock() {
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player)));
        assertEquals("You are not allowed to mine with this item.", Game.lastMessage(player));
    }

    @Test
    void deniedPickupLeavesTheItemInTheWorld() {
        hold(Items.APPLE);
        ItemEntity sword = player.m_36176_(new ItemStack(Items.DIAMOND_SWORD, 1), false);
        // Touching a denied item leaves it in the world and tells the player.
        sword.playerTouch(player);
        assertTrue(server.itemEntities().contains(sword));
        assertEquals("You are not allowed to pick up this item.", Game.lastMessage(player));
    }

    @Test
    void deniedPossessionsDropInOnePassAfterEachTrigger() {
        List<ServerPlayer> passes = new ArrayList<>();
        // The revalidator records each pass it is given, so passes can be counted.
        PlayerRevalidationCoordinator.registerOptionalEquipmentRevalidator(passes::add);
        // Damaged iron swords match m.json's sword tag, which denies possess; one is placed in
        // each of three stack lists.
        player.m_150109_().f_35974_.set(7, damaged(Items.IRON_SWORD));
        player.m_150109_().f_35975_.set(0, damaged(Items.IRON_SWORD));
        player.m_150109_().f_35976_.set(0, damaged(Items.IRON_SWORD));
        // Three triggers come before a tick: a dimension change, a container close and a reload
        // run as the player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player));
        server.getCommands().performPrefixedCommand(player.m_20203_(), "/reload");
        // Nothing is removed yet, because the pass waits for the tick.
        assertFalse(player.m_150109_().f_35974_.get(7).m_41619_());
        server.tick();
        assertTrue(player.m_150109_().f_35974_.get(7).m_41619_());
        assertTrue(player.m_150109_().f_35975_.get(0).m_41619_());
        assertTrue(player.m_150109_().f_35976_.get(0).m_41619_());
        // The three triggers merge into a single pass, which the revalidator sees once.
        assertEquals(List.of(player), passes);

        ItemEntity pickedUp = player.m_36176_(damaged(Items.DIAMOND_SWORD), false);
        // Joining boundaries:a allows picking up the diamond sword, but its damage keeps it under
        // m.json's possess denial.
        Game.run("/boundaries group add " + name + " boundaries:a");
        server.tick();
        pickedUp.playerTouch(player);
        assertFalse(server.itemEntities().contains(pickedUp));
        server.tick();
        // There are four damage-3 drops: the three iron swords from the first pass, and the
        // picked-up diamond sword dropped by the pass on this tick.
        assertEquals(4, server.itemEntities().stream().filter(item -> item.m_32055_().m_41773_() == 3).count());
        assertTrue(player.m_150109_().f_35974_.stream().noneMatch(stack -> stack.m_41773_() == 3));
    }

    @Test
    void deniedArmorMovesToTheInventoryOrDropsWhenItMayNotBeCarried() {
        hold(Items.APPLE);
        // Slot 2 of f_35975_ gets a chestplate and slot 3 a damaged iron sword; slot 0 of f_35976_
        // gets another chestplate.
        player.m_150109_().f_35975_.set(2, new ItemStack(Items.DIAMOND_CHESTPLATE, 1));
        player.m_150109_().f_35975_.set(3, damaged(Items.IRON_SWORD));
        player.m_150109_().f_35976_.set(0, new ItemStack(Items.DIAMOND_CHESTPLATE, 1));
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player));
        // The chestplates are denied only equip, so they move to slots 1 and 2 of f_35974_, since
        // slot 0 holds the apple. The iron sword is also denied possess, so it drops.
        server.tick();
        assertTrue(player.m_150109_().f_35975_.stream().allMatch(ItemStack::m_41619_));
        assertTrue(player.m_150109_().f_35976_.get(0).m_41619_());
        assertEquals(Items.DIAMOND_CHESTPLATE, player.m_150109_().f_35974_.get(1).m_41720_());
        assertEquals(Items.DIAMOND_CHESTPLATE, player.m_150109_().f_35974_.get(2).m_41720_());
        assertTrue(server.itemEntities().stream().anyMatch(item -> item.m_32055_().m_41720_() == Items.IRON_SWORD));
    }

    @Test
    void theGroupMessageWinsOverTheLangText() {
        // Only m.json's rule denies using the damaged iron sword, so m.json's message is shown
        // instead of the lang text.
        player.m_150109_().f_35974_.set(0, damaged(Items.IRON_SWORD));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
        assertEquals("Members only.", Game.lastMessage(player));
    }
}
