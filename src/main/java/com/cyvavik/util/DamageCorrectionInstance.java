package com.cyvavik.util;

import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Represents an individual instance of a damage correction,
 * associating a specific {@link EntityDamageEvent.DamageCause}
 * with a corresponding {@link DamageCorrection} strategy.
 * <p>
 * This class is used to define how damage of a certain cause
 * should be altered - e.g., nullified.
 * </p>
 */
class DamageCorrectionInstance {

    private final EntityDamageEvent.DamageCause dmgCause;
    private final DamageCorrection dmgCorrection;

    /**
     * Constructs a new correction instance for a given damage cause.
     *
     * @param dmgCause       The type of damage this correction applies to.
     * @param dmgCorrection  The correction to apply when this damage occurs.
     */
    public DamageCorrectionInstance(EntityDamageEvent.DamageCause dmgCause, DamageCorrection dmgCorrection) {
        this.dmgCause = dmgCause;
        this.dmgCorrection = dmgCorrection;
    }

    /**
     * Gets the associated {@link EntityDamageEvent.DamageCause}.
     *
     * @return The damage cause this correction applies to.
     */
    public EntityDamageEvent.DamageCause getDmgCause() {
        return dmgCause;
    }

    /**
     * Gets the associated {@link DamageCorrection}.
     *
     * @return The correction that should be applied for this cause.
     */
    public DamageCorrection getDmgCorrection() {
        return dmgCorrection;
    }
}
