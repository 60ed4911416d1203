/*
 * Draws a vertical particle wave from the caster's eyes, then schedules 15 probes three ticks
 * apart. Each probe reaches further along the caster's current gaze and poisons living entities
 * near that point, skipping the caster. The probes read the eye location when they run, so turning
 * mid-cast bends the wave. An entity can be hit by several probes.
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

public class Wave extends Spell {
    public Wave(HashMap<String, String> args) {
        super("Wave", args);
    }

    @Override
    public void use(Player player) {
        ParticleExecutor.getInstance().spawnVerticalWave(player.getEyeLocation(), 2, 100, super.getArgs().get("color"));

        int hitrange = Integer.valueOf(super.getArgs().get("hitrange"));
        double damage = Double.valueOf(super.getArgs().get("damage"));

        for (int i = 0; i < 15; i++) {
            int finalI = i;

            new BukkitRunnable() {
                @Override
                public void run() {
                    Location copyLoc = player.getEyeLocation().clone();
                    // Probe i steps i × 2.5 blocks from the eye along the look direction. Probe 0
                    // is at the eye and probe 14 is 35 blocks out.
                    for (int m = 0; m < finalI; m++) {
                        copyLoc = copyLoc.clone().add(copyLoc.getDirection().multiply(2.5D));
                    }

                    // hitrange extends in each direction, giving a box of side 2 × hitrange around
                    // the probe point.
                    Collection<Entity> entityList = copyLoc.getWorld().getNearbyEntities(copyLoc, hitrange, hitrange, hitrange);
                    for (Entity e : entityList) {
                        if (e instanceof Player p && p.equals(player)) {
                            continue;
                        }

                        if (!(e instanceof LivingEntity p)) {
                            continue;
                        }

                        // Damage 10 gives 5 s (100 ticks) at amplifier 2. Damage 3 gives 1.5 s (30
                        // ticks), and its amplifier of 0.6 is raised to 1.
                        double duration = damage / 2;
                        double amplifier = damage / 5;
                        if (amplifier < 1) { amplifier = 1; }
                        p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int)(20*duration), (int)amplifier));
                    }
                }
            }.runTaskLater(Main.getInstance(), i * 3);
        }
    }
}
