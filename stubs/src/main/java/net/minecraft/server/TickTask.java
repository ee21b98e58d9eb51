// Stand-in for Minecraft 1.20.1's TickTask: work queued on the server thread, stamped with the tick it was queued for.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) { this.tick = tick; this.runnable = runnable; }

    public int getTick() { return tick; }
    @Override public void run() { runnable.run(); }
}
