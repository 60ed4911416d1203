// Stand-in for the Bukkit 1.21 API: chat colour codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
