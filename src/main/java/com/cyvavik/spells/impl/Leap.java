/*
 * Launches the caster along their look direction with the configured powers, cancels fall damage
 * for a window of 60 and draws a particle trail until they land.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.DamageCorrection;
import com.cyvavik.util.DamageCorrector;
import com.cyvavik.util.TrailEndCondition;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public class Leap extends Spell {
    public Leap(HashMap<String, String> args) {
        super("Leap", args);
    }

    @Override
    public void use(Player player) {
        Vector direction = player.getLocation().getDirection();
        // multiply scales the whole look vector, then setY overwrites the vertical part. Looking
        // level with horizontalPower 2 gives a horizontal speed of 2 and an upward speed of
        // exactly verticalPower.
        Vector leapVelocity = direction.multiply(Double.valueOf(super.getArgs().get("horizontalPower"))).setY(Double.valueOf(super.getArgs().get("verticalPower")));

        player.setVelocity(leapVelocity);
        DamageCorrector.getInstance().register(EntityDamageEvent.DamageCause.FALL, DamageCorrection.NULLIFY, 60, player);
        ParticleExecutor.getInstance().spawnParticleTrail(player, 200, super.getArgs().get("color"), TrailEndCondition.ONGROUND);
    }
}
