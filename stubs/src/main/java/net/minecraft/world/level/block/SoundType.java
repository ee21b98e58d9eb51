// Stand-in for Minecraft 1.20.1's SoundType: a block's volume, pitch and break/step/place/hit/fall sounds.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56743_ = of("metal");
    public static final SoundType f_56746_ = of("sand");
    public static final SoundType f_56725_ = of("netherite_block");
    public static final SoundType f_56727_ = of("lodestone");
    public static final SoundType f_154655_ = of("amethyst_cluster");
    public static final SoundType f_154680_ = of("polished_deepslate");
    public static final SoundType f_222469_ = of("mud");

    public final float volume;
    public final float pitch;
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    /**
     * Each constant here gets volume and pitch 1.0 and new events built from its group name, while
     * Minecraft builds its constants from the shared SoundEvents entries.
     */
    private static SoundType of(String group) {
        return new SoundType(1.0F, 1.0F, ev(group, "break"), ev(group, "step"), ev(group, "place"), ev(group, "hit"), ev(group, "fall"));
    }

    private static SoundEvent ev(String group, String what) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + group + "." + what));
    }

    /** getBreakSound */
    public SoundEvent m_56775_() { return breakSound; }




}
