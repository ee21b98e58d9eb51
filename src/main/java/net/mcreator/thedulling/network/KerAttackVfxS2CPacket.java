/*
 * Describes one attack effect for KerAttackVfxRenderer as a type code, a duration, three points,
 * two floats and a seed. The points are flattened into nine doubles, and a(), b() and c() rebuild
 * them as Vec3 values on demand. encode and decode share one fixed field order. handle passes the
 * decoded packet to the renderer only on the client.
 */
package net.mcreator.thedulling.network;

import java.util.function.Supplier;

import net.mcreator.thedulling.client.renderer.KerAttackVfxRenderer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * One Ker attack effect for KerAttackVfxRenderer. type: 1 lance, 2 orb, 3 beam, 4 torus, 5 sweep,
 * 6 orb attached to an entity (b.x is the entity id). a, b and c are points whose meaning depends
 * on the type; scale is the size, extra a type-specific value.
 */
public class KerAttackVfxS2CPacket {
	/**
	 * The only type code that has a constant; beam() uses it.
	 */
	public static final int TYPE_BEAM = 3;

	public final int type;
	public final int duration;
	public final double ax, ay, az;
	public final double bx, by, bz;
	public final double cx, cy, cz;
	public final float scale;
	public final float extra;
	/**
	 * Passed to the renderer unchanged along with the other fields.
	 */
	public final long seed;

	/**
	 * The constructor reads the components of each point, so a, b and c must not be null.
	 */
	public KerAttackVfxS2CPacket(int type, int duration, Vec3 a, Vec3 b, Vec3 c, float scale, float extra, long seed) {
		this.type = type;
		this.duration = duration;
		this.ax = a.f_82479_;
		this.ay = a.f_82480_;
		this.az = a.f_82481_;
		this.bx = b.f_82479_;
		this.by = b.f_82480_;
		this.bz = b.f_82481_;
		this.cx = c.f_82479_;
		this.cy = c.f_82480_;
		this.cz = c.f_82481_;
		this.scale = scale;
		this.extra = extra;
		this.seed = seed;
	}

	/**
	 * A beam from start to end with the given radius.
	 */
	public static KerAttackVfxS2CPacket beam(Vec3 start, Vec3 end, int duration, float radius, long seed) {
		// A beam uses only a and b, so c is the zero vector and extra is 0.
		return new KerAttackVfxS2CPacket(TYPE_BEAM, duration, start, end, Vec3.f_82478_, radius, 0.0F, seed);
	}

	/**
	 * Each call builds a new Vec3 from the stored components.
	 */
	public Vec3 a() {
		return new Vec3(ax, ay, az);
	}

	public Vec3 b() {
		return new Vec3(bx, by, bz);
	}

	public Vec3 c() {
		return new Vec3(cx, cy, cz);
	}

	/**
	 * Wire order: type, duration, then a, b and c (each as x, y, z), then scale, extra and seed.
	 * decode must read in this same order.
	 */
	public static void encode(KerAttackVfxS2CPacket msg, FriendlyByteBuf buf) {
		buf.m_130130_(msg.type);
		buf.m_130130_(msg.duration);
		buf.writeDouble(msg.ax);
		buf.writeDouble(msg.ay);
		buf.writeDouble(msg.az);
		buf.writeDouble(msg.bx);
		buf.writeDouble(msg.by);
		buf.writeDouble(msg.bz);
		buf.writeDouble(msg.cx);
		buf.writeDouble(msg.cy);
		buf.writeDouble(msg.cz);
		buf.writeFloat(msg.scale);
		buf.writeFloat(msg.extra);
		buf.writeLong(msg.seed);
	}

	public static KerAttackVfxS2CPacket decode(FriendlyByteBuf buf) {
		int type = buf.m_130242_();
		int duration = buf.m_130242_();
		Vec3 a = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		Vec3 b = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		Vec3 c = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		// Java evaluates arguments from left to right, so scale, extra and seed are read in wire
		// order.
		return new KerAttackVfxS2CPacket(type, duration, a, b, c, buf.readFloat(), buf.readFloat(), buf.readLong());
	}

	public static void handle(KerAttackVfxS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		// The renderer call runs only on the client dist, and enqueueWork puts it on the main
		// thread.
		context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> KerAttackVfxRenderer.addEffect(msg)));
		context.setPacketHandled(true);
	}
}
