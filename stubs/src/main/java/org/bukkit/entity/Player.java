// Stand-in for Bukkit's org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player declares many more methods.
 */
public interface Player extends HumanEntity, CommandSender {
    boolean performCommand(String command);

    void kickPlayer(String message);

    void updateInventory();
}
