/*
 * Poisons living entities around the targeted entity or block instead of dealing direct damage,
 * then shows a spark effect there. It picks the target the same way, entity first with a block
 * fallback, and skips the caster.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.Eyes;

import java.util.Collection;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Spark extends Spell {
    public Spark(HashMap<String, String> args) {
        super("Spark", args);
    }

    @Override
    public void use(Player player) {
        int range = Integer.valueOf(super.getArgs().get("range"));
        Location targetLoc = null;
        Entity targetEntity = Eyes.getTargetEntity(player, range);
        if (targetEntity != null) {
            targetLoc = targetEntity.getLocation();
        }

        if (targetLoc == null) {
            Block targetBlockExact = player.getTargetBlockExact(range);
            if (targetBlockExact == null) {
                return;
            }
            targetLoc = targetBlockExact.getLocation();
        }

        if (targetLoc == null) {
            return;
        }

        // Both keys are required; missing or malformed values throw before any effect is applied.
        int hitrange = Integer.valueOf(super.getArgs().get("hitrange"));
        double damage = Double.valueOf(super.getArgs().get("damage"));


        // hitrange is used as the half-size of a cube on every axis around the target.
        Collection<Entity> entityList = targetLoc.getWorld().getNearbyEntities(targetLoc, hitrange, hitrange, hitrange);
        for (Entity e : entityList) {
            // The caster is excluded even when standing inside the area.
            if (e instanceof Player p && player.equals(p)) {
                continue;
            }

            if (!(e instanceof LivingEntity p)) {
                continue;
            }

            // damage sets both poison length and strength: damage 10 gives 100 ticks at amplifier
            // 2, while damage 4 gives 40 ticks and an amplifier of 0.8 that is raised to 1.
            double duration = damage / 2;
            double amplifier = damage / 5;
            if (amplifier < 1) { amplifier = 1; }
            p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, (int)(20*duration), (int)amplifier));

        }

        ParticleExecutor.getInstance().spawnParticleSpark(targetLoc, super.getArgs().get("color"));
    }
}
