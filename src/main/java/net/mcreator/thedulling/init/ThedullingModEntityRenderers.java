/*
 * Registers, on the client's mod event bus, the renderer factory used for each of the mod's entity
 * types. Forge calls registerEntityRenderers once when the renderer event fires; each lambda or
 * constructor reference passed in is stored as a provider and only invoked later with a renderer
 * context, so models and renderers are built then, not here. Most types get a stock GeckoLib
 * renderer over their own model class. Three get a renderer over the nested ConventionalGeoModel
 * with one extra render layer added, and the rest get NoopRenderer. ConventionalGeoModel derives
 * model and animation paths from a fixed name and asks the entity for its texture name on every
 * lookup.
 */
package net.mcreator.thedulling.init;

import net.mcreator.thedulling.entity.MycofexEntity;
import net.mcreator.thedulling.entity.SculkDiscipleEntity;
import net.mcreator.thedulling.entity.ShamblingEntity;
import net.mcreator.thedulling.entity.layer.MycofexLayer;
import net.mcreator.thedulling.entity.layer.SculkDiscipleLayer;
import net.mcreator.thedulling.entity.layer.ShamblingLayer;
import net.mcreator.thedulling.entity.model.AbductorModel;
import net.mcreator.thedulling.entity.model.AbyssalSpiritModel;
import net.mcreator.thedulling.entity.model.ApostleModel;
import net.mcreator.thedulling.entity.model.ArcaneEnergyModel;
import net.mcreator.thedulling.entity.model.ArchonModel;
import net.mcreator.thedulling.entity.model.BishopModel;
import net.mcreator.thedulling.entity.model.BloomingPraetorianModel;
import net.mcreator.thedulling.entity.model.BloomingZealotModel;
import net.mcreator.thedulling.entity.model.BoneHoarderModel;
import net.mcreator.thedulling.entity.model.BuilderModel;
import net.mcreator.thedulling.entity.model.ButcherModel;
import net.mcreator.thedulling.entity.model.ChoirModel;
import net.mcreator.thedulling.entity.model.ChronomancerModel;
import net.mcreator.thedulling.entity.model.CollectorModel;
import net.mcreator.thedulling.entity.model.ColossusEyeModel;
import net.mcreator.thedulling.entity.model.CursebringerModel;
import net.mcreator.thedulling.entity.model.DarkCauldronModel;
import net.mcreator.thedulling.entity.model.DestroyerModel;
import net.mcreator.thedulling.entity.model.DimensionalEnergyModel;
import net.mcreator.thedulling.entity.model.DivineVoidModel;
import net.mcreator.thedulling.entity.model.DullHealerModel;
import net.mcreator.thedulling.entity.model.DullPriestModel;
import net.mcreator.thedulling.entity.model.DullchestModel;
import net.mcreator.thedulling.entity.model.FirstbornAvatarModel;
import net.mcreator.thedulling.entity.model.FontanusModel;
import net.mcreator.thedulling.entity.model.GoliathModel;
import net.mcreator.thedulling.entity.model.GulperModel;
import net.mcreator.thedulling.entity.model.MockeryModel;
import net.mcreator.thedulling.entity.model.PraetorianModel;
import net.mcreator.thedulling.entity.model.SummonerModel;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import java.util.function.Function;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Client-only mod-bus subscriber giving every entity type that ThedullingModClient and
 * GrievingHookClient leave out its renderer: a GeckoLib renderer over the entity's model where one
 * ships, the same over a model named by the mod's file layout for the entities that carry a glow
 * layer, and otherwise a renderer that draws nothing.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThedullingModEntityRenderers {
	/**
	 * Static because the class-level EventBusSubscriber registers only static methods. Each
	 * ThedullingModEntities entry is resolved with get() inside this method, so the entity types
	 * must already be registered when the event fires, which Forge's ordering of the renderer
	 * event provides. Registration works per entity type, so a type given a provider here and
	 * again in another subscriber keeps only one of the two, whichever ran last.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The diamond operator lets the renderer's entity type be inferred from the model's type
		// parameter, so each model class must be declared for the same entity the registry entry
		// holds, or this line fails to compile. A fresh model object is built every time the
		// provider runs, so no model instance is shared between renderer rebuilds.
		event.registerEntityRenderer(ThedullingModEntities.ABDUCTOR.get(), context -> new GeoEntityRenderer<>(context, new AbductorModel()));
		event.registerEntityRenderer(ThedullingModEntities.ABYSSAL_SPIRIT.get(), context -> new GeoEntityRenderer<>(context, new AbyssalSpiritModel()));
		event.registerEntityRenderer(ThedullingModEntities.APOSTLE.get(), context -> new GeoEntityRenderer<>(context, new ApostleModel()));
		event.registerEntityRenderer(ThedullingModEntities.ARCANE_ENERGY.get(), context -> new GeoEntityRenderer<>(context, new ArcaneEnergyModel()));
		event.registerEntityRenderer(ThedullingModEntities.ARCHON.get(), context -> new GeoEntityRenderer<>(context, new ArchonModel()));
		event.registerEntityRenderer(ThedullingModEntities.BISHOP.get(), context -> new GeoEntityRenderer<>(context, new BishopModel()));
		event.registerEntityRenderer(ThedullingModEntities.BLOOMING_PRAETORIAN.get(), context -> new GeoEntityRenderer<>(context, new BloomingPraetorianModel()));
		event.registerEntityRenderer(ThedullingModEntities.BLOOMING_ZEALOT.get(), context -> new GeoEntityRenderer<>(context, new BloomingZealotModel()));
		event.registerEntityRenderer(ThedullingModEntities.BONE_HOARDER.get(), context -> new GeoEntityRenderer<>(context, new BoneHoarderModel()));
		event.registerEntityRenderer(ThedullingModEntities.BUILDER.get(), context -> new GeoEntityRenderer<>(context, new BuilderModel()));
		event.registerEntityRenderer(ThedullingModEntities.BUTCHER.get(), context -> new GeoEntityRenderer<>(context, new ButcherModel()));
		event.registerEntityRenderer(ThedullingModEntities.CHOIR.get(), context -> new GeoEntityRenderer<>(context, new ChoirModel()));
		event.registerEntityRenderer(ThedullingModEntities.CHRONOMANCER.get(), context -> new GeoEntityRenderer<>(context, new ChronomancerModel()));
		event.registerEntityRenderer(ThedullingModEntities.COLLECTOR.get(), context -> new GeoEntityRenderer<>(context, new CollectorModel()));
		event.registerEntityRenderer(ThedullingModEntities.COLOSSUS_EYE.get(), context -> new GeoEntityRenderer<>(context, new ColossusEyeModel()));
		event.registerEntityRenderer(ThedullingModEntities.CURSEBRINGER.get(), context -> new GeoEntityRenderer<>(context, new CursebringerModel()));
		event.registerEntityRenderer(ThedullingModEntities.DARK_CAULDRON.get(), context -> new GeoEntityRenderer<>(context, new DarkCauldronModel()));
		event.registerEntityRenderer(ThedullingModEntities.DESTROYER.get(), context -> new GeoEntityRenderer<>(context, new DestroyerModel()));
		event.registerEntityRenderer(ThedullingModEntities.DIMENSIONAL_ENERGY.get(), context -> new GeoEntityRenderer<>(context, new DimensionalEnergyModel()));
		event.registerEntityRenderer(ThedullingModEntities.DIVINE_VOID.get(), context -> new GeoEntityRenderer<>(context, new DivineVoidModel()));
		event.registerEntityRenderer(ThedullingModEntities.DULLCHEST.get(), context -> new GeoEntityRenderer<>(context, new DullchestModel()));
		event.registerEntityRenderer(ThedullingModEntities.DULL_HEALER.get(), context -> new GeoEntityRenderer<>(context, new DullHealerModel()));
		event.registerEntityRenderer(ThedullingModEntities.DULL_PRIEST.get(), context -> new GeoEntityRenderer<>(context, new DullPriestModel()));
		event.registerEntityRenderer(ThedullingModEntities.FIRSTBORN_AVATAR.get(), context -> new GeoEntityRenderer<>(context, new FirstbornAvatarModel()));
		event.registerEntityRenderer(ThedullingModEntities.FONTANUS.get(), context -> new GeoEntityRenderer<>(context, new FontanusModel()));
		event.registerEntityRenderer(ThedullingModEntities.GOLIATH.get(), context -> new GeoEntityRenderer<>(context, new GoliathModel()));
		event.registerEntityRenderer(ThedullingModEntities.GULPER.get(), context -> new GeoEntityRenderer<>(context, new GulperModel()));
		event.registerEntityRenderer(ThedullingModEntities.MOCKERY.get(), context -> new GeoEntityRenderer<>(context, new MockeryModel()));
		event.registerEntityRenderer(ThedullingModEntities.PRAETORIAN.get(), context -> new GeoEntityRenderer<>(context, new PraetorianModel()));
		event.registerEntityRenderer(ThedullingModEntities.SUMMONER.get(), context -> new GeoEntityRenderer<>(context, new SummonerModel()));
		// A block lambda is needed here because the renderer must exist before the layer that
		// wraps it can be built, and the same object must be returned.
		event.registerEntityRenderer(ThedullingModEntities.MYCOFEX.get(), context -> {
			// The explicit MycofexEntity type argument fixes T for ConventionalGeoModel, so the
			// method reference MycofexEntity::getTexture type-checks as a Function of
			// MycofexEntity to String. The name "mycofex" becomes the file stem for both the
			// geometry and the animation file.
			GeoEntityRenderer<MycofexEntity> renderer = new GeoEntityRenderer<>(context, new ConventionalGeoModel<>("mycofex", MycofexEntity::getTexture));
			// The layer gets a reference to the renderer it draws on top of. GeckoLib's
			// addRenderLayer returns the renderer itself, which is why its result can be the
			// provider's return value.
			return renderer.addRenderLayer(new MycofexLayer(renderer));
		});
		// Same shape as the Mycofex entry: model from the "sculk_disciple" stem, texture name
		// taken from each SculkDiscipleEntity, and SculkDiscipleLayer drawn over the base model.
		event.registerEntityRenderer(ThedullingModEntities.SCULK_DISCIPLE.get(), context -> {
			GeoEntityRenderer<SculkDiscipleEntity> renderer = new GeoEntityRenderer<>(context, new ConventionalGeoModel<>("sculk_disciple", SculkDiscipleEntity::getTexture));
			return renderer.addRenderLayer(new SculkDiscipleLayer(renderer));
		});
		// Same shape again, with the "shambling" stem, ShamblingEntity::getTexture and
		// ShamblingLayer.
		event.registerEntityRenderer(ThedullingModEntities.SHAMBLING.get(), context -> {
			GeoEntityRenderer<ShamblingEntity> renderer = new GeoEntityRenderer<>(context, new ConventionalGeoModel<>("shambling", ShamblingEntity::getTexture));
			return renderer.addRenderLayer(new ShamblingLayer(renderer));
		});
		// NoopRenderer draws nothing for these types, but each still has a registered renderer.
		// Types from here to the end of the method stay invisible in the world until given a real
		// renderer.
		event.registerEntityRenderer(ThedullingModEntities.ARMORED_DEEPWRAITH.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.BLACKGUARD.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.BURGEONING.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.CATALYZER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.COLOSSUS.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.CONFORMIST.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.CRUSHER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DECEIVER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DEEPWRAITH.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DEMIGOD.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DEVASTATOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DISPENSER_GOLEM.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DRILLER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLCOPTER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLGUNNER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLHOVER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLSHOT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLWARK.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.DULLWYRM_HEAD.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.EVISCERATOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.EXPLODING_PILLAR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.FABRICATOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.FROSTSHOT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GAZE.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GLUTTON.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GORELICK.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GOSPELER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GRASPER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GREAT_DEVOURER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GROUND_SPREADER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.GROUNDATTRACTOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.HARUSPEX.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.HEALING_PYLON.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.HEXRINGER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.HOLY_VASSAL.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.HULKING_ABBOT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.INJECTOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.INQUISITOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.JUDGEMENT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.KAISER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.KER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.LEGATUS.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.MACROLIQUARY.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.MISSIONARY.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.NOVACULA.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.NULLIFIER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PLAGUER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PRAEFECTUS.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PREACHER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PROBE.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PROGENITOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PROPHET.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PROSECUTOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.PROTECTOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.RAMPART.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.RELIQUARY.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.REVEREND.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.ROLLER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.ROOT_REAPER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.RUNNER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SALACIAN.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SAVANT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SEAWALKER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SEA_SHAMBLER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SENTINEL.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SEPULCHRE_ANCHORITE.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SHAMBLER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SHATTERED_CONSTRUCT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SHATTERED_TITAN.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SKYCALLER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SLAGSHOT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SLEEPER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.STAIN.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.STALKER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.STRATAGER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SUBJUGATOR.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.SYCOPHANT.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.TERRAFORMER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.THE_ADAPTICON.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.THE_SILENCE.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.THRAGGAGER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.UMBRAPHILE.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.VEIL.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.VILLAGE_EATER.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.WARPMIND.get(), NoopRenderer::new);
		event.registerEntityRenderer(ThedullingModEntities.WATCHFUL_SHAMBLER.get(), NoopRenderer::new);
	}

	/**
	 * geo/NAME.geo.json, animations/NAME.animation.json and the texture the entity names, as the
	 * mod's other GeckoLib models lay them out.
	 */
	private static final class ConventionalGeoModel<T extends Entity & GeoAnimatable> extends GeoModel<T> {
		/**
		 * File stem shared by the geometry and animation paths. It is fixed per model instance and
		 * ignores the entity, so every entity drawn by one renderer uses the same geometry and
		 * animation files.
		 */
		private final String name;
		/**
		 * Called on every texture lookup, so the texture can change between frames for the same
		 * entity with no change to this class.
		 */
		private final Function<T, String> texture;

		/**
		 * Takes no copies and makes no checks. A name or texture string with characters a
		 * ResourceLocation path rejects only fails later, when a resource method builds its
		 * location.
		 */
		ConventionalGeoModel(String name, Function<T, String> texture) {
			this.name = name;
			this.texture = texture;
		}

		/**
		 * Called by GeckoLib whenever it needs the geometry for an entity. The entity argument is
		 * unused, since the path depends only on name.
		 */
		@Override
		public ResourceLocation getModelResource(T entity) {
			// For the "mycofex" instance this yields thedulling:geo/mycofex.geo.json. A new
			// ResourceLocation is built on each call rather than cached.
			return new ResourceLocation("thedulling", "geo/" + name + ".geo.json");
		}

		/**
		 * The only path here that depends on the entity: it goes through the stored function, so
		 * the entity class decides which texture to use for each instance.
		 */
		@Override
		public ResourceLocation getTextureResource(T entity) {
			// Whatever the entity returns, say "t", becomes thedulling:textures/entities/t.png. A
			// null return is concatenated by Java as the text "null", giving
			// textures/entities/null.png rather than an exception at this point.
			return new ResourceLocation("thedulling", "textures/entities/" + texture.apply(entity) + ".png");
		}

		/**
		 * Like the geometry path, this depends on name alone, so all entities of one type share a
		 * single animation file.
		 */
		@Override
		public ResourceLocation getAnimationResource(T entity) {
			// For the "shambling" instance this yields
			// thedulling:animations/shambling.animation.json. GeckoLib looks up the animation
			// names the entity's controllers request in this file.
			return new ResourceLocation("thedulling", "animations/" + name + ".animation.json");
		}
	}
}
