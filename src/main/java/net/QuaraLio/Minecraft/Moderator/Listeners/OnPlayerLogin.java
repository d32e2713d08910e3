package net.QuaraLio.Minecraft.Moderator.Listeners;

import net.QuaraLio.Minecraft.Moderator.Custom.Config;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Manage player's login
 * 
 * @category Listeners
 *
 */
public class OnPlayerLogin implements Listener {
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerLogin(PlayerLoginEvent e) {
		// Check, almost at the end, but before allow join the server
		checkBan(e, e.getPlayer().getName());
	}
	
	private void checkBan(PlayerLoginEvent event, String playerName) {
		Config ban = new Config("", "ban");
		if (ban.isSet(playerName)) {
			long now	= System.currentTimeMillis(); // Actual time since EPOCH
			// A time of -1 marks a ban that never ends.
			long banTime	= ban.getLong(playerName + ".time"); // The time until the player is banned since EPOCH
			
	        // The ban is over once now reaches banTime. For example, banTime 1000 and now 1000
	        // lift it.
	        if (now >= banTime && banTime != -1) {
	            // The ban has ended, there is no reason to keep the player in the ban file
	        	ban.set(playerName, null); // Remove fully the record
	        	// The record is removed only when a login attempt finds it expired.
	        	ban.save(); // Save the change
	        } else
	            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, (new Config("", "config").getString(ban.getString(playerName + ".type") + ".message").replace("&", "§"))); // Disallow the user to connect to the server
		}
	}

}
