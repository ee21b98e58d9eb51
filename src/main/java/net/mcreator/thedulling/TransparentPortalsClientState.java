package net.mcreator.thedulling;

/**
 * volatile, so a value set during packet handling is seen by other threads.
 */
public final class TransparentPortalsClientState {
    private static volatile boolean enabled = true; // default until the server syncs the rule

    private TransparentPortalsClientState() {}

    public static boolean enabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
