/*
 * Carries one client-side visual effect from server to client: a type code, a duration, two
 * points, a radius and a seed. encode writes these into the buffer, and decode reads them back
 * field by field in the same order. On receipt, handle queues the decoded message onto the
 * client's work queue, where it is passed to ChronomancerVfxRenderer.addEffect.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.renderer.ChronomancerVfxRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ChronomancerVfxS2CPacket {

	/**
	 * Type code that beam always uses; the constructor itself accepts any int.
	 */
	public static final int TYPE_BEAM = 1;

	public final int type;
	public final int duration;
	public final Vec3 a;
	public final Vec3 b;
	public final float radius;
	public final long seed;

	public ChronomancerVfxS2CPacket(int type, int duration, Vec3 a, Vec3 b, float radius, long seed) {
		this.type = type;
		this.duration = duration;
		this.a = a;
		this.b = b;
		this.radius = radius;
		this.seed = seed;
	}

	/**
	 * Maps start to a and end to b, then fills in TYPE_BEAM as the type.
	 */
	public static ChronomancerVfxS2CPacket beam(Vec3 start, Vec3 end, int duration, float radius, long seed) {
		return new ChronomancerVfxS2CPacket(TYPE_BEAM, duration, start, end, radius, seed);
	}

	public static void encode(ChronomancerVfxS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.type);
		buf.m_130130_(msg.duration);

		buf.writeDouble(msg.a.f_82479_);
		buf.writeDouble(msg.a.f_82480_);
		buf.writeDouble(msg.a.f_82481_);

		buf.writeDouble(msg.b.f_82479_);
		buf.writeDouble(msg.b.f_82480_);
		buf.writeDouble(msg.b.f_82481_);

		buf.writeFloat(msg.radius);
		buf.writeLong(msg.seed);
	}

	/**
	 * Reads in exactly the order encode writes: two ints through m_130242_, six doubles, a float
	 * and a long. A mismatch in order or width would shift every later field.
	 */
	public static ChronomancerVfxS2CPacket decode(FriendlyByteBuf buf) {
		int type = buf.m_130242_();
		int duration = buf.m_130242_();

		Vec3 a = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		Vec3 b = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());

		float radius = buf.readFloat();
		long seed = buf.readLong();

		return new ChronomancerVfxS2CPacket(type, duration, a, b, radius, seed);
	}

	public static void handle(ChronomancerVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();

		// enqueueWork moves the call off the network thread, and unsafeRunWhenOn with Dist.CLIENT
		// runs the renderer call only on the client dist.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
				Dist.CLIENT,
				() -> () -> ChronomancerVfxRenderer.addEffect(msg)
		));

		context.setPacketHandled(true);
	}
}
