// Stand-in for the Bukkit 1.21 API: a value attached to an entity under a key.
package org.bukkit.metadata;

public interface MetadataValue {
}
