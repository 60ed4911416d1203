// Stand-in for the Bukkit 1.21 API: a fireball that flies straight and explodes on a block or a mob.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Fireball extends Entity {

    private Vector direction = new Vector();
    private float yield = 1;
    private boolean incendiary;

    public Fireball(Location location) {
        super(location, UUID.randomUUID());
    }

    public void setDirection(Vector direction) {
        this.direction = direction.clone();
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    @Override
    public void tick() {
        // Moves by velocity alone, so setDirection has no effect on the flight and incendiary adds
        // no fire; in Bukkit, both take effect.
        location.add(velocity);
        boolean hitMob = getWorld().getNearbyEntities(location.clone().add(0, -1, 0), 1, 1, 1).stream()
                .anyMatch(entity -> entity instanceof LivingEntity && !(entity instanceof Player));
        if (hitMob || location.getBlock().getType().isSolid()) {
            getWorld().createExplosion(location, yield);
            remove();
        }
    }

    @Override
    public String toString() {
        return super.toString() + " direction=" + direction + " yield=" + yield + " incendiary=" + incendiary;
    }
}
