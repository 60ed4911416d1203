// Stand-in for the Bukkit 1.21 API: where a traced ray hit.
package org.bukkit.util;

public class RayTraceResult {

    /**
     * No getHitPosition here, unlike Bukkit.
     */
    private final Vector hitPosition;

    public RayTraceResult(Vector hitPosition) {
        this.hitPosition = hitPosition;
    }
}
