package com.cyvavik.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Singleton class that manages {@link PlayerData} instances for each player.
 * <p>
 * Handles creation, retrieval, cleanup, and removal of per-player state data
 * such as tasks, movement flags, and wand-related statuses.
 */
public class PlayerDataManager {

    /**
     * Singleton instance of the PlayerDataManager.
     */
    private static PlayerDataManager instance;

    /**
     * Retrieves the singleton instance of this manager.
     *
     * @return The shared instance of PlayerDataManager.
     */
    public static PlayerDataManager getInstance() {
        if (instance == null) {
            instance = new PlayerDataManager();
        }
        return instance;
    }

    /**
     * Internal map tracking each player's data by their UUID.
     */
    private final Map<UUID, PlayerData> playerDataMap = new HashMap<>();

    // ========== Retrieval ==========

    /**
     * Gets the PlayerData object for a given player.
     *
     * @param player The player instance.
     * @return The player's associated data.
     */
    public PlayerData get(Player player) {
        return get(player.getUniqueId());
    }

    /**
     * Gets the PlayerData object using a UUID.
     *
     * @param uuid The player's UUID.
     * @return The PlayerData or {@code null} if not present.
     */
    public PlayerData get(UUID uuid) {
        return playerDataMap.get(uuid);
    }

    // ========== Creation ==========

    /**
     * Adds a new PlayerData instance to the manager if one does not already exist for the player.
     *
     * @param player The player for whom to add data.
     * @return The existing or newly created PlayerData.
     */
    public PlayerData add(Player player) {
        return playerDataMap.computeIfAbsent(player.getUniqueId(), k -> new PlayerData(player));
    }

    // ========== Removal ==========

    /**
     * Removes and cleans up a PlayerData object for a player.
     *
     * @param player The player whose data should be removed.
     */
    public void remove(Player player) {
        remove(player.getUniqueId());
    }

    /**
     * Removes and cleans up a PlayerData object for a UUID.
     *
     * @param uuid The UUID of the player to remove.
     */
    public void remove(UUID uuid) {
        PlayerData data = playerDataMap.remove(uuid);
        if (data != null) {
            data.cleanup(); // Always clean up tasks when explicitly removing
        }
    }

    /**
     * Clears all stored PlayerData and cleans up each entry.
     * <p>
     * This should be called during plugin shutdown or reload logic.
     */
    public void clear() {
        for (PlayerData data : playerDataMap.values()) {
            data.cleanup();
        }
        playerDataMap.clear();
    }
}
