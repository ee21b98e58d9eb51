// Stand-in for Minecraft 1.20.1's DamageTypes: keys of the vanilla damage types the mod and host use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Only these keys exist, and the last seven are package-private, whereas Minecraft's DamageTypes
 * declares every vanilla type publicly.
 */
public class DamageTypes {
    private static final Map<String, String> MSG_IDS = new HashMap<>();

    public static final ResourceKey<DamageType> f_268631_ = key("in_fire", "inFire");
    public static final ResourceKey<DamageType> f_268671_ = key("fall", "fall");
    public static final ResourceKey<DamageType> f_268585_ = key("cactus", "cactus");
    public static final ResourceKey<DamageType> f_268722_ = key("drown", "drown");
    public static final ResourceKey<DamageType> DROWN = f_268722_;
    public static final ResourceKey<DamageType> f_268450_ = key("lightning_bolt", "lightningBolt");
    public static final ResourceKey<DamageType> f_268565_ = key("explosion", "explosion");
    public static final ResourceKey<DamageType> f_268526_ = key("falling_anvil", "anvil");
    public static final ResourceKey<DamageType> f_268482_ = key("dragon_breath", "dragonBreath");
    public static final ResourceKey<DamageType> f_268493_ = key("wither", "wither");
    public static final ResourceKey<DamageType> f_268641_ = key("wither_skull", "witherSkull");
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack", "player");
    public static final ResourceKey<DamageType> f_268566_ = key("mob_attack", "mob");
    static final ResourceKey<DamageType> GENERIC = key("generic", "generic");
    static final ResourceKey<DamageType> ARROW = key("arrow", "arrow");
    static final ResourceKey<DamageType> MAGIC = key("magic", "magic");
    static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic", "indirectMagic");
    static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom", "sonic_boom");
    static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill");
    static final ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire");

    private static ResourceKey<DamageType> key(String path, String msgId) {
        MSG_IDS.put(path, msgId);
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", path));
    }

    static String builtInMsgId(String path) { return MSG_IDS.get(path); }
}
