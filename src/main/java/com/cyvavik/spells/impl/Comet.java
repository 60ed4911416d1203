/*
 * Fires an incendiary fireball from just ahead of the player's eyes along their look direction,
 * with its speed and explosion yield read from the spell arguments. A particle trail is attached
 * to it. A task then runs every tick, starting one tick later, until the fireball is gone or has
 * travelled more than 100 blocks from where it spawned, and then cancels itself.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.Main;
import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Comet extends Spell {
    public Comet(HashMap<String, String> args) {
        super("Comet", args);
    }

    @Override
    public void use(Player player) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection().normalize();

        // Spawning the comet a bit in front of the player
        double forwardOffset = 1.5;
        Location spawnLocation = eyeLocation.clone().add(direction.clone().multiply(forwardOffset));

        String speedArg = getArgs().get("speed");
        // The default of 1 stays whenever speed is absent or not a double; the failure is logged
        // and the cast still goes ahead.
        double speed = 1;
        try {
            speed = Double.parseDouble(speedArg);
        } catch (NumberFormatException | NullPointerException e) {
            Bukkit.getLogger().severe("The comet speed configuration variable is not a double!");
        }
        // Velocity is the unit look vector scaled by speed, so speed 2 moves the fireball two
        // blocks per tick along the view line.
        Vector velocity = direction.multiply(speed);

        String powerArg = getArgs().get("power");
        // Same fallback as speed: a missing or non-float power leaves the yield at 1.0.
        float power = 1.0f;
        try {
            power = Float.parseFloat(powerArg);
        } catch (NumberFormatException | NullPointerException e) {
            Bukkit.getLogger().severe("The comet power configuration variable is not a float!");
        }

        Fireball fireball = player.getWorld().spawn(spawnLocation, Fireball.class);
        fireball.setDirection(direction);
        fireball.setVelocity(velocity);
        fireball.setYield(power); // Explosion power
        fireball.setIsIncendiary(true);

        // Custom metadata to identify the comet
        fireball.setMetadata("magicwands_comet", new FixedMetadataValue(Main.getInstance(), true));
        ParticleExecutor.getInstance().spawnParticleTrail(fireball, 200, getArgs().get("color"), null);

        // Ensure the comet despawns after some tiles if we missed
        new BukkitRunnable() {
            // Distance is measured from this fixed spawn point, not from the player's current
            // position.
            private final Location origin = spawnLocation;

            public void run() {
                // Cancels the watcher once the fireball has exploded or been removed, so the task
                // does not outlive it.
                if (fireball.isDead() || !fireball.isValid()) {
                    cancel();
                    return;
                }

                // Beyond 100 blocks from spawn the fireball is removed without exploding, and the
                // task ends.
                if (fireball.getLocation().distance(origin) > 100) {
                    fireball.remove();
                    cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);
    }

}
