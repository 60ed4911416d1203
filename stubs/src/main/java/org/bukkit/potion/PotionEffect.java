// Stand-in for the Bukkit 1.21 API: a potion effect of a type, a duration in ticks and an amplifier.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    /**
     * This format is not Bukkit's.
     */
    @Override
    public String toString() {
        return type + ":" + amplifier + " for " + duration + " ticks";
    }
}
