package com.cyvavik.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Color;

/**
 * Maps the colour names used in config.yml to Bukkit colours.
 */
public class ColorMapper {

    private static final Map<String, Color> COLORS = new HashMap<>();

    static {
        COLORS.put("white", Color.fromRGB(255, 255, 255));
        COLORS.put("silver", Color.fromRGB(192, 192, 192));
        COLORS.put("gray", Color.fromRGB(128, 128, 128));
        COLORS.put("black", Color.fromRGB(0, 0, 0));
        COLORS.put("red", Color.fromRGB(255, 0, 0));
        COLORS.put("maroon", Color.fromRGB(128, 0, 0));
        COLORS.put("orange", Color.fromRGB(255, 165, 0));
        COLORS.put("yellow", Color.fromRGB(255, 255, 0));
        COLORS.put("olive", Color.fromRGB(128, 128, 0));
        COLORS.put("lime", Color.fromRGB(0, 255, 0));
        COLORS.put("green", Color.fromRGB(0, 128, 0));
        COLORS.put("aqua", Color.fromRGB(0, 255, 255));
        COLORS.put("teal", Color.fromRGB(0, 128, 128));
        COLORS.put("blue", Color.fromRGB(0, 0, 255));
        COLORS.put("navy", Color.fromRGB(0, 0, 128));
        COLORS.put("fuchsia", Color.fromRGB(255, 0, 255));
        COLORS.put("purple", Color.fromRGB(128, 0, 128));
    }

    /**
     * @param name A colour name, in any case.
     * @return The colour, or {@code null} when the name is unknown.
     */
    public static Color getColor(String name) {
        return name == null ? null : COLORS.get(name.toLowerCase());
    }
}
