/*
 * Holds timed beam entries keyed by block position, in a ConcurrentHashMap. Adding at an existing
 * position replaces that beam and restarts its duration. clientTick counts every beam down once
 * per call and removes it when it reaches zero. Iteration and removal during that tick rely on the
 * concurrent map's behaviour.
 */
package net.mcreator.thedulling.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public class BossBeaconClientData {
  public static class Beam {
    public final BlockPos pos;
    public final float r;
    public final float g;
    public final float b;
    public int ticksLeft;

    Beam(BlockPos pos, float r, float g, float b, int ticksLeft) {
      this.pos = pos;
      this.r = r;
      this.g = g;
      this.b = b;
      this.ticksLeft = ticksLeft;
    }
  }

  private static final Map<BlockPos, Beam> BEAMS = new ConcurrentHashMap<>();

  public static void addBeam(BlockPos pos, float r, float g, float b, int durationTicks) {
    // Zero or negative durations are ignored rather than stored as already-expired beams.
    if (durationTicks <= 0)
      return;
    BEAMS.put(pos, new Beam(pos, r, g, b, durationTicks));
  }

  /**
   * Returns the map's live values view, not a copy, so callers that need stable iteration copy it
   * first.
   */
  public static Iterable<Beam> beams() {
    return BEAMS.values();
  }

  public static void clear() {
    BEAMS.clear();
  }

  public static void clientTick() {
    if (BEAMS.isEmpty())
      return;
    for (Map.Entry<BlockPos, Beam> entry : BEAMS.entrySet()) {
      Beam beam = entry.getValue();
      beam.ticksLeft--;
      // A beam added with 3 ticks is removed on the third call.
      if (beam.ticksLeft <= 0)
        BEAMS.remove(entry.getKey());
    }
  }
}
