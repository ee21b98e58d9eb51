// Stand-in for Forge's SimpleChannel: each message's codec and handler; every send crosses the wire format.
package net.minecraftforge.network.simple;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index))
            throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Message<M> m = new Message<>(index, encoder, decoder, handler, direction);
        byClass.put(type, m);
        byIndex.put(index, m);
    }

    /** To the client of each target player (the one headless client of this JVM receives it). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge sends one packet to each target's connection; this stub delivers in-process once
        // per target player, so the handler runs once for each player, always with a null sender.
        for (ServerPlayer p : target.players())
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    /** From the headless client to the server: the sender is the client's player. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.players().isEmpty())
            throw new IllegalStateException("No server connection to send " + message.getClass().getName() + " on " + name);
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, server.players().get(0)));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(m.index);
        m.encoder.accept(message, buf);
        Message<M> received = (Message<M>) byIndex.get(buf.readInt());
        if (received.direction.isPresent() && received.direction.get() != context.getDirection())
            throw new IllegalStateException("Message " + message.getClass().getName() + " may not travel " + context.getDirection());
        M decoded = received.decoder.apply(buf);
        received.handler.accept(decoded, () -> context);
    }
}
