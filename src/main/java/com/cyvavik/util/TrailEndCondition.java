package com.cyvavik.util;

/**
 * Defines the conditions under which a particle trail should terminate.
 * These end conditions allow the trail task to determine when to stop following the caster.
 */
public enum TrailEndCondition {
    ONGROUND // Ends the trail when the caster is on the ground.
}
