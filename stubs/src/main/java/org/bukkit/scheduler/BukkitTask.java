// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable runnable;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(Runnable runnable, long firstTick, long period) {
        this.runnable = runnable;
        this.nextTick = firstTick;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    // The server calls this every tick; the task runs when it is due.
    public void tick(long now) {
        if (!cancelled && now >= nextTick) {
            nextTick = now + period;
            runnable.run();
        }
    }
}
