// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sound events the mod names, registered under their real ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only the ids listed here, and only once this class is first loaded, so a registry
 * lookup of any other vanilla sound id finds nothing; Minecraft registers every vanilla sound at
 * bootstrap.
 */
public class SoundEvents {
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11859_ = register("block.end_portal_frame.fill");
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");
    public static final SoundEvent f_12229_ = register("entity.phantom.death");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12512_ = register("entity.tnt.primed");
    public static final SoundEvent f_12541_ = register("weather.rain");
    public static final SoundEvent f_12542_ = register("weather.rain.above");
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    public static final SoundEvent f_12644_ = register("entity.zombie_villager.cure");
    public static final SoundEvent f_215750_ = register("entity.warden.sonic_charge");
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");

    static {
        // looked up by id in the mod, never named as a field
        register("item.armor.equip_iron");
        register("block.azalea.break");
    }

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent e = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, e);
        return e;
    }
}
