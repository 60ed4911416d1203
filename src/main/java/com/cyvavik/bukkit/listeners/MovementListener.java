/*
 * Forwards every player move event to SpellEventManager, which passes it to that player's
 * registered spell listeners.
 */
package com.cyvavik.bukkit.listeners;

import com.cyvavik.spells.SpellEventManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MovementListener implements Listener {
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        SpellEventManager.getInstance().onPlayerMove(e);
    }
}
