/*
 * Wires up client-only rendering once the mod's content is registered. On client setup it queues
 * one task that sets block render layers, binds a renderer factory to each custom entity type and
 * to two block-entity types, and registers two render-event handlers on the game event bus. A
 * separate mod-bus handler places the mana bar in the HUD. Every entity and block-entity type used
 * here comes from the registry classes, so the queued task depends on those registrations having
 * finished before it runs.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.client.BurgeoningSolarRenderEvents;
import net.mcreator.thedulling.client.HealingPylonRenderEvents;
import net.mcreator.thedulling.client.ManaHudOverlay;
import net.mcreator.thedulling.client.render.NullifierTetherVfxRenderer;
import net.mcreator.thedulling.client.render.RadiationFieldRenderer;
import net.mcreator.thedulling.client.render.ShadowOrbRenderer;
import net.mcreator.thedulling.client.renderer.ActiveSecurityBlockRenderer;
import net.mcreator.thedulling.client.renderer.AncientSquidRenderer;
import net.mcreator.thedulling.client.renderer.ArcaneOrbRenderer;
import net.mcreator.thedulling.client.renderer.BloodVortexRenderer;
import net.mcreator.thedulling.client.renderer.BoneSpikeRenderer;
import net.mcreator.thedulling.client.renderer.BurgeoningSporeRenderer;
import net.mcreator.thedulling.client.renderer.ConsumptionVortexRenderer;
import net.mcreator.thedulling.client.renderer.CycloneRenderer;
import net.mcreator.thedulling.client.renderer.DarkEnergyProjectileRenderer;
import net.mcreator.thedulling.client.renderer.DarkLanceRenderer;
import net.mcreator.thedulling.client.renderer.DisplayCageBlockEntityRenderer;
import net.mcreator.thedulling.client.renderer.DullstoneBoulderRenderer;
import net.mcreator.thedulling.client.renderer.EnergyVortexRenderer;
import net.mcreator.thedulling.client.renderer.EssenceRuneRenderer;
import net.mcreator.thedulling.client.renderer.HolyBladeRenderer;
import net.mcreator.thedulling.client.renderer.HypernovaCoreRenderer;
import net.mcreator.thedulling.client.renderer.HypernovaExplosionRenderer;
import net.mcreator.thedulling.client.renderer.IceBoulderRenderer;
import net.mcreator.thedulling.client.renderer.IceSpikeRenderer;
import net.mcreator.thedulling.client.renderer.KeresLanceRenderer;
import net.mcreator.thedulling.client.renderer.LightningOrbEntityRenderer;
import net.mcreator.thedulling.client.renderer.LootBlockBlockEntityRenderer;
import net.mcreator.thedulling.client.renderer.MagmaBoulderRenderer;
import net.mcreator.thedulling.client.renderer.NebulaBoomRenderer;
import net.mcreator.thedulling.client.renderer.NebulaChargeRenderer;
import net.mcreator.thedulling.client.renderer.NullifierCollapseVfxRenderer;
import net.mcreator.thedulling.client.renderer.PlasmaSphereRenderer;
import net.mcreator.thedulling.client.renderer.RisingBlockRenderer;
import net.mcreator.thedulling.client.renderer.RootSpikeRenderer;
import net.mcreator.thedulling.client.renderer.SpikeTrapRenderer;
import net.mcreator.thedulling.client.renderer.TestBeamRenderer;
import net.mcreator.thedulling.client.renderer.UmbralBlackHoleRenderer;
import net.mcreator.thedulling.client.renderer.VenomSpikeRenderer;
import net.mcreator.thedulling.client.renderer.WaterBoltRenderer;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribes on the mod bus and only on the client dist, so neither handler runs on a dedicated
 * server where the renderer classes are absent.
 */
@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ThedullingModClient {
    private ThedullingModClient() {
        // prevent instantiation
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
		// All binding happens inside one queued task rather than directly in the event handler, so
		// it runs as deferred setup work after the event, when the RegistryObject get() calls
		// below can resolve.
		event.enqueueWork(() -> {
			// EMBERSTONE, RITUAL_CORE and later SHINE_PETALS are all given the same
			// RenderType.m_110463_ layer; any other block keeps whatever layer it has by default.
			ItemBlockRenderTypes.setRenderLayer(ThedullingModBlocks.EMBERSTONE.get(), RenderType.m_110463_());
			ItemBlockRenderTypes.setRenderLayer(ThedullingModBlocks.RITUAL_CORE.get(), RenderType.m_110463_());
			// Each call pairs one registered entity type with the factory that builds its
			// renderer; an entity type left out here has no renderer bound by this method.
			EntityRenderers.m_174036_(ThedullingModEntities.UMBRAL_BLACK_HOLE.get(), UmbralBlackHoleRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.RISING_BLOCK.get(), RisingBlockRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.TEST_BEAM.get(), TestBeamRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ROOT_SPIKE.get(), RootSpikeRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.SPIKE_TRAP.get(), SpikeTrapRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.CONSUMPTION_VORTEX.get(), ConsumptionVortexRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.PLASMA_SPHERE.get(), PlasmaSphereRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.HYPERNOVA_CORE.get(), HypernovaCoreRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.HYPERNOVA_EXPLOSION.get(), HypernovaExplosionRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ENERGY_VORTEX.get(), EnergyVortexRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.SHADOW_ORB.get(), ShadowOrbRenderer::new);
			// NEBULA_CHARGE and NEBULA_BOOM are bound from a further task queued from within this
			// one, instead of inline with the other entity renderers.
			event.enqueueWork(() -> {
				EntityRenderers.m_174036_(ThedullingModEntities.NEBULA_CHARGE.get(), NebulaChargeRenderer::new);
				EntityRenderers.m_174036_(ThedullingModEntities.NEBULA_BOOM.get(), NebulaBoomRenderer::new);
			});
			// Block-entity renderers are bound only for DISPLAY_CAGE and LOOT_BLOCK; the other
			// block-entity types in ThedullingModBlockEntities get none here.
			BlockEntityRenderers.m_173590_(ThedullingModBlockEntities.DISPLAY_CAGE.get(), DisplayCageBlockEntityRenderer::new);
			ItemBlockRenderTypes.setRenderLayer(ThedullingModBlocks.SHINE_PETALS.get(), RenderType.m_110463_());
			EntityRenderers.m_174036_(ThedullingModEntities.ANCIENT_SQUID.get(), AncientSquidRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ARCANE_ORB.get(), ArcaneOrbRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ACTIVE_SECURITY_BLOCK.get(), ActiveSecurityBlockRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.CYCLONE.get(), CycloneRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.WATER_BOLT.get(), WaterBoltRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.RADIATION_FIELD.get(), RadiationFieldRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.HOLY_BLADE.get(), HolyBladeRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.BLOOD_VORTEX.get(), BloodVortexRenderer::new);
			BlockEntityRenderers.m_173590_(ThedullingModBlockEntities.LOOT_BLOCK.get(), LootBlockBlockEntityRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.KERES_LANCE.get(), KeresLanceRenderer::new);
			// These two handler objects go on MinecraftForge.EVENT_BUS, the game bus, not the mod
			// bus this class listens on, so their @SubscribeEvent methods receive in-game render
			// events. Registering them here means they exist only on the client and only after
			// setup.
			MinecraftForge.EVENT_BUS.register(new BurgeoningSolarRenderEvents());
			MinecraftForge.EVENT_BUS.register(new HealingPylonRenderEvents());
			EntityRenderers.m_174036_(ThedullingModEntities.NULLIFIER_COLLAPSE_VFX.get(), NullifierCollapseVfxRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.DARK_LANCE.get(), DarkLanceRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.BURGEONING_SPORE.get(), BurgeoningSporeRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.NULLIFIER_TETHER_VFX.get(), NullifierTetherVfxRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.LIGHTNING_ORB.get(), LightningOrbEntityRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ESSENCE_RUNE.get(), EssenceRuneRenderer::new);
			// DRIFTER_EYE_PROJECTILE reuses the standard ThrownItemRenderer, which draws the
			// projectile from its item, so it needs no renderer class of its own.
			EntityRenderers.m_174036_(ThedullingModEntities.DRIFTER_EYE_PROJECTILE.get(), ThrownItemRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.BONE_SPIKE.get(), BoneSpikeRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.DULLSTONE_BOULDER.get(), DullstoneBoulderRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ICE_SPIKE.get(), IceSpikeRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.DARK_ENERGY_PROJECTILE.get(), DarkEnergyProjectileRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.ICE_BOULDER.get(), IceBoulderRenderer::new);
			EntityRenderers.m_174036_(ThedullingModEntities.MAGMA_BOULDER.get(), MagmaBoulderRenderer::new);
			// New entity types are added by appending another binding inside this task; placing
			// one outside it would run before the registry objects can be read.
			EntityRenderers.m_174036_(ThedullingModEntities.VENOM_SPIKE.get(), VenomSpikeRenderer::new);
		});
	}

    /**
     * Runs on the mod bus while overlays are being collected, separate from client setup.
     */
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // Places the mana_bar overlay directly above the vanilla air-level overlay, so
        // ManaHudOverlay.OVERLAY is drawn after the air bubbles and layered over them.
        event.registerAbove(VanillaGuiOverlay.AIR_LEVEL.id(), "mana_bar", ManaHudOverlay.OVERLAY);
    }
}
