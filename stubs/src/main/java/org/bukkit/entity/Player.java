// Stand-in for Bukkit's Player: what it is sent and the sounds it hears go to heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    public final List<String> heard = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

    public void sendMessage(String message) { heard.add(message); }

    /**
     * Volume and pitch are ignored here; Bukkit uses them when it plays the sound.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        heard.add(sound + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
    }
}
