package com.cyvavik.bukkit.listeners;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Extension of Bukkit Explode Event, to listen for explosions
 * Decommissioned, do not use.
 */
public class ExplosionListener implements Listener {

    public ExplosionListener() {
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        Entity entity = event.getEntity();

        // Check for fireball with Comet metadata
        if (entity instanceof Fireball) {
            Fireball fireball = (Fireball) entity;

            if (!fireball.hasMetadata("magicwands_comet")) return;
        }
    }

}
