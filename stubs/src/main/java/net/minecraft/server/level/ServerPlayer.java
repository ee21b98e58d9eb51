// Stand-in for Minecraft 1.20.1's ServerPlayer: the logged-in player; chat and action-bar messages are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.UUID;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_;
    public final ServerGamePacketListenerImpl f_8906_;
    public final ServerGamePacketListenerImpl connection;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), name));
        this.f_8924_ = server;
        this.permissionLevel = permissionLevel;
        this.f_8941_ = new ServerPlayerGameMode(this);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.connection = f_8906_;
    }

    public MinecraftServer getServer() { return f_8924_; }
    public String name() { return m_36316_().getName(); }
    public int permissionLevel() { return permissionLevel; }
    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }

    /** teleportTo(level, ...) to another level, as a command teleport does: leaves the old level, joins the new one, then PlayerChangedDimensionEvent */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        ServerLevel old = m_284548_();
        m_8127_();
        old.entities().remove(this);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, old));
        setLevel(level);
        m_7678_(x, y, z, yaw, pitch);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, old.m_46472_(), level.m_46472_()));
    }

    /** playNotifySound: a sound only this player hears */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { playNotifySound(sound, source, volume, pitch); }
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // In this stub the sound is played through the level with no excluded player, so whichever
        // client player is near hears it. The game sends it to this player alone.
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, source, volume, pitch);
    }

    /** sendSystemMessage */
    @Override
    public void m_213846_(Component message) { f_8924_.print(message.getString()); }

    /** displayClientMessage: action-bar text is printed with a marker */
    @Override
    public void m_5661_(Component message, boolean actionBar) { f_8924_.print((actionBar ? "[action bar] " : "") + message.getString()); }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, f_8924_, m_284548_(), this, permissionLevel, name());
    }
}
