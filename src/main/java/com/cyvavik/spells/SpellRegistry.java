/*
 * Maps lowercase spell type names to implementation classes and builds spell instances by
 * reflection from a string argument map. createSpell, isValidSpellType and getSpellClass all
 * lowercase their input first, so "Spark" and "SPARK" both resolve to Spark.class. createSpell
 * logs a severe message and returns null for an unknown type or any construction failure, so
 * callers must check for null.
 */
package com.cyvavik.spells;

import com.cyvavik.spells.impl.Comet;
import com.cyvavik.spells.impl.Escape;
import com.cyvavik.spells.impl.Fly;
import com.cyvavik.spells.impl.Launch;
import com.cyvavik.spells.impl.Leap;
import com.cyvavik.spells.impl.Lightning;
import com.cyvavik.spells.impl.Rage;
import com.cyvavik.spells.impl.Spark;
import com.cyvavik.spells.impl.Wave;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class SpellRegistry {

    /**
     * Filled once in the static block; keys must be lowercase because every lookup lowercases its
     * argument.
     */
    private final static Map<String, Class<? extends Spell>> SPELL_TYPES = new HashMap<>();

    static {
        SPELL_TYPES.put("spark", Spark.class);
        SPELL_TYPES.put("wave", Wave.class);
        SPELL_TYPES.put("comet", Comet.class);
        SPELL_TYPES.put("leap", Leap.class);
        SPELL_TYPES.put("lightning", Lightning.class);
        SPELL_TYPES.put("escape", Escape.class);
        SPELL_TYPES.put("rage", Rage.class);
        SPELL_TYPES.put("fly", Fly.class);
        SPELL_TYPES.put("launch", Launch.class);
    }

    public static Spell createSpell(String spellType, String displayName, Map<String, String> args) {
        // spellType must be non-null, since it is lowercased before the lookup.
        Class<? extends Spell> spellClass = SPELL_TYPES.get(spellType.toLowerCase());
        if (spellClass == null) {
            Bukkit.getLogger().severe("Unknown spell type: " + spellType);
            return null;
        }

        try {
            // Copies into a HashMap because the constructor is looked up with exactly HashMap as
            // its parameter type; each spell class needs a public constructor taking HashMap,
            // otherwise getConstructor throws and the catch returns null.
            HashMap<String, String> hashMapArgs = new HashMap<>(args);

            return spellClass.getConstructor(HashMap.class).newInstance(hashMapArgs);
        } catch (Exception e) {
            // Exceptions thrown inside the spell constructor arrive wrapped in
            // InvocationTargetException, whose message may be null, so the log line can lack the
            // underlying cause.
            Bukkit.getLogger().severe("Failed to create spell " + spellType + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean isValidSpellType(String spellType) {
        return SPELL_TYPES.containsKey(spellType.toLowerCase());
    }

    public static String getSpellType(String displayName) {
        // Spell type is the lowercased display name
        return displayName.toLowerCase();
    }

    /**
     * Returns null for an unknown type without logging, unlike createSpell.
     */
    public static Class<? extends Spell> getSpellClass(String spellType) {
        return SPELL_TYPES.get(spellType.toLowerCase());
    }
}
