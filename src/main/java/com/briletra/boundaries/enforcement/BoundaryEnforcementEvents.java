/*
 * Turns four Forge player events into rule checks on an ItemTarget: right-click with an item,
 * right-click on a block, attacking an entity and breaking a block. Each handler ignores entities
 * that are not ServerPlayer. It asks BoundariesAPI.check with the matching BoundaryAction, and
 * only on DENY does it cancel the event and call BoundaryFeedback.show. PASS and ALLOW leave the
 * event untouched.
 */
package com.briletra.boundaries.enforcement;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.target.item.ItemTarget;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Boundaries.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BoundaryEnforcementEvents {
    private BoundaryEnforcementEvents() {
    }

    @SubscribeEvent
    public static void rightClickItem(PlayerInteractEvent.RightClickItem event) {
        // The ServerPlayer pattern limits every check to server-side player instances; any other
        // entity returns without a lookup.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Unlike the other three handlers, there is no m_41619_ check on the stack, so this one
        // reaches BoundariesAPI.check whatever the stack is.
        AccessResult result = BoundariesAPI.check(
            player,
            BoundaryAction.USE_ITEM,
            new ItemTarget(event.getItemStack())
        );
        if (result.denied()) {
            event.setCanceled(true);
            // Both interact handlers set FAIL as the cancellation result as well as cancelling the
            // event.
            event.setCancellationResult(InteractionResult.FAIL);
            BoundaryFeedback.show(player, result, BoundaryAction.USE_ITEM);
        }
    }

    @SubscribeEvent
    public static void rightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        // Returns before any rule lookup for an empty stack, so such clicks are never denied.
        if (stack.m_41619_()) {
            return;
        }

        AccessResult result = BoundariesAPI.check(
            player,
            BoundaryAction.USE_ITEM_ON_BLOCK,
            new ItemTarget(stack)
        );
        if (result.denied()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            BoundaryFeedback.show(player, result, BoundaryAction.USE_ITEM_ON_BLOCK);
        }
    }

    @SubscribeEvent
    public static void attack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The rule is checked against the stack from player.m_21205_(), not a stack carried by the
        // event.
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            return;
        }

        AccessResult result = BoundariesAPI.check(
            player,
            BoundaryAction.ATTACK_WITH,
            new ItemTarget(stack)
        );
        if (result.denied()) {
            // AttackEntityEvent gets no cancellation result; cancelling the event is the whole
            // effect.
            event.setCanceled(true);
            BoundaryFeedback.show(player, result, BoundaryAction.ATTACK_WITH);
        }
    }

    @SubscribeEvent
    public static void breakBlock(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }

        // Breaking is judged by the m_21205_ stack, so a denied stack stops the break itself, not
        // only the drops.
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            return;
        }

        AccessResult result = BoundariesAPI.check(
            player,
            BoundaryAction.MINE_WITH,
            new ItemTarget(stack)
        );
        if (result.denied()) {
            // The cancelled break still shows feedback, using the MINE_WITH message.
            event.setCanceled(true);
            BoundaryFeedback.show(player, result, BoundaryAction.MINE_WITH);
        }
    }
}
