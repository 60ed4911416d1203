// Stand-in for the Bukkit 1.21 API: a metadata value that never changes.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
