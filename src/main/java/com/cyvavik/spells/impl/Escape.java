/*
 * Launches the caster forward and upward, cancels fall damage for a window of 60 and draws a
 * particle trail until they land. A first repeating task samples the caster's vertical velocity
 * each tick and gives one flat push in the look direction when the climb turns into a fall. A
 * second repeating task, started at the same time, sweeps an angle around the block the caster
 * stood on and sets fire along one radial line per step, so a ring of fire fills in over time.
 * Both tasks cancel themselves.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.Main;
import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.DamageCorrection;
import com.cyvavik.util.DamageCorrector;
import com.cyvavik.util.TrailEndCondition;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Escape extends Spell {
    public Escape(HashMap<String, String> args) {
        super("Escape", args);
    }

    @Override
    public void use(Player player) {
        Vector direction = player.getLocation().getDirection();
        // Both powers are scaled by 1.5, so a config value of 2 gives 3. A missing key makes
        // parsing throw before any effect is applied.
        final double hPower = Double.parseDouble(super.getArgs().get("horizontalPower")) * 1.5D;
        final double vPower = Double.parseDouble(super.getArgs().get("verticalPower")) * 1.5D;
        // setY replaces the vertical part of the look vector instead of scaling it, so the upward
        // speed is vPower whatever the pitch.
        Vector leapVelocity = direction.clone().multiply(hPower).setY(vPower);

        player.setVelocity(leapVelocity);
        DamageCorrector.getInstance().register(EntityDamageEvent.DamageCause.FALL, DamageCorrection.NULLIFY, 60, player);
        ParticleExecutor.getInstance().spawnParticleTrail(player, 200, super.getArgs().get("color"), TrailEndCondition.ONGROUND);

        new BukkitRunnable() {
            // Null on the first tick, so the boost needs at least one earlier sample to compare
            // against.
            private Double lastY = null;

            public void run() {
                double currentY = player.getVelocity().getY();

                // When the player starts going downward after upward motion, give a horizontal boost
                if (lastY != null && lastY > 0 && currentY <= 0) {
                    Vector horizDir = player.getLocation().getDirection().clone();
                    // Zeroing Y before normalizing keeps the boost level with the ground and its
                    // length equal to hPower, whatever the pitch.
                    horizDir.setY(0).normalize();
                    Vector boost = horizDir.multiply(hPower);
                    player.setVelocity(player.getVelocity().add(boost));
                    // Cancelling after the first boost means the push is applied only once per
                    // cast.
                    cancel();
                    return;
                }
                lastY = currentY;
            }
        }.runTaskTimer(Main.getInstance(), 1L, 1L);

        double diameter = Double.parseDouble(super.getArgs().get("diameter"));
        double radius = diameter / 2;
        // Ticks between angle steps, so one full ring takes about points × speedTicks ticks.
        long speedTicks = Long.parseLong(super.getArgs().get("animationSpeed"));
        // The center is the corner of the caster's feet block, raised by one, and is fixed at cast
        // time.
        Location center = player.getLocation().getBlock().getLocation().add(0.0D, 1.0D, 0.0D);
        // There are at least 8 steps around the circle. For example, diameter 10 gives 40 points
        // and an increment of 2π/40 ≈ 0.157 rad.
        int points = (int) Math.max(8, diameter * 4);
        double angleIncrement = Math.PI * 2 / points;

        new BukkitRunnable() {
            private double angle = 0;

            public void run() {
                // Stops once the angle has made a full turn.
                if (angle >= Math.PI * 2) {
                    cancel();
                    return;
                }

                // Start fire a few blocks below centerlocation since there may be elevation changes
                // If the block below is air or passable and the block below that is solid, spawn fire
                for (double r = 0; r <= radius; r++) {
                    // r runs in whole blocks from 0 up to radius. Radius 5 gives six positions
                    // along the current ray, starting at the center.
                    double x = center.getX() + r * Math.cos(angle);
                    double z = center.getZ() + r * Math.sin(angle);

                    // Temporary location for placing fire and checks
                    int bx = (int) Math.floor(x + 0.5);
                    int by = center.getBlockY();
                    int bz = (int) Math.floor(z + 0.5);

                    int placeY = -1;

                    // Scans up to seven levels downward from the center height and takes the first
                    // open block that rests on a solid one, so the fire follows ground that dips.
                    for (int down = 0; down <= 6; down++) {
                        int checkY = by - down;

                        // Don't search below y = 1
                        if (checkY <= 0) {
                            break;
                        }

                        Block below = center.getWorld().getBlockAt(bx, checkY - 1, bz);
                        Block target = center.getWorld().getBlockAt(bx, checkY, bz);

                        if (below.getType().isSolid() && (target.getType() == Material.AIR || target.isPassable())) {
                            placeY = checkY;
                            break;
                        }
                    }

                    // -1 means no spot was found in the scan, and that position is skipped.
                    if (placeY != -1) {
                        Block toFire = center.getWorld().getBlockAt(bx, placeY, bz);
                        toFire.setType(Material.FIRE);
                    }
                }

                angle += angleIncrement;
            }
        }.runTaskTimer(Main.getInstance(), 0L, speedTicks);
    }
}
