/*
 * Intercepts typed /ban and /banlist commands, cancels their normal handling, and runs the
 * plugin's Tban and Banlist executors with the words after the command as arguments.
 */
package net.QuaraLio.Minecraft.Moderator.Listeners;

import net.QuaraLio.Minecraft.Moderator.Commands.Banlist;
import net.QuaraLio.Minecraft.Moderator.Commands.Tban;
import net.QuaraLio.Minecraft.Moderator.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Manage commands
 * it is only to modify default ban
 * 
 * @category Listeners
 *
 */
public class OnCommand implements Listener {
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		// The trailing space keeps /banlist from matching here; for example "/ban Steve 1d" gives
		// the arguments [Steve, 1d].
		if (e.getMessage().startsWith("/ban ")) {
			e.setCancelled(true); // Cancel the executed command
			(new Tban()).onCommand(e.getPlayer(), Main.getInstance().getCommand("Tban"), "ban", e.getMessage().replace("/ban", "").trim().split(" "));
	    } else if (e.getMessage().startsWith("/banlist")) {
			e.setCancelled(true); // Cancel the executed command
			String[] args;
			// Splitting an empty string gives one empty element, so a bare /banlist is passed zero
			// arguments instead of [""].
			if (e.getMessage().replace("/banlist", "").trim().split(" ")[0].equals(""))
				args = new String[0];
			else
				args = e.getMessage().replace("/banlist", "").trim().split(" ");
			
			(new Banlist()).onCommand(e.getPlayer(), Main.getInstance().getCommand("Banlist"), "banlist", args);
	    }
		
	}
	
}
