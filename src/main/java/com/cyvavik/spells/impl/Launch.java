/*
 * Targets the block the player looks at within 50 blocks, draws a particle ring that grows
 * outward, then sets the upward velocity of every entity near that spot. The 20 rings and the
 * launch are separate delayed tasks, so only their delays keep them in order.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.Main;
import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.TrailEndCondition;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Launch extends Spell {
    public Launch(HashMap<String, String> args) {
        super("Launch", args);
    }

    @Override
    public void use(Player player) {
        // getOrDefault covers only missing keys; a present but non-numeric value throws
        // NumberFormatException.
        final double radius = Double.parseDouble(getArgs().getOrDefault("radius", "5"));
        final double velocity = Double.parseDouble(getArgs().getOrDefault("velocity", "1.2"));
        final String color = getArgs().getOrDefault("color", "aqua");
        // speed is the total ring animation time in ticks.
        final int speed = Integer.parseInt(getArgs().getOrDefault("speed", "40"));

        Block targetBlock = player.getTargetBlockExact(50);
        if (targetBlock == null) {
            return;
        }

        final Location targetLoc = targetBlock.getLocation().add(0.5, 1, 0.5); // Center on block and raise above

        int steps = 20;
        // With the default 40 ticks and 20 steps, each ring appears 2 ticks after the previous
        // one.
        final double stepDelay = (double) speed / steps;

        for (int i = 1; i <= steps; i++) {
            // Radius grows linearly: the default radius 5 gives 0.25, 0.5 and so on up to 5.0, so
            // the last ring has 75 points.
            final double currentRadius = radius * i / steps;
            final int points = (int) (currentRadius * 15); // ~90 points for max radius = 6
            final long delay = Math.round(i * stepDelay);

            new BukkitRunnable() {
                @Override
                public void run() {
                    ParticleExecutor.getInstance().spawnParticleCircle(targetLoc, currentRadius, points, color);
                }
            }.runTaskLater(Main.getInstance(), delay);
        }

        // Runs at tick speed + 2, just after the final ring at tick speed.
        new BukkitRunnable() {
            @Override
            public void run() {
                // The box reaches radius horizontally and 2 vertically, so the caster is launched
                // too if inside it.
                for (Entity e : targetLoc.getWorld().getNearbyEntities(targetLoc, radius, 2, radius)) {
                    Vector v = e.getVelocity();
                    // Only Y is replaced; horizontal motion is kept.
                    v.setY(velocity);
                    e.setVelocity(v);
                    ParticleExecutor.getInstance().spawnParticleTrail(e, 200, color, TrailEndCondition.ONGROUND);
                }
            }
        }.runTaskLater(Main.getInstance(), speed + 2);
    }
}
