// Stand-in for the Bukkit 1.21 API: the particle kinds the plug-in spawns.
package org.bukkit;

public enum Particle {
    DUST;

    /**
     * No getColor or getSize here, unlike Bukkit.
     */
    public static class DustOptions {

        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
