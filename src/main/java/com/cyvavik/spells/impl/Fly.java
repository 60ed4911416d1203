/*
 * Gives one player a short upward push, then two ticks later enables flight, marks them as flying
 * in PlayerDataManager and starts a particle trail. Through the listener interface, this instance
 * then watches that player's movement and quitting. Flight is turned off and the flag is cleared
 * when they touch ground, or they are teleported to the surface when they quit mid-flight. The
 * stored flag gates both handlers, so they act only after use has run its delayed step.
 */
package com.cyvavik.spells.impl;

import com.cyvavik.Main;
import com.cyvavik.particles.ParticleExecutor;
import com.cyvavik.spells.PlayerEventSpellListener;
import com.cyvavik.spells.Spell;
import com.cyvavik.util.PlayerData;
import com.cyvavik.util.PlayerDataManager;
import com.cyvavik.util.TrailEndCondition;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.Vector;

public class Fly extends Spell implements PlayerEventSpellListener {
    private final Player player;

    public Fly(HashMap<String, String> args, Player player) {
        super("Fly", args);
        this.player  = player;
    }

    @Override
    public void use(Player player) {
        player.setVelocity(new Vector(0, 0.5, 0));

        // The two-tick delay lets the push lift the player off the ground first. Otherwise
        // onPlayerMove would see them grounded and end flight at once.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            player.setAllowFlight(true);
            player.setFlying(true);
            PlayerDataManager.getInstance().add(player).setFlying(true);
            // The duration is Integer.MAX_VALUE, so the trail in practice ends only on its ground
            // condition.
            ParticleExecutor.getInstance().spawnParticleTrail(player, Integer.MAX_VALUE, super.getArgs().get("color"), TrailEndCondition.ONGROUND);
        }, 2L);
    }

    @Override
    public void onPlayerMove(PlayerMoveEvent event) {
        PlayerData data = PlayerDataManager.getInstance().get(player);
        // Events for other players are ignored, and a missing data entry means flight was never
        // started.
        if (data != null && event.getPlayer().equals(player) && data.isFlying() && player.isOnGround()) {
            player.setFlying(false);
            player.setAllowFlight(false);
            data.setFlying(false);
        }
    }

    @Override
    public void onPlayerQuit(PlayerQuitEvent event) {
        PlayerData data = PlayerDataManager.getInstance().get(player);
        if (data != null && event.getPlayer().equals(player) && data.isFlying()) {
            Location loc = player.getLocation();
            // One block above the highest block puts the player standing on the surface beneath
            // them.
            Location ground = player.getWorld().getHighestBlockAt(loc).getLocation().add(0, 1, 0);
            player.teleport(ground);
            player.setFlying(false);
            player.setAllowFlight(false);
            data.setFlying(false);
        }
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }
}
