// Stand-in for the Bukkit 1.21 API: the base of a plug-in's main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File configFile;
    private FileConfiguration config;

    public final void init(String name, File dataFolder) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(defaults, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            // Loads only the file; Bukkit also sets the bundled config.yml as defaults, so missing
            // keys fall back to them.
            config = FileConfiguration.load(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
