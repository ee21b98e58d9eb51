/*
 * A main-hand sword that spends mana to fire a lightning orb and strip charge from nearby
 * creatures. In the main hand it adds 3 to MANA_COST, and the use handler reads that attribute
 * back as the price of each cast, so the sword's own modifier is part of what it charges. A
 * server-side cast that pays plays a sound, clears charge within 8 blocks, then launches the orb,
 * and melee hits also run the hit procedure.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.DullingChargeSystem;
import net.mcreator.thedulling.ManaPlayerData;
import net.mcreator.thedulling.entity.LightningOrbEntity;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.procedures.AbyssabreLivingEntityIsHitWithToolProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class AbyssabreItem extends SwordItem {

	/**
	 * Fixed id, so every call that builds the mana-cost modifier yields the same modifier
	 * identity.
	 */
	private static final UUID MANA_COST_MODIFIER_UUID = UUID.fromString("6cc5909e-820e-43df-baa4-2d1173f2d001");

	public AbyssabreItem() {
		super(new Tier() {
			public int m_6609_() {
				return 0;
			}

			public float m_6624_() {
				return 0f;
			}

			public float m_6631_() {
				return 6f;
			}

			public int m_6604_() {
				return 4;
			}

			public int m_6601_() {
				return 2;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -2.5f, new Item.Properties().m_41486_());
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		builder.putAll(super.m_7167_(equipmentSlot));

		// The mana cost is added only for the main hand, so a sword held in the off hand leaves
		// MANA_COST unchanged.
		if (equipmentSlot == EquipmentSlot.MAINHAND) {
			builder.put(
					ThedullingModAttributes.MANA_COST.get(),
					new AttributeModifier(
							MANA_COST_MODIFIER_UUID,
							"Abyssabre mana cost",
							3.0,
							AttributeModifier.Operation.ADDITION
					)
			);
		}

		return builder.build();
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResultHolder.m_19098_(itemstack);
		}

		// The client returns early without touching mana; the spend and every effect happen only
		// on the server.
		if (level.f_46443_) {
			return InteractionResultHolder.m_19092_(itemstack, true);
		}

		if (!(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResultHolder.m_19100_(itemstack);
		}

		// The price is the holder's whole MANA_COST value, clamped at zero and rounded up: with
		// only this sword's +3 it is 3, and 2.2 would cost 3.
		int cost = Mth.m_14165_(Math.max(0.0, serverPlayer.m_21133_(ThedullingModAttributes.MANA_COST.get())));
		// A failed spend ends the use with no sound, charge removal or orb.
		if (!ManaPlayerData.spendMana(serverPlayer, cost)) {
			return InteractionResultHolder.m_19100_(itemstack);
		}

		playElectricitySound((ServerLevel) level, serverPlayer);
		removeNearbyCharge((ServerLevel) level, serverPlayer);
		fireLightningOrb((ServerLevel) level, serverPlayer);
		return InteractionResultHolder.m_19090_(itemstack);
	}

	private static void playElectricitySound(ServerLevel level, Player player) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:electricity"));
		if (sound == null)
			return;

		// Pitch is 0.85 plus up to 0.35 from the level random, so it falls between 0.85 and 1.2.
		level.m_6263_(
				null,
				player.m_20185_(),
				player.m_20186_(),
				player.m_20189_(),
				sound,
				SoundSource.PLAYERS,
				1.35f,
				0.85f + level.m_213780_().m_188501_() * 0.35f
		);
	}

	private static void removeNearbyCharge(ServerLevel level, Player player) {
		// The player's box grown by 8 blocks on every side; the filter keeps living, charged
		// entities other than the caster.
		AABB area = player.m_20191_().m_82400_(8.0);
		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, entity ->
				entity.m_6084_()
						&& entity != player
						&& DullingChargeSystem.isCharged(entity)
		);

		for (LivingEntity target : targets) {
			DullingChargeSystem.removeCharge(target);
		}
	}

	private static void fireLightningOrb(ServerLevel level, Player player) {
		Vec3 dir = player.m_20154_();
		// A near-zero look vector can't be normalised into a direction, so no orb fires, though
		// mana is already spent.
		if (dir.m_82556_() < 1e-6)
			return;
		dir = dir.m_82541_();

		// The orb starts 1.1 blocks ahead of the eyes along the unit look direction.
		Vec3 start = player.m_146892_().m_82549_(dir.m_82490_(1.1));
		LightningOrbEntity.shoot(level, player, start, dir);
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		AbyssabreLivingEntityIsHitWithToolProcedure.execute(entity);
		return retval;
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.thedulling.abyssabre.description_0"));
	}

}
