/*
 * An axe that casts lightning where the player looks. m_7203_ charges mana from the player's
 * MANA_COST attribute, then casts a ray up to MAX_RANGE from the eye and spawns a lightning bolt
 * at the first entity hit, else the first block hit, else the ray's end. getAttributeModifiers
 * adds 1 to MANA_COST while the item is in the main hand, which getCurrentManaCost then reads
 * back. Every completed cast ends by passing COOLDOWN_TICKS to the player's m_36335_ tracker,
 * which the next call checks first.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.mcreator.thedulling.ManaPlayerData;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SkySplitterItem extends AxeItem {
	/**
	 * Length of the ray; its square (32 * 32 = 1024) is also the distance limit handed to the
	 * entity search.
	 */
	private static final double MAX_RANGE = 32.0;
	private static final int COOLDOWN_TICKS = 10;

	/**
	 * A constant UUID and a single shared modifier instance, so every call of
	 * getAttributeModifiers returns an identical modifier.
	 */
	private static final UUID MANA_COST_MODIFIER_UUID = UUID.fromString("3df3f4af-c85c-4d1d-8f9d-0b4d4cc6d8d1");
	private static final AttributeModifier MANA_COST_MODIFIER = new AttributeModifier(MANA_COST_MODIFIER_UUID, "Sky Splitter mana cost", 1.0D, AttributeModifier.Operation.ADDITION);

	public SkySplitterItem() {
		// Anonymous Tier returning fixed constants, with an ingredient made from one
		// STAIN_FRAGMENT stack; the 1.0f and -2.8f after it go to the AxeItem constructor.
		super(new Tier() {
			public int m_6609_() {
				return 6000;
			}

			public float m_6624_() {
				return 10f;
			}

			public float m_6631_() {
				return 14f;
			}

			public int m_6604_() {
				return 0;
			}

			public int m_6601_() {
				return 19;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_43927_(new ItemStack(ThedullingModItems.STAIN_FRAGMENT.get()));
			}
		}, 1.0f, -2.8f, new Item.Properties());
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
		builder.putAll(super.getAttributeModifiers(slot, stack));
		// Only MAINHAND gets the cost modifier, so the item in the off hand or any other slot
		// leaves MANA_COST unchanged.
		if (slot == EquipmentSlot.MAINHAND) {
			builder.put(ThedullingModAttributes.MANA_COST.get(), MANA_COST_MODIFIER);
		}
		return builder.build();
	}

	private static int getCurrentManaCost(Player player) {
		// Negative totals are clamped first, e.g. -0.5 becomes 0.0, and the result then goes
		// through Mth.m_14165_ to yield an int.
		double totalCost = Math.max(0.0D, player.m_21133_(ThedullingModAttributes.MANA_COST.get()));
		return Mth.m_14165_(totalCost);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.thedulling.sky_splitter.description_1")); //$NON-NLS-1$
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);

		// If the tracker that later receives COOLDOWN_TICKS already reports this item, return at
		// once without spending mana or casting.
		if (player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19098_(stack);
		}

		// Mana is spent only where f_46443_ is false and the player is a ServerPlayer; a cost of 0
		// skips spendMana, and a refused spend returns m_19100_ before any tracing.
		if (!level.f_46443_) {
			if (!(player instanceof ServerPlayer sp))
				return InteractionResultHolder.m_19098_(stack);
			int manaCost = getCurrentManaCost(player);
			if (manaCost > 0 && !ManaPlayerData.spendMana(sp, manaCost)) {
				return InteractionResultHolder.m_19100_(stack);
			}
		}

		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20252_(1.0f);
		// The end point is the eye offset by the look vector scaled by MAX_RANGE.
		Vec3 end = eye.m_82549_(look.m_82490_(MAX_RANGE));

		// Blocks are traced first; an entity on the ray before the first block takes priority.
		BlockHitResult bhr = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		// Cutting the entity search at the block hit point keeps entities behind a wall from being
		// chosen; on a MISS the search runs to the full end.
		Vec3 entityEnd = bhr.m_6662_() != HitResult.Type.MISS ? bhr.m_82450_() : end;
		EntityHitResult ehr = getEntityHit(player, eye, entityEnd);
		Vec3 hitPos;
		if (ehr != null) {
			hitPos = ehr.m_82450_();
		} else {
			if (bhr.m_6662_() != HitResult.Type.MISS) {
				// A block hit uses a position built from the hit BlockPos, while an entity hit
				// uses its exact hit location.
				hitPos = Vec3.m_82512_(bhr.m_82425_());
			} else {
				hitPos = end;
			}
		}

		// The bolt is created only on a ServerLevel, and a null result from m_20615_ skips
		// spawning without failing the cast.
		if (!level.f_46443_ && level instanceof ServerLevel sl) {
			LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
			if (bolt != null) {
				bolt.m_6027_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_);
				bolt.m_20874_(false);
				sl.m_7967_(bolt);
			}
		}

		// The cooldown is set even when nothing was hit and the bolt landed at the bare ray end.
		player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}

	@Nullable
	private static EntityHitResult getEntityHit(Player player, Vec3 start, Vec3 end) {
		// Candidates come from the player's box stretched along the ray offset (end minus start)
		// and padded by 1.0, so entities near the ray are included.
		AABB searchBox = player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0);
		Predicate<Entity> filter = e -> !e.m_5833_() && e.m_6087_() && e.m_6084_() && e != player;
		// The last argument is the squared range, 1024, matching the squared-distance form.
		return ProjectileUtil.m_37287_(player, start, end, searchBox, filter, MAX_RANGE * MAX_RANGE);
	}
}
