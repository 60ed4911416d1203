// Stand-in for the Bukkit 1.21 API: a mob or player with health, potion effects, eyes and sight.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {

    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;

    public LivingEntity(Location location) {
        this(location, UUID.randomUUID());
    }

    protected LivingEntity(Location location, UUID uuid) {
        super(location, uuid);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Takes any value and never kills; Bukkit throws outside 0 to the maximum health, and 0 kills
     * the entity.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public Location getEyeLocation() {
        // The eye height is a fixed 1.62 for every mob and player, even when sneaking; Bukkit uses
        // each entity's own height.
        return getLocation().add(0, 1.62, 0);
    }

    public Block getTargetBlockExact(int maxDistance) {
        return firstSolidBlock(getEyeLocation(), getEyeLocation().getDirection(), maxDistance);
    }

    public boolean hasLineOfSight(Entity other) {
        Location eye = getEyeLocation();
        Location target = other instanceof LivingEntity living ? living.getEyeLocation() : other.getLocation();
        Vector toTarget = new Vector(target.getX() - eye.getX(), target.getY() - eye.getY(), target.getZ() - eye.getZ());
        return firstSolidBlock(eye, toTarget, eye.distance(target)) == null;
    }

    private Block firstSolidBlock(Location from, Vector direction, double distance) {
        Location point = from.clone();
        Vector step = direction.clone().normalize().multiply(0.1);
        for (double travelled = 0; travelled <= distance; travelled += 0.1) {
            if (point.getBlock().getType().isSolid()) {
                return point.getBlock();
            }
            point.add(step);
        }
        return null;
    }

    @Override
    public String toString() {
        return super.toString() + " health=" + health + " effects=" + effects.values();
    }
}
