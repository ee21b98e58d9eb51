/*
 * Adds three ranged attributes through a deferred register and, when the mod bus posts the
 * attribute-modification event, attaches them to existing entity types. The player type gets MANA
 * and MANA_COST at their default values. Every type in this mod's namespace whose name is outside
 * NOT_DULL gets DULL with a base of 1. The handler calls get() on the registry objects, and that
 * works only once REGISTRY has registered its entries.
 */
package net.mcreator.thedulling.init;

import java.util.Set;

import net.mcreator.thedulling.ThedullingMod;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * EntityAttributeModificationEvent is posted on the mod bus, so the subscriber has to target that
 * bus for addAttributes to run.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThedullingModAttributes {
	public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, ThedullingMod.MODID);
	/** Above 0 on the Dulling's units (their allies); entities without it, or at 0, are their foes. */
	public static final RegistryObject<Attribute> DULL = REGISTRY.register("dull", () -> new RangedAttribute("attribute." + ThedullingMod.MODID + ".dull", 0, 0, 1).m_22084_(true));
	/** A player's max mana; 0 by default, raised by equipment. */
	public static final RegistryObject<Attribute> MANA = REGISTRY.register("mana", () -> new RangedAttribute("attribute." + ThedullingMod.MODID + ".mana", 0, 0, 1024).m_22084_(true));
	/** The mana a held item's ability costs (its modifiers add to it). */
	public static final RegistryObject<Attribute> MANA_COST = REGISTRY.register("mana_cost", () -> new RangedAttribute("attribute." + ThedullingMod.MODID + ".mana_cost", 0, 0, 1024).m_22084_(true));
	/** The mod's creatures that are not Dulling units (as the Lens of Learning tells); they get no DULL. */
	private static final Set<String> NOT_DULL = Set.of("gorelick", "gorelick_merchant", "gorelick_healer", "gorelick_taskmaster", "stratager", "radiant_golem", "dispenser_golem", "drifter", "hearthwalker",
			"shadow_searcher", "the_silence", "thraggager", "goreling", "abyssal_spirit", "swarmer", "dark_cauldron");

	/** Players get MANA and MANA_COST; every other thedulling creature is a Dulling unit with DULL 1. */
	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
		// The event lists only types that already have an attribute supplier, and that includes
		// every living type given one in ThedullingModEntities.registerAttributes.
		for (EntityType<? extends LivingEntity> type : event.getTypes()) {
			ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
			// A type with no registry key can't be matched by name, so it is skipped.
			if (id == null)
				continue;
			// The full id string is compared, so only the vanilla player type matches. No base
			// value is passed, so MANA and MANA_COST start at their default of 0.
			if (id.toString().equals("minecraft:player")) {
				event.add(type, MANA.get());
				event.add(type, MANA_COST.get());
			} else if (id.m_135827_().equals(ThedullingMod.MODID) && !NOT_DULL.contains(id.m_135815_())) {
				// Example: thedulling:archon passes both tests and gets DULL 1.
				// thedulling:gorelick is in NOT_DULL and minecraft:zombie is outside the
				// namespace, so neither gets DULL.
				event.add(type, DULL.get(), 1);
			}
		}
	}
}
