/*
 * Acts as the plugin entry point. It keeps a static instance used by the logging helpers and by
 * executors, writes the default config, messages and ban files when missing, then registers the
 * login and command listeners and the four command executors. The ban file written here is the
 * store that Tban adds to, Unban removes from and Banlist reads. Debug output depends on the
 * "debug" flag in the config file.
 */
package net.QuaraLio.Minecraft.Moderator;

import java.util.logging.Level;

import net.QuaraLio.Minecraft.Moderator.Commands.Banlist;
import net.QuaraLio.Minecraft.Moderator.Commands.Moderator;
import net.QuaraLio.Minecraft.Moderator.Commands.Tban;
import net.QuaraLio.Minecraft.Moderator.Commands.Unban;
import net.QuaraLio.Minecraft.Moderator.Custom.Config;
import net.QuaraLio.Minecraft.Moderator.Listeners.OnCommand;
import net.QuaraLio.Minecraft.Moderator.Listeners.OnPlayerLogin;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    private static Main instance;
    private PluginDescriptionFile desc;
    public static Main getInstance(){
        return instance;
    }
    @Override
    public void onEnable() {
        // This must come first, because debug, log and the executors' field initializers all reach
        // the plugin through getInstance.
        instance = this;
        debug("Loading Variables");
        desc = this.getDescription();
        PluginManager pm = this.getServer().getPluginManager();
        debug("Loaded variables");
        debug("Loading Configuration");
        // The files are created before the executors are constructed below, since those executors
        // build their Config objects in field initializers.
        config();
        debug("Loaded Configuration !");
        debug("Loading Events");
        pm.registerEvents(new OnPlayerLogin(),this);
        pm.registerEvents(new OnCommand(),this);
        debug("Loaded Events");
        debug("Loading Commands");
        // Each name must be declared in the plugin descriptor, or getCommand yields null here.
        getCommand("Banlist").setExecutor(new Banlist());
        getCommand("Tban").setExecutor(new Tban());
        getCommand("Unban").setExecutor(new Unban());
        getCommand("Moderator").setExecutor(new Moderator());
        debug("Loaded Commands");
        Main.log("Loaded !");
    }
    public static void log(String message){

        Main.getInstance().getLogger().log(Level.INFO,message);
    }
    public static void debug(String message){
        // The config is rebuilt on every call, so changing the debug flag takes effect on the next
        // message without a reload.
        Config config = new Config("","config");
            if (config.getBoolean("debug")){

                Main.getInstance().getLogger().log(Level.INFO,"[Debug] " + message);
            }
    }
    public static void error(String message){
        Main.getInstance().getLogger().log(Level.WARNING,message);
    }
    @Override
    public void onDisable() {
        log("Unloaded !");
    }
    private void config(){
        Config config = new Config("", "config" );
        // Defaults are written only when the file is absent, so an existing file keeps its edits
        // and never gains keys added here later.
        if (!config.exist()){
            config.create();
            config.header("Configuration ! More help on https://plugin-help.example/");
            config.set("version",desc.getVersion());
            config.set("debug",false);
            config.set("gui.ban.name","&4&l Ban [player]");
            // Banlist's category menu reads this same rows key, so with the default of 1 both
            // category menus have one row.
            config.set("gui.ban.rows",1);
            config.set("gui.banlist.name","&4&lBanlist");

            config.set("gui.banlist.back.name","Back");
            config.set("gui.banlist.back.icon","barrier");
            config.set("gui.banlist.back.description","Go back to the <> categories");

            config.set("gui.banlist.backward.icon","paper");
            config.set("gui.banlist.backward.name","&l<--");
            config.set("gui.banlist.backward.description","Got to the page before <> hell no !");

            config.set("gui.banlist.forward.icon","paper");
            config.set("gui.banlist.forward.name","&l-->");
            config.set("gui.banlist.forward.description","Go to the next page <> hell yeah");

            // This sample category's time of -1 is the value Tban stores as -1. Its title with "&"
            // codes is what both menus compare clicked names against.
            config.set("bans.cheat.title","&4&lCheating");
            config.set("bans.cheat.icon","diamond_sword");
            config.set("bans.cheat.position",3);
            config.set("bans.cheat.description","permanent ban");
            config.set("bans.cheat.time",-1);
            config.set("bans.cheat.message","&8 > &cYou have been banned for Cheating");
            config.set("bans.cheat.broadcast.enabled",true);
            config.set("bans.cheat.broadcast.message","&8 > &4&l[player] have been permanently banned for Cheating");
            config.save();

        }


        Config messages = new Config("","messages");
        if (!messages.exist()){
            messages.create();
            messages.header("list of messages used in the plugin");
            messages.set("permission","&8 > &cYou don't have the permission to do this !");
            messages.set("already-banned","&8 >&cThe player is already banned");
            messages.set("badly-written","&8 >&c You have badly written somethings !");
            messages.set("effect","&8 >&c [player] have been banned [time] for : [reason]");
            messages.set("banned","&8 >&c You have been banned [time] for : [reason]");
            messages.set("unbanned","&8 >&c You have unbanned [player]");
            messages.set("not-banned","&8 >&c [player] was not banned");

            messages.save();
        }
        // The ban file starts empty. Its top-level keys become player names, each holding a type
        // and a time.
        Config ban = new Config("","ban");
        if (!ban.exist()){
            ban.create();
            ban.header("list of banned/muted players. DO NOT MODIFY UNLESS YOU KNOW WHAT YOU ARE DOING");
            ban.save();
        }

   }
}
