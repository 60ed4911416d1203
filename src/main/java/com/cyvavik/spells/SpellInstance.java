/*
 * Wraps one configured spell: its display name, its type and its argument map. The constructor
 * takes the type from the "type" argument, or else the lowercased display name, and builds
 * ordinary spells at once through SpellRegistry. Spells whose class implements
 * PlayerEventSpellListener are built later, on the first executeSpell call, with the calling
 * player, and are then registered with SpellEventManager. cleanup unregisters such a spell and
 * clears it, so the next execution builds and registers a fresh one.
 */
package com.cyvavik.spells;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SpellInstance {

    private final String displayName;
    private final String spellType;
    private final HashMap<String, String> arguments;

    private Spell spell;

    public SpellInstance(String displayName, HashMap<String, String> args) {
        this.displayName = displayName;
        this.arguments = args;
        // For example, a display name "Fireball" with no "type" argument gives the type
        // "fireball".
        this.spellType = args.getOrDefault("type", displayName.toLowerCase());

        // Initialize the spell if possible, else will be done on execution
        initSpell();
    }

    private void initSpell() {
        Class<? extends Spell> spellClass = SpellRegistry.getSpellClass(spellType);
        // An unknown type, where the class is null, counts as a non-event spell, so createSpell is
        // still tried and its failure is logged.
        boolean eventSpell = spellClass != null && PlayerEventSpellListener.class.isAssignableFrom(spellClass);

        if (eventSpell) {
            // This is an event spell, do not initialize yet
            spell = null;
        } else {
            spell = SpellRegistry.createSpell(spellType, displayName, arguments);
        }

        // Make sure to check if there are other failures and log them
        if (spell == null && !eventSpell) {
            Bukkit.getLogger().severe("Failed to create spell instance for: " + displayName + " (type: " + spellType + ")");
        }
    }

    public String getName() {
        return displayName;
    }

    public String getSpellType() { return spellType; }

    public void executeSpell(Player player) {
        if (spell == null) {
            Class<? extends Spell> spellClass = SpellRegistry.getSpellClass(spellType);

            if (spellClass != null && PlayerEventSpellListener.class.isAssignableFrom(spellClass)) {
                // Event spells are not initialized before execution
                try {
                    // This needs a constructor taking (HashMap, Player). If construction throws,
                    // spell stays null, so a later call tries again.
                    spell = spellClass.getConstructor(HashMap.class, Player.class).newInstance(arguments, player);

                    SpellEventManager.getInstance().register((PlayerEventSpellListener) spell);
                } catch (Exception e) {
                    player.sendMessage("§cThis spell is not working properly. Please contact an administrator.");
                    Bukkit.getLogger().severe("Failed to create event spell instance for: " + displayName + " (type: " + spellType + ")");
                    return;
                }
            } else {
                // A non-event spell that failed in the constructor is not rebuilt here, so every
                // call reports the failure.
                player.sendMessage("§cThis spell is not working properly. Please contact an administrator.");
                return;
            }
        }

        // Once built, an event spell is reused for later calls until cleanup clears it.
        spell.attemptUse(player);
    }

    public void cleanup(Player player) {
        // Non-event spells are kept, because they do not depend on a player.
        if (spell instanceof PlayerEventSpellListener) {
            SpellEventManager.getInstance().unregister((PlayerEventSpellListener) spell);
            spell = null;
        }
    }
}
