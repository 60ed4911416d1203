// Stand-in for the Bukkit 1.21 API: an axis-aligned box that a ray can be traced against.
package org.bukkit.util;

/**
 * Unlike Bukkit's, a hit here carries only its position, with no hit block face.
 */
public class BoundingBox {

    private final double[] min;
    private final double[] max;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        min = new double[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        max = new double[] {Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    public RayTraceResult rayTrace(Vector start, Vector direction, double maxDistance) {
        double[] from = {start.getX(), start.getY(), start.getZ()};
        Vector unit = direction.clone().normalize();
        double[] step = {unit.getX(), unit.getY(), unit.getZ()};
        double near = 0;
        double far = maxDistance;
        for (int axis = 0; axis < 3; axis++) {
            if (step[axis] == 0) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double toMin = (min[axis] - from[axis]) / step[axis];
            double toMax = (max[axis] - from[axis]) / step[axis];
            near = Math.max(near, Math.min(toMin, toMax));
            far = Math.min(far, Math.max(toMin, toMax));
        }
        return near <= far ? new RayTraceResult(start.clone().add(unit.multiply(near))) : null;
    }
}
