/*
 * Carries the parameters of one lightning visual effect from server to client: two endpoints,
 * timing, shape, layering, flicker, a seed, and an RGBA colour with an optional fade. encode and
 * decode write and read the fields in one fixed order. handle queues the decoded message to
 * ClientLightningVfxManager.spawn on the client. All fields are final, so the decoded instance is
 * passed along as built.
 */
package net.mcreator.thedulling;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.ClientLightningVfxManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

public class SpawnLightningVfxS2CPacket {
	public final Vec3 start;
	public final Vec3 end;
	public final int durationTicks;
	public final int segments;
	public final double jaggedness;
	public final double thickness;
	public final int layers;
	public final int flickerEveryTicks;
	public final long seed;
	public final int r;
	public final int g;
	public final int b;
	public final int alpha;
	public final boolean fadeOut;

	public SpawnLightningVfxS2CPacket(Vec3 start, Vec3 end, int durationTicks, int segments, double jaggedness, double thickness, int layers, int flickerEveryTicks, long seed, int r, int g,
			int b, int alpha, boolean fadeOut) {
		this.start = start;
		this.end = end;
		this.durationTicks = durationTicks;
		this.segments = segments;
		this.jaggedness = jaggedness;
		this.thickness = thickness;
		this.layers = layers;
		this.flickerEveryTicks = flickerEveryTicks;
		this.seed = seed;
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;
		this.fadeOut = fadeOut;
	}

	/**
	 * The write order here is the wire format; decode must read the same fields in the same order
	 * with the matching int methods, or every later field is misread.
	 */
	public static void encode(SpawnLightningVfxS2CPacket message, FriendlyByteBuf buffer) {
		buffer.writeDouble(message.start.f_82479_);
		buffer.writeDouble(message.start.f_82480_);
		buffer.writeDouble(message.start.f_82481_);
		buffer.writeDouble(message.end.f_82479_);
		buffer.writeDouble(message.end.f_82480_);
		buffer.writeDouble(message.end.f_82481_);
		// ints go through m_130130_ and must be read back with m_130242_; the doubles, the long
		// and the boolean use the plain ByteBuf methods.
		buffer.m_130130_(message.durationTicks);
		buffer.m_130130_(message.segments);
		buffer.writeDouble(message.jaggedness);
		buffer.writeDouble(message.thickness);
		buffer.m_130130_(message.layers);
		buffer.m_130130_(message.flickerEveryTicks);
		buffer.writeLong(message.seed);
		buffer.m_130130_(message.r);
		buffer.m_130130_(message.g);
		buffer.m_130130_(message.b);
		buffer.m_130130_(message.alpha);
		buffer.writeBoolean(message.fadeOut);
	}

	public static SpawnLightningVfxS2CPacket decode(FriendlyByteBuf buffer) {
		// Java evaluates constructor arguments left to right, so the three reads fill x, y and z
		// in the order encode wrote them.
		Vec3 start = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
		Vec3 end = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
		int durationTicks = buffer.m_130242_();
		int segments = buffer.m_130242_();
		double jaggedness = buffer.readDouble();
		double thickness = buffer.readDouble();
		int layers = buffer.m_130242_();
		int flickerEveryTicks = buffer.m_130242_();
		long seed = buffer.readLong();
		int r = buffer.m_130242_();
		int g = buffer.m_130242_();
		int b = buffer.m_130242_();
		int alpha = buffer.m_130242_();
		boolean fadeOut = buffer.readBoolean();
		return new SpawnLightningVfxS2CPacket(start, end, durationTicks, segments, jaggedness, thickness, layers, flickerEveryTicks, seed, r, g, b, alpha, fadeOut);
	}

	/**
	 * The handler marks the packet handled at once and leaves the spawn to the queued task.
	 */
	public static void handle(SpawnLightningVfxS2CPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// enqueueWork defers the spawn to the game's main thread instead of the network thread.
		context.enqueueWork(() -> {
			// The dist check keeps a server from ever calling the client-only manager.
			if (FMLEnvironment.dist == Dist.CLIENT) {
				ClientLightningVfxManager.spawn(message);
			}
		});
		context.setPacketHandled(true);
	}
}
