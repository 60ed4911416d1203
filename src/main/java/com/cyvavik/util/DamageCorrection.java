package com.cyvavik.util;

/**
 * Enum representing types of damage correction to be applied to players.
 * <p>
 * Currently supports:
 * <ul>
 *     <li>{@link #NULLIFY}: Completely negates the damage.</li>
 * </ul>
 * </p>
 */
public enum DamageCorrection {

    /**
     * Nullifies (blocks) damage.
     */
    NULLIFY

}
