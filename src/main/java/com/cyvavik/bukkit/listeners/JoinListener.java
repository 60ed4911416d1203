/*
 * Registers each joining player with the PlayerDataManager singleton, the counterpart of the
 * removal done on quit.
 */
package com.cyvavik.bukkit.listeners;

import com.cyvavik.util.PlayerDataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        PlayerDataManager.getInstance().add(e.getPlayer());
    }

}
