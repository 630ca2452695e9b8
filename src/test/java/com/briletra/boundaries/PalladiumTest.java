/*
 * Checks Palladium enforcement of ability key presses, power holder ticking, superpower grants by
 * command and by SuperpowerUtil, and the public check and filter helpers. Each test reloads p.json
 * and joins a new player. p.json denies gaining and using palladium:flight, activating any ability
 * keyed fly, and gaining any power in the denied namespace. palladium:strength matches none of
 * these and serves as the allowed case.
 */
package com.briletra.boundaries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.integration.palladium.PalladiumIntegration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.command.SuperpowerCommand;
import net.threetag.palladium.network.AbilityKeyPressedMessage;
import net.threetag.palladium.power.DefaultPowerHolder;
import net.threetag.palladium.power.Power;
import net.threetag.palladium.power.SuperpowerUtil;
import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityReference;
import net.threetag.palladium.util.property.PalladiumProperties;
import net.threetag.palladiumcore.network.MessageContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 to 22 and Palladium's part of 23: the four Mixins and the public checks. */
class PalladiumTest {
    static final ResourceLocation FLIGHT = ResourceLocation.m_135820_("palladium:flight");
    static final ResourceLocation STRENGTH = ResourceLocation.m_135820_("palladium:strength");
    static final ResourceLocation CURSE = ResourceLocation.m_135820_("denied:curse");
    /**
     * Per-test counter that gives each player a new name on the shared server.
     */
    static int players;
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void start() {
        server = Game.start("p.json", "{\"content\":{\"palladium\":["
            + "{\"power\":\"palladium:flight\",\"actions\":[\"gain\",\"use\"]},"
            + "{\"ability\":\"fly\",\"actions\":[\"activate\"]},"
            + "{\"namespace\":\"denied\",\"actions\":[\"gain\"]}]}}");
        player = Game.join("Hero" + ++players);
    }

    @Test
    void deniedAbilityPressIsDroppedWithAMessageWhileOthersPass() {
        AbilityReference fly = new AbilityReference(FLIGHT, "fly");
        AbilityInstance flying = fly.give(player);
        // Pressing fly is denied: the ability stays off and one message is shown.
        new AbilityKeyPressedMessage(fly, true).handle(new MessageContext(player));
        assertFalse(flying.isEnabled());
        assertEquals(List.of("You are not allowed to use this ability."), player.messages.stream().map(m -> m.getString()).toList());

        flying.setEnabled(true);
        // After being enabled directly, the ability is disabled again by a release press.
        new AbilityKeyPressedMessage(fly, false).handle(new MessageContext(player));
        assertFalse(flying.isEnabled());
        flying.setUnlocked(false);
        // Neither press adds a message: fly is now locked, and glide was never given.
        new AbilityKeyPressedMessage(fly, true).handle(new MessageContext(player));
        new AbilityKeyPressedMessage(new AbilityReference(FLIGHT, "glide"), true).handle(new MessageContext(player));
        assertEquals(1, player.messages.size());
        AbilityReference jump = new AbilityReference(STRENGTH, "jump");
        // Jump under strength is allowed. The first press comes before the ability is given, so
        // give returns it disabled; the second press enables it.
        new AbilityKeyPressedMessage(jump, true).handle(new MessageContext(player));
        assertFalse(jump.give(player).isEnabled());
        new AbilityKeyPressedMessage(jump, true).handle(new MessageContext(player));
        assertTrue(jump.getEntry(player).isEnabled());
    }

    @Test
    void deniedPowerHolderSkipsTicksAndRestartsWhenAllowed() {
        DefaultPowerHolder holder = new DefaultPowerHolder(player, new Power(FLIGHT));
        // Two ticks of a holder for the denied flight power leave ticks and firstTicks at 0, while
        // lastTicks reads 1.
        holder.tick();
        holder.tick();
        assertEquals(List.of(0, 0, 1), List.of(holder.ticks, holder.firstTicks, holder.lastTicks));
        // Adding the player to boundaries:p lifts the denial, and the next two ticks bring ticks
        // to 2 and firstTicks to 1.
        Game.run("/boundaries group add " + player.m_36316_().getName() + " boundaries:p");
        holder.tick();
        holder.tick();
        assertEquals(List.of(2, 1, 1), List.of(holder.ticks, holder.firstTicks, holder.lastTicks));
    }

    @Test
    void deniedSingleTargetGrantTellsThePlayerAndGrantsNothing() {
        // A denied single-target grant returns 0, stores nothing and messages the player, while
        // strength returns 1.
        assertEquals(0, SuperpowerCommand.addSuperpower(server.createCommandSourceStack(), List.of(player), new Power(FLIGHT)));
        assertEquals(List.of(), PalladiumProperties.SUPERPOWER_IDS.get(player));
        assertEquals("You are not allowed to gain this power.", Game.lastMessage(player));
        assertEquals(1, SuperpowerCommand.addSuperpower(server.createCommandSourceStack(), List.of(player), new Power(STRENGTH)));
    }

    @Test
    void superpowerUtilStoresOnlyAllowedPowers() {
        // addSuperpower returns false for flight and true for strength. setSuperpower with the
        // denied curse leaves the list at strength.
        assertFalse(SuperpowerUtil.addSuperpower(player, FLIGHT));
        assertTrue(SuperpowerUtil.addSuperpower(player, STRENGTH));
        SuperpowerUtil.setSuperpower(player, CURSE);
        assertEquals(List.of(STRENGTH), PalladiumProperties.SUPERPOWER_IDS.get(player));
        // Both the list setter and the array setter drop denied ids and keep allowed ones in
        // order.
        SuperpowerUtil.setSuperpowerIds(player, List.of(FLIGHT, CURSE));
        assertEquals(List.of(), PalladiumProperties.SUPERPOWER_IDS.get(player));
        SuperpowerUtil.setSuperpowerIds(player, new ResourceLocation[] {CURSE, STRENGTH, FLIGHT});
        assertEquals(List.of(STRENGTH), PalladiumProperties.SUPERPOWER_IDS.get(player));
    }

    @Test
    void publicChecksAndFilters() {
        // fly is denied under any power, because its entry names only the ability key.
        assertFalse(PalladiumIntegration.canUseAbility(player, new AbilityReference(STRENGTH, "fly")));
        assertTrue(PalladiumIntegration.canUseAbility(player, new AbilityReference(STRENGTH, "jump")));
        assertFalse(PalladiumIntegration.canGainPower(player, CURSE));
        // Flight's use is denied. Strength matches no rule, so its gain check passes rather than
        // being allowed.
        assertTrue(PalladiumIntegration.checkUsePower(player, FLIGHT).denied());
        assertTrue(PalladiumIntegration.checkGainPower(player, STRENGTH).passed());
        List<ResourceLocation> all = new ArrayList<>(List.of(FLIGHT, STRENGTH, CURSE));
        // Only strength survives the filter; with a null player the list comes back unchanged.
        assertEquals(List.of(STRENGTH), PalladiumIntegration.filterGrantedPowers(player, all));
        assertEquals(all, PalladiumIntegration.filterGrantedPowers(null, all));
    }
}
