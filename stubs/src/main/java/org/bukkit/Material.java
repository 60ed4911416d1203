// Stand-in for the Bukkit 1.21 API: the materials that the stand-in world and the shipped wands use.
package org.bukkit;

public enum Material {
    AIR, STONE, FIRE, STICK, BLAZE_ROD, BONE;

    public boolean isSolid() {
        return this == STONE;
    }
}
