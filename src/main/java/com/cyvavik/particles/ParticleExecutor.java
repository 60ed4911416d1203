package com.cyvavik.particles;

import com.cyvavik.Main;
import com.cyvavik.util.ColorMapper;
import com.cyvavik.util.PlayerData;
import com.cyvavik.util.PlayerDataManager;
import com.cyvavik.util.TrailEndCondition;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Singleton that draws the spells' dust particles in the colour named in config.yml (white when none).
 */
public class ParticleExecutor {

    private static ParticleExecutor instance;

    public static ParticleExecutor getInstance() {
        if (instance == null) {
            instance = new ParticleExecutor();
        }
        return instance;
    }

    private Particle.DustOptions dust(String color) {
        Color mapped = ColorMapper.getColor(color);
        return new Particle.DustOptions(mapped == null ? Color.WHITE : mapped, 1.0f);
    }

    /**
     * Follows an entity with particles until the ticks run out, the entity is gone, or the end condition is met.
     * A player's trail is kept in the player's {@link PlayerData} tasks while it runs.
     *
     * @param entity       The entity to follow.
     * @param ticks        The longest the trail lasts.
     * @param color        The colour name of the particles.
     * @param endCondition When to stop early, or {@code null} for none.
     */
    public void spawnParticleTrail(Entity entity, int ticks, String color, TrailEndCondition endCondition) {
        Particle.DustOptions dust = dust(color);
        PlayerData data = entity instanceof Player player ? PlayerDataManager.getInstance().add(player) : null;

        var trail = new BukkitRunnable() {
            private BukkitTask task;
            private int ticksLeft = ticks;
            private boolean leftGround = false;

            @Override
            public void run() {
                leftGround |= !entity.isOnGround();
                boolean landed = endCondition == TrailEndCondition.ONGROUND && leftGround && entity.isOnGround();
                if (ticksLeft-- <= 0 || entity.isDead() || !entity.isValid() || landed) {
                    cancel();
                    if (data != null) {
                        data.removeTask(task);
                    }
                    return;
                }
                entity.getWorld().spawnParticle(Particle.DUST, entity.getLocation(), 3, 0.1, 0.1, 0.1, dust);
            }
        };
        trail.task = trail.runTaskTimer(Main.getInstance(), 0L, 1L);
        if (data != null) {
            data.addTask(trail.task);
        }
    }

    public void spawnParticleCircle(Location center, double radius, int points, String color) {
        Particle.DustOptions dust = dust(color);
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2 * i / points;
            Location point = center.clone().add(radius * Math.cos(angle), 0, radius * Math.sin(angle));
            center.getWorld().spawnParticle(Particle.DUST, point, 1, 0, 0, 0, dust);
        }
    }

    public void spawnParticleSpark(Location location, String color) {
        location.getWorld().spawnParticle(Particle.DUST, location.clone().add(0, 1, 0), 40, 0.5, 0.5, 0.5, dust(color));
    }

    /**
     * Sends a vertical ring of particles forward: 15 steps of 2.5 blocks, one every 3 ticks,
     * the path along which {@link com.cyvavik.spells.impl.Wave} hits.
     *
     * @param start  The location the wave starts from, facing its direction.
     * @param radius The radius of the ring.
     * @param points The particles in one ring.
     * @param color  The colour name of the particles.
     */
    public void spawnVerticalWave(Location start, int radius, int points, String color) {
        Particle.DustOptions dust = dust(color);
        Vector direction = start.getDirection();
        Vector side = new Vector(-direction.getZ(), 0, direction.getX()).normalize();

        for (int i = 0; i < 15; i++) {
            Location center = start.clone().add(direction.clone().multiply(2.5D * i));

            new BukkitRunnable() {
                @Override
                public void run() {
                    for (int p = 0; p < points; p++) {
                        double angle = Math.PI * 2 * p / points;
                        Location point = center.clone().add(side.clone().multiply(radius * Math.cos(angle))).add(0, radius * Math.sin(angle), 0);
                        center.getWorld().spawnParticle(Particle.DUST, point, 1, 0, 0, 0, dust);
                    }
                }
            }.runTaskLater(Main.getInstance(), i * 3L);
        }
    }
}
