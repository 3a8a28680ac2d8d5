// Stand-in for the Bukkit API (stubs/): a player writes a sign's lines.
package org.bukkit.event.block;

public class SignChangeEvent {
    private final String[] lines;

    public SignChangeEvent(String[] lines) { this.lines = lines; }

    public String getLine(int index) { return lines[index]; }

    public void setLine(int index, String line) { lines[index] = line; }
}
