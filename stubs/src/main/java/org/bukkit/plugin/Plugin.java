// Stand-in for Bukkit's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
