// Stand-in for the Bukkit 1.21 API: an entity of the stand-in world, moved each tick by its velocity and gravity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class Entity {

    private final UUID uuid;
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    protected Location location;
    protected Vector velocity = new Vector();
    private boolean onGround;
    private boolean dead;
    private double fallStartY;

    public Entity(Location location, UUID uuid) {
        this.location = location.clone();
        this.uuid = uuid;
        this.fallStartY = location.getY();
        this.onGround = standsOnSolid();
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public boolean isOnGround() {
        return onGround;
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Valid only means not removed here; Bukkit also gives false for an entity that is no longer
     * in a loaded world.
     */
    public boolean isValid() {
        return !dead;
    }

    public void remove() {
        dead = true;
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        velocity = new Vector();
        fallStartY = location.getY();
        onGround = standsOnSolid();
        return true;
    }

    public void setRotation(float yaw, float pitch) {
        location.setYaw(yaw);
        location.setPitch(pitch);
    }

    /**
     * Every entity gets the same 0.6 by 1.8 box, whereas Bukkit sizes it by entity type.
     */
    public BoundingBox getBoundingBox() {
        return new BoundingBox(location.getX() - 0.3, location.getY(), location.getZ() - 0.3,
                location.getX() + 0.3, location.getY() + 1.8, location.getZ() + 0.3);
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    /**
     * One value per key here; Bukkit keeps a separate value for each owning plug-in under the same
     * key.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    private boolean standsOnSolid() {
        return location.getY() == Math.floor(location.getY()) && location.clone().add(0, -1, 0).getBlock().getType().isSolid();
    }

    protected boolean hasGravity() {
        return true;
    }

    /**
     * Motion keeps its full horizontal speed; Minecraft also applies air and ground friction every
     * tick.
     */
    public void tick() {
        if (hasGravity()) {
            velocity.setY(velocity.getY() - 0.08);
        } else {
            velocity.multiply(0.6);
        }
        location.add(velocity);
        if (velocity.getY() <= 0 && location.getBlock().getType().isSolid()) {
            while (location.getBlock().getType().isSolid()) {
                location.setY(location.getBlockY() + 1);
            }
            velocity = new Vector();
        }
        boolean wasOnGround = onGround;
        onGround = standsOnSolid();
        double fall = fallStartY - location.getY();
        if (onGround && !wasOnGround && fall > 3 && this instanceof LivingEntity living) {
            EntityDamageEvent event = new EntityDamageEvent(this, EntityDamageEvent.DamageCause.FALL, fall - 3);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                living.setHealth(Math.max(0, living.getHealth() - event.getDamage()));
            }
        }
        fallStartY = onGround || !hasGravity() ? location.getY() : Math.max(fallStartY, location.getY());
    }

    @Override
    public String toString() {
        return getName() + " at " + location + " velocity " + velocity + " onGround=" + onGround + " metadata=" + metadata.keySet();
    }
}
