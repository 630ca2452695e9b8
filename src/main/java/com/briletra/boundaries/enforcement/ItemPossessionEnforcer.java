/*
 * Removes items a player may no longer hold or wear. Each slot stack is checked against POSSESS or
 * EQUIP rules, and denied stacks are taken out of their slot. A stack denied possession is dropped
 * as a copy; a stack denied only equipping is moved into the inventory, or dropped as a copy if
 * the inventory has no room for it. After a scan that changed anything, the inventory is marked
 * with m_6596_ and both player menus with m_38946_, once per scan rather than once per slot.
 */
package com.briletra.boundaries.enforcement;

import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.target.item.ItemTarget;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class ItemPossessionEnforcer {
    private ItemPossessionEnforcer() {
    }

    /**
     * Returns false before calling BoundariesAPI.check for an empty stack, so empty slots cost no
     * rule lookup.
     */
    public static boolean isEquipDenied(ServerPlayer player, ItemStack stack) {
        return !stack.m_41619_() && BoundariesAPI.check(
            player,
            BoundaryAction.EQUIP,
            new ItemTarget(stack)
        ).denied();
    }

    /**
     * Same empty-stack short-circuit as isEquipDenied, but checks POSSESS.
     */
    public static boolean isPossessDenied(ServerPlayer player, ItemStack stack) {
        return !stack.m_41619_() && BoundariesAPI.check(
            player,
            BoundaryAction.POSSESS,
            new ItemTarget(stack)
        ).denied();
    }

    /**
     * Scans the main, armor and offhand lists. The inventory and both menus are marked once after
     * the whole scan, and only if a slot changed.
     */
    public static boolean revalidatePossessions(ServerPlayer player) {
        // The three lists are scanned in a fixed order: f_35974_, f_35975_, then f_35976_. The |=
        // keeps changed true once any list changed something.
        Inventory inventory = player.m_150109_();
        boolean changed = dropDeniedPossessions(player, inventory.f_35974_);
        changed |= dropDeniedPossessions(player, inventory.f_35975_);
        changed |= dropDeniedPossessions(player, inventory.f_35976_);
        if (changed) {
            inventory.m_6596_();
            player.f_36095_.m_38946_();
            player.f_36096_.m_38946_();
        }
        return changed;
    }

    /**
     * Checks only the f_35975_ and f_35976_ lists, against EQUIP. A denied stack is routed through
     * moveToInventoryOrDropIfAllowed, so it is kept if possession is allowed and dropped if not.
     */
    public static boolean revalidateEquipment(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        boolean changed = revalidateEquippedList(player, inventory.f_35975_);
        changed |= revalidateEquippedList(player, inventory.f_35976_);
        if (changed) {
            inventory.m_6596_();
            player.f_36095_.m_38946_();
            player.f_36096_.m_38946_();
        }
        return changed;
    }

    /**
     * Works on a copy, so the caller's stack object is never changed here.
     */
    public static void moveToInventoryOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }

        ItemStack remainder = stack.m_41777_();
        // m_36054_ is given remainder, and the check right after it treats whatever is left in
        // remainder as the part that did not fit.
        player.m_150109_().m_36054_(remainder);
        if (!remainder.m_41619_()) {
            // Drops a further copy of the leftover part. For example, if a copy of 16 items is
            // offered and 10 fit, the remaining 6 are dropped.
            player.m_36176_(remainder.m_41777_(), false);
        }
    }

    /**
     * Denied possession means dropping the stack; otherwise it is moved into the inventory.
     */
    public static void moveToInventoryOrDropIfAllowed(ServerPlayer player, ItemStack stack) {
        if (isPossessDenied(player, stack)) {
            dropCopy(player, stack);
            return;
        }
        moveToInventoryOrDrop(player, stack);
    }

    private static boolean revalidateEquippedList(ServerPlayer player, List<ItemStack> stacks) {
        boolean changed = false;
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = stacks.get(i);
            // Moves the stack out before the slot is emptied. If the slot were set to
            // ItemStack.f_41583_ first, the local stack would be the only reference left to the
            // item.
            if (isEquipDenied(player, stack)) {
                moveToInventoryOrDropIfAllowed(player, stack);
                // The slot is replaced through stacks.set, so the list holds a new value rather
                // than a changed stack.
                stacks.set(i, ItemStack.f_41583_);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean dropDeniedPossessions(ServerPlayer player, List<ItemStack> stacks) {
        boolean changed = false;
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack stack = stacks.get(i);
            if (isPossessDenied(player, stack)) {
                // The slot is cleared only after the drop, because the drop is made from a copy of
                // this stack.
                dropCopy(player, stack);
                stacks.set(i, ItemStack.f_41583_);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Drops a copy, so the stack still in a slot or held by the caller is not handed over itself.
     * An empty stack drops nothing.
     */
    private static void dropCopy(ServerPlayer player, ItemStack stack) {
        if (!stack.m_41619_()) {
            player.m_36176_(stack.m_41777_(), false);
        }
    }
}
