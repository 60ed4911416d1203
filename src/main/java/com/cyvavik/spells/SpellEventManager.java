/*
 * Keeps, per player UUID, the spell listeners that want that player's move and quit events, and
 * fans each event out to them. Spells add and remove themselves through register and unregister,
 * while the Bukkit listeners call onPlayerMove and onPlayerQuit. A quit always ends with every
 * listener for that player being dropped.
 */
package com.cyvavik.spells;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SpellEventManager {

    private static SpellEventManager instance;

    /**
     * A key exists only while its list is non-empty, because unregister removes a key once its
     * list empties.
     */
    private final Map<UUID, List<PlayerEventSpellListener>> listeners = new HashMap<>();

    public static SpellEventManager getInstance() {
        if (instance == null) {
            instance = new SpellEventManager();
        }

        return instance;
    }

    /**
     * Keys by the listener's current player, so getPlayer must return the same player at
     * unregister time or the entry will not be found.
     */
    public void register(PlayerEventSpellListener listener) {
        // Register Event
        listeners.computeIfAbsent(listener.getPlayer().getUniqueId(), k -> new ArrayList<>()).add(listener);
    }

    public void unregister(PlayerEventSpellListener listener) {
        List<PlayerEventSpellListener> list = listeners.get(listener.getPlayer().getUniqueId());

        if (list != null) {
            // List.remove drops one equal occurrence, so a listener registered twice needs two
            // unregister calls.
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(listener.getPlayer().getUniqueId());
            }
        }
    }

    public void unregisterAll(Player player) {
        listeners.remove(player.getUniqueId());
    }

    public void onPlayerMove(PlayerMoveEvent event) {
        List<PlayerEventSpellListener> list = listeners.get(event.getPlayer().getUniqueId());
        if (list != null) {
            // Iterating a copy lets a listener unregister itself inside its callback without a
            // ConcurrentModificationException on the live list.
            for (PlayerEventSpellListener listener : new ArrayList<>(list)) {
                listener.onPlayerMove(event);
            }
        }
    }

    public void onPlayerQuit(PlayerQuitEvent event) {
        List<PlayerEventSpellListener> list = listeners.get(event.getPlayer().getUniqueId());

        if (list != null) {
            for (PlayerEventSpellListener listener : new ArrayList<>(list)) {
                listener.onPlayerQuit(event);
            }
        }

        // Unregister everything, single spells are registered at individual level,
        // so if player quits, expired spells should no longer be running.
        unregisterAll(event.getPlayer());
    }

}
