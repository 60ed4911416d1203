// Stand-in for the Bukkit 1.21 API: a flat world, solid STONE below y = 64, whose entities move each tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;

public class World {

    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private int particles;
    private int lightningStrikes;
    private int explosions;

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        // Blocks never set are STONE below y 64 and AIR from 64 up; in a Bukkit world, blocks come
        // from the world's generator.
        return blocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    public Block getHighestBlockAt(Location location) {
        int y = 319;
        while (!getType(location.getBlockX(), y, location.getBlockZ()).isSolid()) {
            y--;
        }
        return getBlockAt(location.getBlockX(), y, location.getBlockZ());
    }

    public List<Entity> getEntities() {
        return entities.stream().filter(entity -> !entity.isDead()).toList();
    }

    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : getEntities()) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x
                    && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Always creates a Fireball, so asking for another class throws ClassCastException; Bukkit
        // spawns the class that was asked for.
        return addEntity(clazz.cast(new Fireball(location)));
    }

    public void strikeLightning(Location location) {
        // Only counted here: no entity is damaged and no fire starts, unlike Bukkit's
        // strikeLightning.
        lightningStrikes++;
    }

    public void strikeLightningEffect(Location location) {
        lightningStrikes++;
    }

    public boolean createExplosion(Location location, float power) {
        explosions++;
        return true;
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, T data) {
        particles += count;
    }

    public int getParticleCount() {
        return particles;
    }

    public int getLightningCount() {
        return lightningStrikes;
    }

    public int getExplosionCount() {
        return explosions;
    }

    public long getFireBlockCount() {
        return blocks.values().stream().filter(type -> type == Material.FIRE).count();
    }

    public void tick() {
        getEntities().forEach(Entity::tick);
        entities.removeIf(Entity::isDead);
    }
}
