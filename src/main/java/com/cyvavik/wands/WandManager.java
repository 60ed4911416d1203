/*
 * Handles wand use by players: both entry points read the wand key hidden in the item's lore,
 * check permissions, then find or lazily create that player's session for the wand. handleRotate
 * shifts the session's selected spell and handleExecute casts the selected one. Sessions stay in
 * one shared list, so a player keeps their selection across uses until clearSessions empties it.
 */
package com.cyvavik.wands;

import com.cyvavik.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WandManager {

    private static WandManager instance;
    public static WandManager getInstance() {
        if (instance == null) {
            instance = new WandManager();
        }
        return instance;
    }
    private List<SessionData> sessionDataList = new ArrayList<>();

    public void handleRotate(ItemStack item, Player player, boolean previous){
        String wand = getOfficialWandName(item);
        if (wand == null){return;}
        // Either the general permission or the wand-specific one, such as MagicWands.use.<wand
        // key>, is enough.
        if (!player.hasPermission("MagicWands.use") && !player.hasPermission("MagicWands.use." + wand)){
            noPerms(player);
            return;
        }

        SessionData data = null;
        for (SessionData sessionData : sessionDataList){
            // A session matches only when player, item material and wand key all agree, so the
            // same wand key on a different material gets its own session.
            if (sessionData.getPlayer().equals(player) && sessionData.getWandInstance().getMat().equals(item.getType()) && sessionData.getWandInstance().getName().equals(wand)){
                data = sessionData;
                break;
            }
        }
        // The first use creates the session from the current config; if the wand is no longer
        // valid, nothing happens and no message is sent.
        if (data == null){
            WandInstance wandInstance = WandConstructor.createWand(wand);
            if (wandInstance == null){return;}
            data = new SessionData(player, wandInstance);
            sessionDataList.add(data);
        }
        if (previous){
            data.selectPreviousSpell();
        }else{
            data.selectNextSpell();
        }
    }

    public void handleExecute(ItemStack item, Player player){
        String wand = getOfficialWandName(item);
        if (wand == null){return;}
        if (!player.hasPermission("MagicWands.use") && !player.hasPermission("MagicWands.use." + wand)){
            noPerms(player);
            return;
        }
        // Same lookup as handleRotate, so rotating and casting share one session and its
        // selection.
        SessionData data = null;
        for (SessionData sessionData : sessionDataList){
            if (sessionData.getPlayer().equals(player) && sessionData.getWandInstance().getMat().equals(item.getType()) && sessionData.getWandInstance().getName().equals(wand)){
                data = sessionData;
                break;
            }
        }
        if (data == null){
            WandInstance wandInstance = WandConstructor.createWand(wand);
            if (wandInstance == null){return;}
            data = new SessionData(player, wandInstance);
            sessionDataList.add(data);
        }

        // Casts whichever spell the navigator currently points at.
        data.getSpell().executeSpell(player);
    }

    /**
     * Reads the lore layout written by WandInstance.give: two empty lines, then a third line
     * holding the encrypted key.
     */
    private String getOfficialWandName(ItemStack item) {
        if (item != null && item.hasItemMeta()) {

            // Retrieve the item's lore (description)
            List<String> lore = item.getItemMeta().getLore();

            // Check if the lore exists and contains at least 3 lines
            if (lore != null && lore.size() >= 3) {

                // Get the third line of the lore (by index 2) where the encrypted name is hidden
                String hiddenLine = lore.get(2);
                // Items whose third lore line lacks the zero-width space marker are treated as
                // ordinary items.
                if (!hiddenLine.startsWith("\u200B")){
                    return null;
                }
                // Dropping the first character removes the marker before decryption.
                String encrypted = hiddenLine.substring(1);
                return CryptoUtil.decrypt(encrypted);
            }
        }
        return null;
    }

    /**
     * Empties every player's session, so later uses start again from a freshly built wand.
     */
    public void clearSessions(){
        Bukkit.getLogger().info("Session data is being cleared!");
        sessionDataList.clear();
    }

    // Method to send a message to the player indicating they lack necessary permissions.
    private void noPerms(Player p) {
        p.sendMessage(ChatColor.RED + "You don't have permission to use this wand!");
    }
}
