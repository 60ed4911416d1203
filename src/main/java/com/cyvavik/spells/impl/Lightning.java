/*
 * Strikes lightning at the entity the player is looking at within the configured range, or else at
 * the targeted block, and draws a particle circle 1.5 blocks above the strike point; it does
 * nothing if neither is found.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.Eyes;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Lightning extends Spell {
    public Lightning(HashMap<String, String> args) {
        super("Lightning", args);
    }

    @Override
    public void use(Player player) {
        // range must be an integer string; a missing or non-numeric value throws
        // NumberFormatException.
        int range = Integer.valueOf(super.getArgs().get("range"));
        Location targetLoc = null;
        Entity targetEntity = Eyes.getTargetEntity(player, range);
        if (targetEntity != null) {
            targetLoc = targetEntity.getLocation();
        }

        // The block fallback uses the block's corner location, not its centre.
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

        World world = targetLoc.getWorld();
        world.strikeLightning(targetLoc);
        Location particleLocation = new Location(world, targetLoc.getX(), targetLoc.getY() + 1.5, targetLoc.getZ());
        ParticleExecutor.getInstance().spawnParticleCircle(particleLocation, 1.25, 75, super.getArgs().get("color"));
    }
}
