// Stand-in for the Bukkit API (stubs/): a placed block and its state (a sign here).
package org.bukkit.block;

public class Block {
    private final Object state;

    public Block(Object state) { this.state = state; }

    public Object getState() { return state; }
}
