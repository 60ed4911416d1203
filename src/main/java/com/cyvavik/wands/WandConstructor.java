/*
 * Turns the wand definitions under the config's wands section into usable wands in two steps that
 * share static state. validateAllWands must run first: it checks each wand's name, item material
 * and spells, and records the keys of the wands and spells that pass. createWand then rereads the
 * config for only those recorded keys and builds a WandInstance whose SpellInstances carry each
 * spell's arguments as strings. Until validation has run, createWand returns null for every name
 * and getAllWands returns an empty list.
 */
package com.cyvavik.wands;

import com.cyvavik.Main;
import com.cyvavik.spells.SpellInstance;
import com.cyvavik.util.ColorMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Handles validation and construction of {@link WandInstance} objects
 * based on configuration from {@code config.yml}.
 * Ensures all referenced spells and materials are valid before exposing wands.
 */
public class WandConstructor {

    /**
     * Holds accepted wand keys in config order; createWand checks against it and getAllWands
     * copies it.
     */
    private static final List<String> validWands = new ArrayList<>();
    /**
     * Maps each accepted wand key to the keys of its spells that passed validation, in config
     * order. Only these spells are built later.
     */
    private static final HashMap<String, List<String>> validWandSpells = new HashMap<>();

    /**
     * Scans the configuration file for wand definitions and validates them.
     * Populates {@link #validWands} and {@link #validWandSpells} with usable entries.
     * Invalid wands or spells are logged as errors and excluded.
     */
    public static void validateAllWands() {
        // Clearing both collections first means a repeated call reflects the current config,
        // dropping wands that were removed or broke since the last run.
        validWands.clear();
        validWandSpells.clear();
        FileConfiguration file = Main.getInstance().getConfig();

        ConfigurationSection wandsSection = file.getConfigurationSection("wands");
        if (wandsSection == null) {
            Bukkit.getLogger().severe("No 'wands' section found in config.yml!");
            return;
        }

        // Only direct child keys are read, so each key names one wand and its settings live under
        // wands.<key>.
        for (String wandKey : wandsSection.getKeys(false)) {
            String path = "wands." + wandKey;

            String wandName = file.getString(path + ".name");
            String wandItem = file.getString(path + ".item");

            if (wandName == null || wandName.isEmpty()) {
                Bukkit.getLogger().severe("Wand '" + wandKey + "' is missing a name. Skipping.");
                continue;
            }

            if (wandItem == null || wandItem.isEmpty()) {
                Bukkit.getLogger().severe("Wand '" + wandKey + "' is missing an item. Skipping.");
                continue;
            }

            try {
                // The result is discarded; the call only tests the name. It must match a Material
                // constant exactly, so "STICK" passes and "stick" throws and skips the wand.
                Material.valueOf(wandItem);
            } catch (Exception e) {
                Bukkit.getLogger().severe("Wand '" + wandKey + "' has invalid item: '" + wandItem + "'. Skipping.");
                continue;
            }

            ConfigurationSection spells = file.getConfigurationSection(path + ".spells");
            if (spells == null || spells.getKeys(false).isEmpty()) {
                Bukkit.getLogger().severe("Wand '" + wandKey + "' has no spells. Skipping.");
                continue;
            }

            List<String> validSpells = new ArrayList<>();
            for (String spellKey : spells.getKeys(false)) {
                ConfigurationSection spellArgs = file.getConfigurationSection(path + ".spells." + spellKey);
                if (spellArgs == null) {
                    Bukkit.getLogger().severe("Spell '" + spellKey + "' in wand '" + wandKey + "' is missing arguments. Skipping spell.");
                    continue;
                }

                // A name that is present but an empty string is rejected the same way as a missing
                // one.
                if (!spellArgs.contains("name") || spellArgs.getString("name").isEmpty()) {
                    Bukkit.getLogger().severe("Spell '" + spellKey + "' in wand '" + wandKey + "' is missing a name. Skipping spell.");
                    continue;
                }

                // Color is optional and only checked when present; a null from ColorMapper marks
                // an unknown color and drops just this spell, not the wand.
                if (spellArgs.contains("color")) {
                    String color = spellArgs.getString("color");
                    if (ColorMapper.getColor(color) == null) {
                        Bukkit.getLogger().severe("Spell '" + spellKey + "' in wand '" + wandKey + "' has invalid color: '" + color + "'. Skipping spell.");
                        continue;
                    }
                }

                // Add spell if valid
                validSpells.add(spellKey);
            }

            // If no valid spells, skip wand
            if (validSpells.isEmpty()) {
                // A wand can reach this point with a spells section whose every entry failed; it
                // is still dropped.
                Bukkit.getLogger().severe("Wand '" + wandKey + "' has no valid spells. Skipping wand.");
                continue;
            }

            // Wand is valid
            validWands.add(wandKey);
            validWandSpells.put(wandKey, validSpells);
        }
        Bukkit.getLogger().info("Valid wands loaded: " + validWands);
    }

    /**
     * Constructs a {@link WandInstance} for the specified wand name.
     *
     * @param name The name of the wand to construct.
     * @return A fully constructed {@link WandInstance}, or null if the wand is invalid.
     */
    public static WandInstance createWand(String name) {
        // The key must be one that validateAllWands accepted, so unknown or rejected wands return
        // null here and callers must handle that.
        if (!validWands.contains(name)) {
            Bukkit.getLogger().severe("Wand '" + name + "' is not valid or has been disabled due to config errors!");
            return null;
        }

        FileConfiguration file = Main.getInstance().getConfig();

        String path = "wands." + name;

        String wandName = file.getString(path + ".name");
        String wandItem = file.getString(path + ".item");

        List<SpellInstance> spellList = new ArrayList<>();
        ConfigurationSection spells = file.getConfigurationSection(path + ".spells");

        // Iterating the validated spell keys instead of the config's keys keeps rejected spells
        // out of the wand.
        List<String> validSpells = validWandSpells.getOrDefault(name, new ArrayList<>());
        if (spells != null) {
            for (String spellKey : validSpells) {
                String spellName = "";
                HashMap<String, String> arguments = new HashMap<>();

                // Not null-checked because validation already required this section to exist for
                // every key in validSpells.
                ConfigurationSection spellArgumentsSection = file.getConfigurationSection(path + ".spells." + spellKey);
                Set<String> spellArguments = spellArgumentsSection.getKeys(false);
                for (String spellArgument : spellArguments) {
                    String argValue = file.getString(path + ".spells." + spellKey + "." + spellArgument);

                    // The name key, matched case-insensitively, becomes the spell's name and is
                    // kept out of the arguments map; every other key is passed through as a string
                    // argument.
                    if (spellArgument.equalsIgnoreCase("name")){
                        spellName = argValue;
                        continue;
                    }

                    arguments.put(spellArgument, argValue);
                }

                // Without an explicit type, the spell key stands in: a spell keyed Fireball gets
                // type "fireball".
                if (!arguments.containsKey("type")){
                    arguments.put("type", spellKey.toLowerCase());
                }

                SpellInstance spellInstance = new SpellInstance(spellName, arguments);
                spellList.add(spellInstance);
            }
        }

        // Parsing the item again relies on validateAllWands having confirmed this exact string is
        // a Material constant.
        return new WandInstance(name, wandName, Material.valueOf(wandItem), spellList);
    }

    /**
     * Returns a copy, so callers cannot add to or remove from the validated list.
     */
    public static List<String> getAllWands() {
        return new ArrayList<>(validWands);
    }
}
