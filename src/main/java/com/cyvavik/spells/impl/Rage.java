/*
 * Gives the caster regeneration, speed and strength for the configured duration, then schedules
 * expanding particle rings around them, two ticks apart. Only rings whose radius reaches range
 * also give nausea to nearby living entities, show eight lightning strikes on a circle and spawn a
 * spark at the caster. Each ring recomputes its center when it runs, so the rings follow the
 * caster as they move.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.Main;
import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Rage extends Spell {
    public Rage(HashMap<String, String> args) {
        super("Rage", args);
    }

    @Override
    public void use(Player player) {
        int range = Integer.parseInt(getArgs().getOrDefault("range", "20"));
        int spacing = Integer.parseInt(getArgs().getOrDefault("spacing", "2"));
        double durationSec = Double.parseDouble(getArgs().getOrDefault("duration", "5"));
        String color = getArgs().getOrDefault("color", "white");
        // Seconds become ticks at 20 per second, so the default of 5 gives 100.
        int ticks = (int) (durationSec * 20);

        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ticks, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, ticks, 1));
        // An amplifier of 1 means level II of each effect.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, ticks, 1));

        // With range 20 and spacing 2 there are 10 rings, with radii 2 to 20. With range 5 and
        // spacing 2 there are ceil(2.5) = 3 rings, and the last has radius 6, which still meets
        // range.
        int rings = (int) Math.ceil((double) range / spacing);

        for (int i = 1; i <= rings; i++) {
            int radius = i * spacing;

            new BukkitRunnable() {
                @Override
                public void run() {
                    // Get a centered location on the ground for entity detection
                    Location center = player.getEyeLocation();
                    center.setY(center.getY() - 1);
                    // The particle count grows with the radius, 15 per block, so larger rings stay
                    // about as dense.
                    ParticleExecutor.getInstance().spawnParticleCircle(center, radius, radius * 15, color);

                    // Let's also do some funny effects on the last ring
                    if (radius >= range) {
                        // The search is a box extending range in each direction around the center,
                        // not a sphere.
                        Collection<Entity> ents = center.getWorld().getNearbyEntities(center, range, range, range);
                        for (Entity e : ents) {
                            if (e instanceof LivingEntity && !e.equals(player)) {
                                ((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, ticks, 2));
                            }
                        }

                        // Eight strikes spaced 45° apart on a circle of radius range.
                        // strikeLightningEffect shows lightning without dealing damage.
                        for (int k = 0; k < 8; k++) {
                            double angle = Math.PI * 2 * k / 8;

                            // Evenly spaced point on the ring to strike lightning at
                            double x = center.getX() + range * Math.cos(angle);
                            double y = center.getY();
                            double z = center.getZ() + range * Math.sin(angle);

                            Location strikeLoc = new Location(center.getWorld(), x, y, z);
                            center.getWorld().strikeLightningEffect(strikeLoc);
                        }

                        ParticleExecutor.getInstance().spawnParticleSpark(player.getLocation(), color);
                    }
                }
            }.runTaskLater(Main.getInstance(), i * 2L); // 2 ticks between rings
        }
    }
}
