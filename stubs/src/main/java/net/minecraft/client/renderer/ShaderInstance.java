// Stand-in for Minecraft 1.20.1's ShaderInstance: a named core shader (never compiled by the headless client).
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    /**
     * Only keeps the name, while vanilla's constructor loads and compiles the shader program.
     */
    public ShaderInstance(String name) { this.name = name; }

    public String getName() { return name; }
}
