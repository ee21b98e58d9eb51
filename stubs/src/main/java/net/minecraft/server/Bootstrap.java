// Stand-in for Minecraft 1.20.1's Bootstrap: loads the vanilla holder classes, which register their content in the registries.
package net.minecraft.server;

public class Bootstrap {
    private static final String[] HOLDERS = {
            "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.Items", "net.minecraft.world.item.alchemy.Potions",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.inventory.MenuType", "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.level.levelgen.feature.Feature"};
    private static boolean done;

    /**
     * Here it only loads the listed holder classes and ignores any that are absent; the game's
     * bootStrap also sets up the registries and dispenser behaviour.
     */
    public static synchronized void bootStrap() {
        if (done)
            return;
        done = true;
        for (String holder : HOLDERS) {
            try {
                Class.forName(holder, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // a holder the stand-in does not have: nothing of it is named by the mod
            }
        }
    }
}
