package com.cyvavik.wands;

import com.cyvavik.spells.SpellInstance;
import com.cyvavik.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Represents a magic wand in the game.
 * <p>
 * A wand is an item that, when used, casts one of its assigned spells.
 * This class stores the wand's name, material, and the associated spells.
 * It also provides methods to construct the wand as an item and give it to a player.
 */
public class WandInstance {

    /**
     * The name of the wand, its key in config.yml, hidden in the item's lore to identify the wand.
     */
    private final String name;

    /**
     * The display name of the wand, displayed as the item's name in the game.
     */
    private final String displayName;

    /**
     * The material of the wand, represented by a {@link Material} value.
     * This determines the visual appearance of the wand in the player's inventory.
     */
    private final Material mat;

    /**
     * A list of spells that can be cast when the wand is used.
     */
    private final List<SpellInstance> spells;

    /**
     * Constructs a new WandInstance with the given parameters.
     *
     * @param name The name of the wand, its key in config.yml.
     * @param displayName The display name of the wand, which will be used as its item name.
     * @param mat  The material of the wand, which defines its appearance in the player's inventory.
     * @param spells The list of spells associated with the wand.
     */
    public WandInstance(String name, String displayName, Material mat, List<SpellInstance> spells) {
        this.name = name;
        this.displayName = displayName;
        this.mat = mat;
        // The list is kept as passed, not copied, and SessionData's navigator walks this same
        // list.
        this.spells = spells;
    }

    /**
     * Gives the player a new wand item with the specified display name and material.
     * The wand's name is also hidden in the lore as an encrypted string for later verification.
     *
     * @param player The player who will receive the wand.
     */
    public void give(Player player) {
        // Creates a new item stack with the specified material for the wand.
        ItemStack itemStack = new ItemStack(mat, 1);

        // Retrieves the item meta of the newly created item stack.
        ItemMeta meta = itemStack.getItemMeta();

        // Sets the display name of the wand.
        meta.setDisplayName(displayName);

        // Adds two empty lines to the lore.
        List<String> lore = new ArrayList<>();
        // The two blank lines put the encrypted name at lore index 2. That is where
        // WandManager.getOfficialWandName looks for it.
        lore.add("");
        lore.add("");

        // Encrypts the wand's name and adds it as a hidden line in the lore to identify the wand later.
        try {
            String encryptedName = CryptoUtil.encrypt(name);
            // The zero-width space prefix marks this line as the wand tag. WandManager rejects
            // lines without it and strips exactly this one character before decrypting.
            lore.add("\u200B" + encryptedName);
        } catch (Exception e) {
            // If encryption fails, the item is still given but has only two lore lines, so
            // WandManager will not recognise it as a wand.
            e.printStackTrace();
        }

        // Sets the wand's lore.
        meta.setLore(lore);

        // Sets the item meta for the wand item stack.
        itemStack.setItemMeta(meta);

        // Adds the wand to the player's inventory.
        player.getInventory().addItem(itemStack);
    }

    /**
     * Gets the name of the wand.
     *
     * @return The name of the wand.
     */
    public String getName() {
        // This is the config key, not the display name. Session matching and the per-wand
        // permission node use it.
        return name;
    }

    /**
     * Gets the material of the wand.
     *
     * @return The material used to represent the wand in the player's inventory.
     */
    public Material getMat() {
        return mat;
    }

    /**
     * Gets the list of spells associated with the wand.
     *
     * @return The list of spells.
     */
    public List<SpellInstance> getSpells() {
        return spells;
    }
}
