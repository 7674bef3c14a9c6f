// Stand-in for the Bukkit API: the chat colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
    RED, GREEN;

    /** The section sign and the colour's code. */
    @Override
    public String toString() {
        return this == RED ? "\u00a7c" : "\u00a7a";
    }
}
