package com.cyvavik.util;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * This class represents per-player data including active tasks, movement abilities,
 * and status flags such as whether the player is flying with a wand.
 * <p>
 * It is intended to maintain cleanup-safe task tracking to avoid memory leaks and handle player state effectively.
 */
public class PlayerData {

    // UUID of the player associated with this data.
    private final UUID uuid;

    // A set of running or pending BukkitTasks that are managed per player.
    private final Set<BukkitTask> activeTasks = new HashSet<>();

    // ========== Movement State ==========
    private boolean isFlying;

    /**
     * Constructs a PlayerData object for the given player.
     *
     * @param player The player to link this data object to.
     */
    public PlayerData(Player player) {
        this.uuid = player.getUniqueId();

        this.isFlying = false;
    }

    // ========== Getters ==========

    /**
     * Returns the UUID of the player.
     *
     * @return The player's unique ID.
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Returns whether the player is currently flying with a wand.
     *
     * @return true if the player is flying.
     */
    public boolean isFlying() {
        return isFlying;
    }

    // ========== Setters ==========

    /**
     * Sets the player's flying state.
     *
     * @param flying true to enable flying state
     */
    public void setFlying(boolean flying) {
        isFlying = flying;
    }

    // ========== Task Management ==========

    /**
     * Adds a BukkitTask to this player's active task list for later cleanup.
     *
     * @param task The BukkitTask to track.
     */
    public void addTask(BukkitTask task) {
        activeTasks.add(task);
    }

    /**
     * Removes a BukkitTask from tracking. This does NOT cancel the task.
     *
     * @param task The BukkitTask to remove.
     */
    public void removeTask(BukkitTask task) {
        activeTasks.remove(task);
    }

    /**
     * Cancels and clears all tracked tasks and resets movement flags.
     * <p>
     * Should be called when the player leaves or when tasks should be stopped safely.
     */
    public void cleanup() {
        for (BukkitTask task : activeTasks) {
            task.cancel();
        }
        activeTasks.clear();
        isFlying = false;
    }
}
