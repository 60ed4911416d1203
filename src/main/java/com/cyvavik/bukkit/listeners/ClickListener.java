/*
 * Routes player interactions to the wand manager. Right clicks in the air or on a block rotate the
 * held wand's spell selection, and the sneak state is passed along. Left clicks cast the selected
 * spell. All other actions, such as physical ones, are ignored.
 */
package com.cyvavik.bukkit.listeners;

import com.cyvavik.wands.WandManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Bukkit Event listener class for wand clicks: right-click selects a spell, left-click casts it
 */
public class ClickListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        Action action = e.getAction();

        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            // e.getItem() is null when the hand is empty, and it is passed on as is.
            WandManager.getInstance().handleRotate(e.getItem(), player, player.isSneaking());
        } else if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
            WandManager.getInstance().handleExecute(e.getItem(), player);
        }
    }
}
