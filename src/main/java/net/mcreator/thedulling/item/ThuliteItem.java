/*
 * Armor pieces of one material that add mana and pull experience orbs. Each piece adds a +2 MANA
 * modifier in its own slot under a per-slot UUID, so four worn pieces add 8 in total. On the
 * helmet only, onArmorTick runs where f_46443_ is false: when ThuliteItem pieces fill all four
 * armor slots, it accelerates live experience orbs within ORB_PULL_RADIUS toward the player's eye.
 * Four nested subclasses fix the armor type and supply the tooltip keys and texture paths.
 * Leggings alone uses the layer_2 texture. The only per-instance state is thuliteType.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ThuliteItem extends ArmorItem {
	/**
	 * Distinct UUIDs per slot keep the four mana bonuses separate modifiers rather than one shared
	 * identity.
	 */
	private static final UUID THULITE_HELMET_MANA_UUID = UUID.fromString("5c2eb0b6-f354-4d59-8f26-7b2dbda40101");
	private static final UUID THULITE_CHEST_MANA_UUID = UUID.fromString("5c2eb0b6-f354-4d59-8f26-7b2dbda40102");
	private static final UUID THULITE_LEGS_MANA_UUID = UUID.fromString("5c2eb0b6-f354-4d59-8f26-7b2dbda40103");
	private static final UUID THULITE_BOOTS_MANA_UUID = UUID.fromString("5c2eb0b6-f354-4d59-8f26-7b2dbda40104");

	/**
	 * Radius of the pull and the peak acceleration reached at zero distance; both feed the
	 * quadratic falloff in onArmorTick.
	 */
	private static final double ORB_PULL_RADIUS = 16.0;
	private static final double ORB_PULL_STRENGTH = 0.20;

	/**
	 * Kept for the slot match in getAttributeModifiers and the helmet-only check in onArmorTick.
	 */
	private final ArmorItem.Type thuliteType;

	public ThuliteItem(ArmorItem.Type type, Item.Properties properties) {
		super(new ArmorMaterial() {
			@Override
			public int m_266425_(ArmorItem.Type type) {
				// Indexes the array by m_20749_ of the type's slot and multiplies by 24, e.g.
				// index 1 gives 15 * 24 = 360.
				return new int[]{13, 15, 16, 11}[type.m_266308_().m_20749_()] * 24;
			}

			@Override
			public int m_7366_(ArmorItem.Type type) {
				// Same indexing as above over {2, 4, 5, 2}, with no multiplier.
				return new int[]{2, 4, 5, 2}[type.m_266308_().m_20749_()];
			}

			@Override
			public int m_6646_() {
				return 17;
			}

			@Override
			public SoundEvent m_7344_() {
				// Looks the sound up in the Forge registry by ResourceLocation on every call
				// rather than caching it.
				return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_iron"));
			}

			@Override
			public Ingredient m_6230_() {
				return Ingredient.m_43927_(new ItemStack(ThedullingModItems.THULITE_SHARD.get()));
			}

			@Override
			public String m_6082_() {
				return "thulite";
			}

			@Override
			public float m_6651_() {
				return 0.5f;
			}

			@Override
			public float m_6649_() {
				return 0f;
			}
		}, type, properties);
		this.thuliteType = type;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		Multimap<Attribute, AttributeModifier> superMap = super.getAttributeModifiers(slot, stack);
		// Queries for any slot other than this piece's own get the parent map unchanged, e.g. a
		// helmet queried for CHEST.
		if (slot != thuliteType.m_266308_()) {
			return superMap;
		}

		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		builder.putAll(superMap);
		// Each piece contributes 2.0 by ADDITION, so a full set adds 8.0 to MANA.
		builder.put(ThedullingModAttributes.MANA.get(), new AttributeModifier(getManaUuidForSlot(slot), "Thulite armor mana bonus",
				2.0, AttributeModifier.Operation.ADDITION));
		return builder.build();
	}

	private static UUID getManaUuidForSlot(EquipmentSlot slot) {
		return switch (slot) {
			case HEAD -> THULITE_HELMET_MANA_UUID;
			case CHEST -> THULITE_CHEST_MANA_UUID;
			case LEGS -> THULITE_LEGS_MANA_UUID;
			case FEET -> THULITE_BOOTS_MANA_UUID;
			// Every slot outside the four armor cases maps to the helmet UUID.
			default -> THULITE_HELMET_MANA_UUID;
		};
	}

	@Override
	public void onArmorTick(ItemStack stack, Level level, Player player) {
		super.onArmorTick(stack, level, player);
		if (level.f_46443_) {
			return;
		}

		// Only the helmet runs the pull, so a full set applies it once per tick rather than once
		// per worn piece.
		if (thuliteType != ArmorItem.Type.HELMET) {
			return;
		}
		if (!isWearingFullThuliteSet(player)) {
			return;
		}

		Vec3 target = player.m_146892_();
		// The search box is a cube grown by 16, and the distance check below trims its corners to
		// a sphere.
		AABB box = player.m_20191_().m_82400_(ORB_PULL_RADIUS);
		for (ExperienceOrb orb : level.m_6443_(ExperienceOrb.class, box, o -> o.m_6084_())) {
			// The orb's position is raised by 0.5 before the offset to the eye is measured.
			Vec3 orbPos = orb.m_20182_().m_82520_(0.0, 0.5, 0.0);
			Vec3 delta = target.m_82546_(orbPos);
			double dist = delta.m_82553_();
			// Near-zero distances are skipped so the offset is never normalised from an almost
			// empty vector.
			if (dist <= 1.0e-4 || dist > ORB_PULL_RADIUS) {
				continue;
			}
			double strengthFactor = 1.0 - (dist / ORB_PULL_RADIUS);
			// Falloff is quadratic, e.g. dist 8 gives factor 0.5 and accel 0.25 * 0.20 = 0.05,
			// dist 4 gives 0.5625 * 0.20 = 0.1125, and the pull reaches 0 at the radius.
			double accel = strengthFactor * strengthFactor * ORB_PULL_STRENGTH;
			// The pull is added to the orb's current motion rather than replacing it, so it builds
			// up over successive ticks.
			Vec3 motion = orb.m_20184_().m_82549_(delta.m_82541_().m_82490_(accel));
			orb.m_20256_(motion);
			orb.f_19812_ = true;
		}
	}

	private static boolean isWearingFullThuliteSet(Player player) {
		// Any ThuliteItem subclass counts, so only the class of each equipped item is checked, not
		// which piece it is.
		return player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof ThuliteItem
				&& player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof ThuliteItem
				&& player.m_6844_(EquipmentSlot.LEGS).m_41720_() instanceof ThuliteItem
				&& player.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof ThuliteItem;
	}

	public static class Helmet extends ThuliteItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties());
		}

		public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
			super.m_7373_(itemstack, world, list, flag);
			list.add(Component.m_237115_("item.thedulling.thulite_helmet.description_0"));
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "thedulling:textures/models/armor/thulitearmor_layer_1.png";
		}
	}

	public static class Chestplate extends ThuliteItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties());
		}

		public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
			super.m_7373_(itemstack, world, list, flag);
			list.add(Component.m_237115_("item.thedulling.thulite_chestplate.description_0"));
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "thedulling:textures/models/armor/thulitearmor_layer_1.png";
		}
	}

	public static class Leggings extends ThuliteItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties());
		}

		public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
			super.m_7373_(itemstack, world, list, flag);
			list.add(Component.m_237115_("item.thedulling.thulite_leggings.description_0"));
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			// Unlike the other three pieces, the leggings point at the layer_2 texture.
			return "thedulling:textures/models/armor/thulitearmor_layer_2.png";
		}
	}

	public static class Boots extends ThuliteItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties());
		}

		public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
			super.m_7373_(itemstack, world, list, flag);
			list.add(Component.m_237115_("item.thedulling.thulite_boots.description_0"));
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "thedulling:textures/models/armor/thulitearmor_layer_1.png";
		}
	}
}
