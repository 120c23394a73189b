// Stand-in for Bukkit's World: its entities and a clock that each tick moves on.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private long fullTime;

    public World(String name) {
        this.name = name;
        Bukkit.worlds.put(name, this);
    }

    /**
     * Only the clock moves here; a Bukkit tick also advances the time of day and the entities.
     */
    void tick() { fullTime++; }
    public String getName() { return name; }
    public List<Entity> getEntities() { return entities; }
    public long getFullTime() { return fullTime; }

    public List<Player> getPlayers() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }
}
