/*
 * Carries a phase-blink visual effect from server to client as a position, a maximum radius and a
 * duration in ticks. encode and decode form the wire format, and handle passes the decoded values
 * to PhaseBlinkVfxRenderer.spawn on the client.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.PhaseBlinkVfxRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SpawnPhaseBlinkVfxS2CPacket {

    private final double x;
    private final double y;
    private final double z;
    private final float maxRadius;
    private final int durationTicks;

    public SpawnPhaseBlinkVfxS2CPacket(double x, double y, double z, float maxRadius, int durationTicks) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxRadius = maxRadius;
        this.durationTicks = durationTicks;
    }

    /**
     * Writes x, y and z as doubles, then the radius as a float, then the duration; decode reads
     * them back in exactly this order, so changing one side alone misaligns every later field.
     */
    public static void encode(SpawnPhaseBlinkVfxS2CPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.maxRadius);
        buf.m_130130_(msg.durationTicks);
    }

    public static SpawnPhaseBlinkVfxS2CPacket decode(FriendlyByteBuf buf) {
        return new SpawnPhaseBlinkVfxS2CPacket(
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readFloat(),
                buf.m_130242_()
        );
    }

    public static void handle(SpawnPhaseBlinkVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork defers the call to the receiving side's main thread, and DistExecutor runs
        // the renderer call only on the client distribution.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                PhaseBlinkVfxRenderer.spawn(new Vec3(msg.x, msg.y, msg.z), msg.maxRadius, msg.durationTicks)
        ));
        context.setPacketHandled(true);
    }
}
