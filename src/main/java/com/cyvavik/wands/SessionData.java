package com.cyvavik.wands;

import com.cyvavik.spells.SpellInstance;
import com.cyvavik.util.CircularListNavigator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Stores session-specific data for a player using a wand.
 * <p>
 * Tracks the current {@link WandInstance} in use and which {@link SpellInstance}
 * is currently selected using a circular spell navigator.
 */
class SessionData {

    /**
     * There is one session per player and wand. WandManager matches sessions on player, wand
     * material and wand key.
     */
    private final Player player;
    private final WandInstance wandInstance;
    private final CircularListNavigator<SpellInstance> navigator;

    /**
     * Constructs a new session tied to a specific player and wand.
     *
     * @param player       The player using the wand.
     * @param wandInstance The wand being used.
     */
    public SessionData(Player player, WandInstance wandInstance) {
        this.player = player;
        this.wandInstance = wandInstance;
        // The navigator walks the wand's own spell list. WandManager only builds sessions from
        // wands that WandConstructor accepted, and those have at least one valid spell.
        this.navigator = new CircularListNavigator<>(wandInstance.getSpells());
    }

    /**
     * Gets the wand instance associated with this session.
     *
     * @return The current wand.
     */
    public WandInstance getWandInstance() {
        return wandInstance;
    }

    /**
     * Gets the player tied to this session.
     *
     * @return The owning player.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Advances to the next spell in the wand and notifies the player.
     */
    public void selectNextSpell() {
        // The spell changes before the message is sent, so the player is told the newly selected
        // spell, not the old one.
        navigator.moveToNext();
        player.sendMessage(ChatColor.GRAY + "Selected spell: " + getSpell().getName());
    }

    /**
     * Returns to the previous spell in the wand and notifies the player.
     */
    public void selectPreviousSpell() {
        navigator.moveToPrevious();
        player.sendMessage(ChatColor.GRAY + "Selected spell: " + getSpell().getName());
    }

    /**
     * Gets the currently selected {@link SpellInstance}.
     *
     * @return The selected spell.
     */
    public SpellInstance getSpell() {
        return navigator.getCurrent();
    }
}
