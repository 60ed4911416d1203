/*
 * On quit, lets the player's spell listeners react and then drops them, and only afterwards
 * removes the player from PlayerDataManager.
 */
package com.cyvavik.bukkit.listeners;

import com.cyvavik.spells.SpellEventManager;
import com.cyvavik.util.PlayerDataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        SpellEventManager.getInstance().onPlayerQuit(e);
        PlayerDataManager.getInstance().remove(e.getPlayer());
    }

}
