// Stand-in for Palladium: the /superpower command's "add" branch.
package net.threetag.palladium.command;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.Power;
import net.threetag.palladium.power.SuperpowerUtil;

public final class SuperpowerCommand {
    private SuperpowerCommand() {
    }

    /** Gives the power to each living entity that lacks it; returns how many got it. */
    public static int addSuperpower(CommandSourceStack source, Collection<? extends Entity> entities, Power power) {
        int granted = 0;
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity living && SuperpowerUtil.addSuperpower(living, power.getId())) {
                granted++;
            }
        }
        if (granted == 0) {
            source.m_81352_(Component.m_237113_("No entity was given superpower " + power.getId()));
        } else {
            String message = "Added superpower " + power.getId() + " to " + granted + (granted == 1 ? " entity" : " entities");
            source.m_288197_(() -> Component.m_237113_(message), true);
        }
        return granted;
    }
}
