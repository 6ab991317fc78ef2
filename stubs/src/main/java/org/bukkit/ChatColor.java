// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), RED('c'), YELLOW('e'), ITALIC('o');

    private static final char COLOR_CHAR = '\u00a7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    /**
     * Only lowercase codes translate here; Bukkit also accepts uppercase, such as &A.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-or])", "" + COLOR_CHAR);
    }

    public static String stripColor(String text) {
        return text.replaceAll(COLOR_CHAR + "[0-9a-fk-or]", "");
    }
}
