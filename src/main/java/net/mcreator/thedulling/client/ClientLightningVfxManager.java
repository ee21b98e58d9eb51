/*
 * Keeps a list of timed lightning bolts requested by server packets and draws them each frame
 * until their duration runs out. spawn records the level's game time as the start tick. render
 * computes each instance's age in ticks, drops expired ones, applies the optional fade, picks a
 * seed per flicker interval, and hands the bolt to ProceduralLightningRenderer.drawLayeredBolt.
 * Expired instances are removed only inside render, so hasActive stays true until render has run
 * past their end.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.mcreator.thedulling.SpawnLightningVfxS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ClientLightningVfxManager {
	private static final List<Instance> INSTANCES = new ArrayList<>();

	public static void spawn(SpawnLightningVfxS2CPacket message) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null || message == null)
			return;
		INSTANCES.add(new Instance(message.start, message.end, level.m_46467_(), message.durationTicks, message.segments, message.jaggedness, message.thickness, message.layers, message.flickerEveryTicks, message.seed, message.r, message.g, message.b, message.alpha, message.fadeOut));
	}

	public static boolean hasActive() {
		return !INSTANCES.isEmpty();
	}

	public static void render(VertexConsumer consumer, Matrix4f matrix, Vec3 cameraPos, long gameTime) {
		if (consumer == null || matrix == null || cameraPos == null)
			return;

		Iterator<Instance> iterator = INSTANCES.iterator();
		while (iterator.hasNext()) {
			Instance instance = iterator.next();
			// Age is measured in game ticks, so bolts stay in step with the game clock, not the
			// frame rate.
			int age = (int) (gameTime - instance.startGameTime);
			if (age >= instance.durationTicks) {
				// Removing through the iterator avoids a concurrent-modification failure while
				// looping over the list.
				iterator.remove();
				continue;
			}

			// Example: duration 20 and age 5 give progress 0.25, so with fadeOut an alpha of 200
			// becomes 150.
			double lifeProgress = age / (double) Math.max(1, instance.durationTicks);
			int alpha = instance.alpha;
			if (instance.fadeOut)
				alpha = (int) (alpha * (1.0D - lifeProgress));
			// A bolt that has fully faded stays in the list until its duration ends, but draws
			// nothing.
			if (alpha <= 0)
				continue;

			// The bolt shape changes once per flicker interval
			long flickerGroup = age / Math.max(1, instance.flickerEveryTicks);
			// With flickerEveryTicks 3, ages 0–2 share group 0 and ages 3–5 share group 1, so the
			// shape redraws identically for three ticks and then changes.
			long seed = instance.seed + flickerGroup * 91815541L;
			ProceduralLightningRenderer.drawLayeredBolt(consumer, matrix, cameraPos, instance.start, instance.end, instance.segments, instance.jaggedness, instance.thickness, instance.layers, seed, instance.r, instance.g, instance.b, alpha);
		}
	}

	private static class Instance {
		private final Vec3 start;
		private final Vec3 end;
		private final long startGameTime;
		private final int durationTicks;
		private final int segments;
		private final double jaggedness;
		private final double thickness;
		private final int layers;
		private final int flickerEveryTicks;
		private final long seed;
		private final int r;
		private final int g;
		private final int b;
		private final int alpha;
		private final boolean fadeOut;

		private Instance(Vec3 start, Vec3 end, long startGameTime, int durationTicks, int segments, double jaggedness, double thickness, int layers, int flickerEveryTicks, long seed, int r, int g, int b, int alpha, boolean fadeOut) {
			this.start = start;
			this.end = end;
			this.startGameTime = startGameTime;
			// The constructor clamps its inputs: duration, segments, layers and flicker interval
			// are at least 1, jaggedness is at least 0, thickness is at least 0.001, and colours
			// and alpha fall within 0..255.
			this.durationTicks = Math.max(1, durationTicks);
			this.segments = Math.max(1, segments);
			this.jaggedness = Math.max(0.0D, jaggedness);
			this.thickness = Math.max(0.001D, thickness);
			this.layers = Math.max(1, layers);
			this.flickerEveryTicks = Math.max(1, flickerEveryTicks);
			this.seed = seed;
			this.r = clampColor(r);
			this.g = clampColor(g);
			this.b = clampColor(b);
			this.alpha = clampColor(alpha);
			this.fadeOut = fadeOut;
		}

		private static int clampColor(int value) {
			return Math.max(0, Math.min(255, value));
		}
	}
}
