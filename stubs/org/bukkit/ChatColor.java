/*
 * Stand-in for Bukkit's colour codes; not the real Bukkit API, only the members that this project
 * and the stand-in server call.
 */
package org.bukkit;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';

    private ChatColor() {
    }

    /** Turns each altColorChar that is followed by a colour or format code into COLOR_CHAR. */
    public static String translateAlternateColorCodes(final char altColorChar, final String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", String.valueOf(COLOR_CHAR));
    }

    public static String stripColor(final String input) {
        return input.replaceAll(COLOR_CHAR + "[0-9A-FK-ORXa-fk-orx]", "");
    }
}
