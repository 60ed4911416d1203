/*
 * Picks the entity a player is aiming at by testing each nearby entity's bounding box against a
 * ray cast from the eyes.
 */
package com.cyvavik.util;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Eyes {
    public static Entity getTargetEntity(Player player, int range) {
        Collection<Entity> entities = player.getNearbyEntities(range, range, range);
        Location eye = player.getEyeLocation();

        // There is no distance sort, so the first match in iteration order wins, not necessarily
        // the nearest one.
        for (Entity e : entities) {
            if (player.hasLineOfSight(e) && e.getBoundingBox().rayTrace(eye.toVector(), eye.getDirection(), range) != null) {
                return e;
            }
        }

        return null;
    }
}
