// Stand-in for the Bukkit 1.21 API: the potion effects the spells give.
package org.bukkit.potion;

public enum PotionEffectType {
    POISON, REGENERATION, SPEED, STRENGTH, NAUSEA
}
