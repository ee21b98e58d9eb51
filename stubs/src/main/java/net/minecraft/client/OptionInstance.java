// Stand-in for Minecraft 1.20.1's OptionInstance: one option value.
package net.minecraft.client;

public class OptionInstance<T> {
    /**
     * Set without Minecraft's validation or update callback.
     */
    private T value;

    public OptionInstance(T initial) { this.value = initial; }

    /** get */
    public T m_231551_() { return value; }

    /** set */
    public void m_231514_(T value) { this.value = value; }
}
