/*
 * Intercepts four static SuperpowerUtil entry points that give an entity powers, and checks each
 * targeted server player with PalladiumIntegration before the original code runs. Single-id calls
 * are all-or-nothing: a denied add returns false and a denied set is cancelled, each with a debug
 * log line. The list and array setters send their ids through filterGrantedPowers. When any id is
 * dropped, they write the surviving ids straight to the SUPERPOWER_IDS property and cancel the
 * original. Non-player entities and null ids or lists are passed through without a check.
 */
package com.briletra.boundaries.integration.palladium.mixin;

import com.briletra.boundaries.Boundaries;
import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.integration.palladium.PalladiumIntegration;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.SuperpowerUtil;
import net.threetag.palladium.util.property.PalladiumProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Enforces Boundaries' gain-power checkpoint on Palladium's public util API.
 * Denied addSuperpower calls return false, while bulk writers are filtered to the
 * allowed subset.
 */
@Mixin(value = SuperpowerUtil.class, remap = false)
public abstract class SuperpowerUtilMixin {

    /**
     * The descriptor selects the overload that takes an entity and one id and returns a boolean.
     */
    @Inject(method = "addSuperpower(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/resources/ResourceLocation;)Z", at = @At("HEAD"), cancellable = true)
    private static void boundaries$checkAddSuperpower(LivingEntity entity, ResourceLocation powerId, CallbackInfoReturnable<Boolean> returnInfo) {
        if (!(entity instanceof ServerPlayer player) || powerId == null) {
            return;
        }

        AccessResult result = PalladiumIntegration.checkGain(player, powerId);
        if (result.denied()) {
            Boundaries.LOGGER.debug("GAIN_POWER player={} powerId={} hook=SuperpowerUtil.addSuperpower result={}",
                    player.m_36316_().getName(), powerId, result.decision());
            // Returning false tells the caller that nothing was added, and the original add body
            // does not run.
            returnInfo.setReturnValue(false);
        }
    }

    @Inject(method = "setSuperpower(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/resources/ResourceLocation;)V", at = @At("HEAD"), cancellable = true)
    private static void boundaries$checkSetSuperpower(LivingEntity entity, ResourceLocation powerId, CallbackInfo callbackInfo) {
        if (!(entity instanceof ServerPlayer player) || powerId == null) {
            return;
        }

        // A denied replacement cancels the whole write.
        AccessResult result = PalladiumIntegration.checkGain(player, powerId);
        if (result.denied()) {
            Boundaries.LOGGER.debug("GAIN_POWER player={} powerId={} hook=SuperpowerUtil.setSuperpower result={}",
                    player.m_36316_().getName(), powerId, result.decision());
            // The original setter is skipped entirely, so the entity keeps whatever powers it held
            // before.
            callbackInfo.cancel();
        }
    }

    @Inject(method = "setSuperpowerIds(Lnet/minecraft/world/entity/LivingEntity;Ljava/util/List;)V", at = @At("HEAD"), cancellable = true)
    private static void boundaries$checkSetSuperpowerIds(LivingEntity entity, List<ResourceLocation> powerIds, CallbackInfo callbackInfo) {
        if (!(entity instanceof ServerPlayer player) || powerIds == null) {
            return;
        }

        List<ResourceLocation> allowed = PalladiumIntegration.filterGrantedPowers(player, powerIds, "SuperpowerUtil.setSuperpowerIds(List)");
        // Only a size difference triggers the override. Example: ids [a, b, c] with b denied give
        // allowed [a, c]. Size 2 differs from 3, so [a, c] is written here. When nothing is
        // dropped, the original setter runs with the caller's list.
        if (allowed.size() != powerIds.size()) {
            // The property is written directly rather than through setSuperpowerIds, so this hook
            // does not fire again for the filtered list.
            PalladiumProperties.SUPERPOWER_IDS.set(entity, allowed);
            callbackInfo.cancel();
        }
    }

    @Inject(method = "setSuperpowerIds(Lnet/minecraft/world/entity/LivingEntity;[Lnet/minecraft/resources/ResourceLocation;)V", at = @At("HEAD"), cancellable = true)
    private static void boundaries$checkSetSuperpowerIdsArray(LivingEntity entity, ResourceLocation[] powerIds, CallbackInfo callbackInfo) {
        if (!(entity instanceof ServerPlayer player) || powerIds == null) {
            return;
        }

        // Arrays.asList wraps the array so one filter serves both overloads. The label string
        // records which overload did the filtering.
        List<ResourceLocation> allowed = PalladiumIntegration.filterGrantedPowers(player, Arrays.asList(powerIds), "SuperpowerUtil.setSuperpowerIds(Array)");
        // Same rule as the list overload, compared against the array length.
        if (allowed.size() != powerIds.length) {
            PalladiumProperties.SUPERPOWER_IDS.set(entity, allowed);
            callbackInfo.cancel();
        }
    }
}
