/*
 * Cancels damage to a player when DamageCorrector reports a NULLIFY correction for that player and
 * damage cause.
 */
package com.cyvavik.bukkit.listeners;

import com.cyvavik.util.DamageCorrection;
import com.cyvavik.util.DamageCorrector;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Bukkit Event listener class for damage events
 */
public class DamageListener implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // Damage to entities that are not players is never corrected.
        if (!(e.getEntity() instanceof Player)) return;

        EntityDamageEvent.DamageCause dmgCause = e.getCause();
        Player player = (Player) e.getEntity();

        DamageCorrection dmgCorrection = DamageCorrector.getInstance().getDamageCorrection(player, dmgCause);
        // A null correction lets the damage pass unchanged, and any correction other than NULLIFY
        // is also left alone here.
        if (dmgCorrection == null) return;

        if (dmgCorrection == DamageCorrection.NULLIFY) {
            e.setCancelled(true);
        }
    }
}
