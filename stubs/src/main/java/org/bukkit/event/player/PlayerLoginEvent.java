// Stand-in for Bukkit's org.bukkit.event.player.PlayerLoginEvent: a player trying to join.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
    public enum Result {
        ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER
    }

    private final Player player;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public Result getResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    /**
     * Bukkit also has allow and setResult, absent here.
     */
    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }
}
