// Stand-in for the Bukkit API (stubs/): the plug-in only names this type.
package org.bukkit;

public enum Material {
}
