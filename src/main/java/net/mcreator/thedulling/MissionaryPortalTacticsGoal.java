/*
 * Specializes the shared portal-tactics goal for the Missionary by routing its size and portal
 * hooks to Missionary methods and adding escape handling. On an escape the Missionary is marked as
 * recovering and m_6710_ is passed null, and at most one healing pylon is spawned per escape,
 * tracked by spawnedEscapePylon until the next escape begins or the goal resets to idle.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.entity.MissionaryEntity;
import net.minecraft.server.level.ServerLevel;

/**
 * Portal tactics for the Missionary; uses size-changing for corridor portals.
 */
public class MissionaryPortalTacticsGoal extends PortalTacticsGoal {
    private final MissionaryEntity missionary;
    private boolean spawnedEscapePylon = false;

    public MissionaryPortalTacticsGoal(MissionaryEntity missionary) {
        super(missionary);
        this.missionary = missionary;
    }

    @Override
    protected boolean usesSizeChangingForCorridors() {
        return true;
    }

    @Override
    protected void requestSmall(int ticks) {
        missionary.requestMissionaryPortalShrink(ticks);
    }

    @Override
    protected void stopSmall() {
        missionary.stopMissionaryPortalShrink();
    }

    @Override
    protected boolean isSmallEnough() {
        return missionary.isMissionaryPortalSmallEnough();
    }

    @Override
    protected boolean isFullSizeAgain() {
        return missionary.isMissionaryFullSizeAgain();
    }

    @Override
    protected boolean shouldCreatePrivatePortals() {
        return true;
    }

    @Override
    protected void onEscapeBegin() {
        spawnedEscapePylon = false;
        missionary.setMissionaryEscapeRecovering(true);
        missionary.m_6710_(null);
    }

    @Override
    protected void onAfterPortalExit(ServerLevel level, boolean escape) {
        // Portals are disabled for 200 after every exit, escape or not; escapes also re-assert
        // recovery and pass null to m_6710_.
        missionary.disableMissionaryPortalsTemporarily(200);
        if (escape) {
            missionary.setMissionaryEscapeRecovering(true);
            missionary.m_6710_(null);
        }
    }

    @Override
    protected void onExpandFinished(ServerLevel level, boolean escape) {
        if (escape) {
            missionary.setMissionaryEscapeRecovering(true);
            missionary.m_6710_(null);
            if (!spawnedEscapePylon) {
                missionary.spawnMissionaryHealingPylon();
                spawnedEscapePylon = true;
            }
        }
    }

    @Override
    protected void resetToIdle() {
        super.resetToIdle();
        // Cleared after the parent reset so the next escape may spawn a pylon again.
        spawnedEscapePylon = false;
    }
}
