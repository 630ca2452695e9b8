/*
 * Applies equip rules to Curios slots. The instance listener rejects a curio equip when the EQUIP
 * check denies it and shows feedback to the player. The static revalidateCurios is registered with
 * PlayerRevalidationCoordinator and runs during each equipment recheck. It walks every curio slot
 * and takes out stacks that may not be equipped.
 */
package com.briletra.boundaries.integration.curios;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.enforcement.BoundaryFeedback;
import com.briletra.boundaries.enforcement.ItemPossessionEnforcer;
import com.briletra.boundaries.enforcement.PlayerRevalidationCoordinator;
import com.briletra.boundaries.target.item.ItemTarget;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosIntegration {
    public static final CuriosIntegration INSTANCE = new CuriosIntegration();

    private CuriosIntegration() {
    }

    public static void registerRevalidation() {
        PlayerRevalidationCoordinator.registerOptionalEquipmentRevalidator(CuriosIntegration::revalidateCurios);
    }

    @SubscribeEvent
    public void onCurioEquip(CurioEquipEvent event) {
        // Entities that are not server players pass unchecked.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        AccessResult result = BoundariesAPI.check(player, BoundaryAction.EQUIP, new ItemTarget(event.getStack()));
        if (result.denied()) {
            // A DENY result rejects the equip, and feedback is shown only when the check denies
            // it.
            event.setResult(Event.Result.DENY);
            BoundaryFeedback.show(player, result, BoundaryAction.EQUIP);
        }
    }

    public static void revalidateCurios(ServerPlayer player) {
        // Players with no Curios inventory are left alone.
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> revalidateCurios(player, inventory));
    }

    private static void revalidateCurios(ServerPlayer player, ICuriosItemHandler handler) {
        handler.getCurios().forEach((slot, stacksHandler) -> {
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            // Goes through every slot index of every curio type, so each stack the handler holds
            // is checked.
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (ItemPossessionEnforcer.isEquipDenied(player, stack)) {
                    // The stack is handed on first and the slot is cleared afterwards, so the item
                    // is not lost between the two steps.
                    ItemPossessionEnforcer.moveToInventoryOrDropIfAllowed(player, stack);
                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                }
            }
        });
        // Runs once after every slot has been processed, whatever was removed.
        handler.handleInvalidStacks();
    }
}
