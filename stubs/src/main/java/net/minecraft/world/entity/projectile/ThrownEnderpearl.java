// Stand-in for Minecraft 1.20.1's ThrownEnderpearl (a thrown ender pearl): a throwable the mod recognises; it flies and hits as thrown items do.
package net.minecraft.world.entity.projectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft's pearl, landing here teleports no one.
 */
public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) { super(type, level); }

    protected Item m_7881_() { return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "ender_pearl")); }
}
