/*
 * Enables the plug-in: it stores the running instance for static access, writes the bundled
 * config.yml if none exists, validates the wands, binds the magicwands command and registers the
 * five event listeners. On disable it clears all per-player data. getInstance returns null until
 * onEnable has run, so code that schedules tasks through it depends on the plug-in being enabled
 * first.
 */
package com.cyvavik;

import com.cyvavik.bukkit.commands.CommandHandler;
import com.cyvavik.bukkit.listeners.ClickListener;
import com.cyvavik.bukkit.listeners.DamageListener;
import com.cyvavik.bukkit.listeners.JoinListener;
import com.cyvavik.bukkit.listeners.MovementListener;
import com.cyvavik.bukkit.listeners.QuitListener;
import com.cyvavik.util.PlayerDataManager;
import com.cyvavik.wands.WandConstructor;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the MagicWands plugin, loaded by the server through plugin.yml.
 */
public class Main extends JavaPlugin {

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first, so getInstance no longer returns null for anything called later in this
        // method or by the listeners.
        instance = this;

        saveDefaultConfig();
        WandConstructor.validateAllWands();

        // The magicwands command must be declared in plugin.yml, since getCommand returns null for
        // an undeclared name.
        getCommand("magicwands").setExecutor(new CommandHandler());

        // ExplosionListener is decommissioned and stays unregistered
        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new JoinListener(), this);
        pluginManager.registerEvents(new QuitListener(), this);
        pluginManager.registerEvents(new MovementListener(), this);
        pluginManager.registerEvents(new DamageListener(), this);
        pluginManager.registerEvents(new ClickListener(), this);
    }

    @Override
    public void onDisable() {
        // Drops the stored data of every player when the plug-in stops or is reloaded.
        PlayerDataManager.getInstance().clear();
    }

    /**
     * Re-reads config.yml from the data folder and validates all wands again.
     */
    public void reloadConfigAndValidate() {
        // The file is re-read first so that the validation below works on the new values.
        reloadConfig();
        WandConstructor.validateAllWands();
    }
}
