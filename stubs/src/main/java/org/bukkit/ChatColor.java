// Stand-in for the Bukkit API's ChatColor: the colour codes that chat text carries.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into a colour code.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", COLOR_CHAR + "$1");
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }
}
