// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's copy of the logged-in ServerPlayer, synced from it every client tick.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer source;

    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.m_36316_());
        this.source = source;
        sync();
    }

    /** Copies the server player's identity, place, motion, age and health. */
    public void sync() {
        m_20234_(source.m_19879_());
        m_20084_(source.m_20148_());
        m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        m_146922_(source.m_146908_());
        m_146926_(source.m_146909_());
        m_5616_(source.m_6080_());
        m_20256_(source.m_20184_());
        f_19797_ = source.f_19797_;
        m_21153_(source.m_21223_());
        // the server's effect packets: the client holds copies of the player's effects
        m_21219_();
        for (MobEffectInstance e : source.getActiveEffects())
            m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_(), e.m_19571_(), e.m_19572_(), e.m_19575_()));
    }

    /** tickEffects: the client ticks its copies, so client-side applyEffectTick runs as in vanilla. */
    public void tickEffects() { m_21217_(); }

    /**
     * These read the server player live, while Minecraft's client player holds its own inventory
     * and use state and takes its game mode from the connection's player info.
     */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return source.m_6844_(slot); }

    @Override
    public boolean m_7500_() { return source.m_7500_(); }

    @Override
    public boolean m_5833_() { return source.m_5833_(); }

    @Override
    public boolean m_6117_() { return source.m_6117_(); }

    @Override
    public ItemStack m_21211_() { return source.m_21211_(); }
}
