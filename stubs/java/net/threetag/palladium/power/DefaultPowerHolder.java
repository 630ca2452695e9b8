// Stand-in for Palladium: holds one power of one entity and runs its first, regular and last ticks.
package net.threetag.palladium.power;

import net.minecraft.world.entity.LivingEntity;

public class DefaultPowerHolder {
    private final LivingEntity entity;
    private final Power power;
    /** How often each tick body ran, for the host and tests to see. */
    public int firstTicks;
    public int ticks;
    public int lastTicks;

    public DefaultPowerHolder(LivingEntity entity, Power power) {
        this.entity = entity;
        this.power = power;
    }

    public Power getPower() {
        return this.power;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public void firstTick() {
        this.firstTicks++;
    }

    public void tick() {
        this.ticks++;
    }

    public void lastTick() {
        this.lastTicks++;
    }
}
