// Stand-in for the Bukkit API (stubs/): an inventory of a size, with a title.
package org.bukkit.inventory;

public class Inventory {
    private final int size;
    private final String title;

    public Inventory(int size, String title) {
        this.size = size;
        this.title = title;
    }
}
