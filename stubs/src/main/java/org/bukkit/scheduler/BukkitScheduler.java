package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API: each tick runs the repeating tasks that are due.
 */
public class BukkitScheduler {

    /** Each task with its next tick and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + Math.max(1, delay), period});
        return tasks.size();
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] <= currentTick) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }
}
