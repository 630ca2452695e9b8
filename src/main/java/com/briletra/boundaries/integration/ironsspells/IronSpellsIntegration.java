/*
 * Gates Iron's Spells casts on the server. Each pre-cast event becomes a SpellTarget built from
 * this system's id, the parsed spell id and the school id. The target is checked for CAST_SPELL.
 * On denial the player gets feedback and the event is cancelled.
 */
package com.briletra.boundaries.integration.ironsspells;

import com.briletra.boundaries.api.AccessResult;
import com.briletra.boundaries.api.BoundariesAPI;
import com.briletra.boundaries.api.BoundaryAction;
import com.briletra.boundaries.enforcement.BoundaryFeedback;
import com.briletra.boundaries.target.spell.SpellTarget;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class IronSpellsIntegration {
    public static final IronSpellsIntegration INSTANCE = new IronSpellsIntegration();
    /**
     * This is the same id the bootstrap checks for, and it marks which spell system the target
     * belongs to.
     */
    private static final String SYSTEM_ID = "irons_spellbooks";

    private IronSpellsIntegration() {
    }

    @SubscribeEvent
    public void onSpellPreCast(SpellPreCastEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The parse result is checked for null: if the spell id gives no location, the cast goes
        // ahead without a check.
        ResourceLocation spellId = ResourceLocation.m_135820_(event.getSpellId());
        if (spellId == null) {
            return;
        }
        SpellTarget target = new SpellTarget(SYSTEM_ID, spellId, schoolId(event.getSchoolType()));
        AccessResult result = BoundariesAPI.check(player, BoundaryAction.CAST_SPELL, target);
        if (result.denied()) {
            BoundaryFeedback.show(player, result, BoundaryAction.CAST_SPELL);
            // Feedback is shown before the event is cancelled. Both happen only on denial.
            event.setCanceled(true);
        }
    }

    /**
     * A missing school gives a null school id in the target, not a skipped check.
     */
    private static ResourceLocation schoolId(SchoolType schoolType) {
        return schoolType == null ? null : schoolType.getId();
    }
}
