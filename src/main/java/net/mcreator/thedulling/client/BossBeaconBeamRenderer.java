/*
 * Manages and draws coloured beacon-style beams held in BossBeaconClientData. Client ticks age the
 * beams, and all beams are cleared on logout or whenever the client level object changes. After
 * translucent blocks, a snapshot of the beams is drawn with the vanilla beacon beam renderer.
 * Beams out of range are culled, and at most 64 are drawn per frame.
 */
package net.mcreator.thedulling.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedulling", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossBeaconBeamRenderer {

  private static final ResourceLocation BEAM_TEX =
      new ResourceLocation("textures/entity/beacon_beam.png");

  private static Level lastLevel = null;

  private static final int MAX_BEAMS_PER_FRAME = 64;

  @SubscribeEvent
  public static void onClientTick(TickEvent.ClientTickEvent e) {
    if (e.phase != TickEvent.Phase.END)
      return;

    Minecraft mc = Minecraft.m_91087_();
    Level level = mc.f_91073_;

    // A changed level object, including becoming null, means beams from the previous world no
    // longer apply.
    if (level != lastLevel) {
      BossBeaconClientData.clear();
      lastLevel = level;
    }

    if (level == null)
      return;

    BossBeaconClientData.clientTick();
  }

  @SubscribeEvent
  public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut e) {
    BossBeaconClientData.clear();
    lastLevel = null;
  }

  @SubscribeEvent
  public static void onRenderLevel(RenderLevelStageEvent event) {
    if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
      return;

    Minecraft mc = Minecraft.m_91087_();
    Level level = mc.f_91073_;
    if (level == null)
      return;

    PoseStack pose = event.getPoseStack();
    Vec3 cam = mc.f_91063_.m_109153_().m_90583_();

    MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
    long gameTime = level.m_46467_();
    float partialTick = event.getPartialTick();

    // Keep a snapshot so concurrent modifications can't break iteration.
    ArrayList<BossBeaconClientData.Beam> beamsSnapshot = new ArrayList<>();
    for (BossBeaconClientData.Beam b : BossBeaconClientData.beams())
      beamsSnapshot.add(b);

    // Render distance: the client's chunk render distance option plus a little buffer.
    int rdChunks = mc.f_91066_.m_231984_().m_231551_();
    // With 12 chunks of render distance this gives 12 * 16 + 32 = 224 blocks; the squared value
    // avoids a square root per beam.
    double maxDist = (rdChunks * 16.0) + 32.0;
    double maxDistSqr = maxDist * maxDist;

    int rendered = 0;
    for (BossBeaconClientData.Beam beam : beamsSnapshot) {
      if (beam == null || beam.pos == null)
        continue;

      double bx = beam.pos.m_123341_() + 0.5;
      double by = beam.pos.m_123342_();
      double bz = beam.pos.m_123343_() + 0.5;

      double dx = bx - cam.f_82479_;
      double dy = by - cam.f_82480_;
      double dz = bz - cam.f_82481_;
      double distSqr = dx * dx + dy * dy + dz * dz;
      if (distSqr > maxDistSqr)
        continue;

      // Only beams within range count towards the cap.
      if (rendered++ >= MAX_BEAMS_PER_FRAME)
        break;

      float[] color = {beam.r, beam.g, beam.b};

      pose.m_85836_();
      // dx carries the +0.5 centring, so subtracting 0.5 moves the origin to the block corner
      // relative to the camera.
      pose.m_85837_(dx - 0.5, dy, dz - 0.5);

      // The beam reaches from its block to the level's height limit; a beam at or above the limit
      // falls back to 256 blocks.
      int height = level.m_151558_() - beam.pos.m_123342_();
      if (height < 1)
        height = 256;

      BeaconRenderer.m_112184_(pose, buffer, BEAM_TEX, partialTick, 1.0F, gameTime, 0, height, color, 0.20F, 0.25F);

      pose.m_85849_();
    }

    // Ends the batch so the buffered beam geometry is drawn in this stage.
    buffer.m_109911_();
  }
}
