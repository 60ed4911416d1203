/*
 * Contract for spells that react to their owner's move and quit events; both hooks default to
 * doing nothing.
 */
package com.cyvavik.spells;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public interface PlayerEventSpellListener {

    default void onPlayerMove(PlayerMoveEvent event) {}

    default void onPlayerQuit(PlayerQuitEvent event) {}

    Player getPlayer();

}
