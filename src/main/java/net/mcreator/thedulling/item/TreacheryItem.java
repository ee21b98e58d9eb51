/*
 * Turns a sword into a mana-powered leap. On the server, a right-click that is off cooldown spends
 * mana equal to the holder's mana-cost attribute, starts a 60-tick cooldown, and throws the player
 * forward and upward along their horizontal facing. It also writes leap markers into the player's
 * persistent data. The attribute method supplies that cost, because holding the item in either
 * hand adds 4 to the mana-cost attribute alongside the reach and armor bonuses. The client only
 * returns early; the server computes the motion and pushes it to the client with a motion packet.
 */
package net.mcreator.thedulling.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.ManaPlayerData;
import net.mcreator.thedulling.init.ThedullingModAttributes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

public class TreacheryItem extends SwordItem {

	/**
	 * Active leap flag.
	 */
	public static final String LEAP_ACTIVE_TAG = "thedulling_treachery_leap_active";

	/**
	 * Set true after the player has actually left the ground at least once post-jump.
	 */
	public static final String LEAP_LEFT_GROUND_TAG = "thedulling_treachery_leap_left_ground";

	/**
	 * Game time when the jump started.
	 */
	public static final String LEAP_START_TICK_TAG = "thedulling_treachery_leap_start_tick";

	/**
	 * Item cooldown applied on usage (ticks).
	 */
	private static final int LEAP_COOLDOWN_TICKS = 60;

	/**
	 * Each hand has its own fixed UUIDs, so main-hand and off-hand modifiers stay distinct and
	 * both apply when two of these items are held, and every call rebuilds identical modifiers.
	 */
	private static final UUID UUID_BLOCK_REACH_MAIN = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d01");
	private static final UUID UUID_ENTITY_REACH_MAIN = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d02");
	private static final UUID UUID_ARMOR_MAIN = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d03");
	private static final UUID UUID_MANA_COST_MAIN = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d07");

	private static final UUID UUID_BLOCK_REACH_OFF = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d04");
	private static final UUID UUID_ENTITY_REACH_OFF = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d05");
	private static final UUID UUID_ARMOR_OFF = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d06");
	private static final UUID UUID_MANA_COST_OFF = UUID.fromString("e2a4f5a0-0d10-4b0e-9c3f-64ff0c4a0d08");

	/**
	 * 3 and -2.5f are the attack damage and attack speed arguments that SwordItem combines with
	 * the tier below.
	 */
	public TreacheryItem() {
		super(new Tier() {
			@Override
			public int m_6609_() {
				return 6006;
			}

			@Override
			public float m_6624_() {
				return 0f;
			}

			@Override
			public float m_6631_() {
				return 10f;
			}

			@Override
			public int m_6604_() {
				return 4; // netherite-level mining
			}

			@Override
			public int m_6601_() {
				return 14;
			}

			@Override
			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -2.5f, new Item.Properties().m_41486_());
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.thedulling.treachery.description_0"));
	}

	/**
	 * The main hand keeps the sword's base modifiers and adds four more, the off hand gets only
	 * those four without the base ones, and any other slot gets the base map unchanged.
	 * MULTIPLY_TOTAL with 1.0 multiplies the final value by (1 + 1), so a reach of 5 becomes 10,
	 * or 20 with the item in both hands, while mana cost rises by 4 per hand.
	 */
	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
		Multimap<Attribute, AttributeModifier> base = super.m_7167_(slot);
		if (slot == EquipmentSlot.MAINHAND) {
			ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
			builder.putAll(base);
			builder.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(UUID_BLOCK_REACH_MAIN, "Treachery block reach", 1d, AttributeModifier.Operation.MULTIPLY_TOTAL));
			builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(UUID_ENTITY_REACH_MAIN, "Treachery entity reach", 1d, AttributeModifier.Operation.MULTIPLY_TOTAL));
			builder.put(Attributes.f_22284_, new AttributeModifier(UUID_ARMOR_MAIN, "Treachery armor", 2d, AttributeModifier.Operation.ADDITION)); // +2 armor
			builder.put(ThedullingModAttributes.MANA_COST.get(), new AttributeModifier(UUID_MANA_COST_MAIN, "Treachery mana cost", 4d, AttributeModifier.Operation.ADDITION));
			return builder.build();
		} else if (slot == EquipmentSlot.OFFHAND) {
			ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
			builder.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(UUID_BLOCK_REACH_OFF, "Treachery block reach (offhand)", 1d, AttributeModifier.Operation.MULTIPLY_TOTAL));
			builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(UUID_ENTITY_REACH_OFF, "Treachery entity reach (offhand)", 1d, AttributeModifier.Operation.MULTIPLY_TOTAL));
			builder.put(Attributes.f_22284_, new AttributeModifier(UUID_ARMOR_OFF, "Treachery armor (offhand)", 2d, AttributeModifier.Operation.ADDITION));
			builder.put(ThedullingModAttributes.MANA_COST.get(), new AttributeModifier(UUID_MANA_COST_OFF, "Treachery mana cost (offhand)", 4d, AttributeModifier.Operation.ADDITION));
			return builder.build();
		}
		return base;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		// The client stops here, so every check and the leap itself run only on the server.
		if (world.f_46443_) {
			return InteractionResultHolder.m_19090_(itemstack);
		}

		// Don't allow re-use while cooling down
		if (player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19100_(itemstack);
		}

		if (player instanceof ServerPlayer sp) {
			// The attribute total, which includes +4 per hand holding this item, is clamped at
			// zero before it becomes an int. For example, with no other contributions and the item
			// in the main hand only, the cost is 4.
			int manaCost = Mth.m_14165_(Math.max(0.0, player.m_21133_(ThedullingModAttributes.MANA_COST.get())));
			// A zero cost skips spending. A failed spend returns before the cooldown is set, so
			// the player can retry as soon as they have the mana.
			if (manaCost > 0 && !ManaPlayerData.spendMana(sp, manaCost)) {
				return InteractionResultHolder.m_19100_(itemstack);
			}

			// Start cooldown (also prevents holding right click)
			player.m_36335_().m_41524_(this, LEAP_COOLDOWN_TICKS);

			// Forward-angled leap
			Vec3 look = player.m_20154_();
			// Dropping the vertical part keeps leap speed independent of pitch. For example, a
			// look of (0.6, -0.5, 0.8) becomes (0.6, 0, 0.8), which is already unit length, and
			// yields a velocity of (0.69, 0.75, 0.92).
			Vec3 horiz = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
			// Looking straight up or down leaves a near-zero horizontal vector that cannot be
			// normalized, so the leap falls back to the +Z direction.
			if (horiz.m_82556_() < 1.0E-6D) {
				horiz = new Vec3(0, 0, 1);
			}
			horiz = horiz.m_82541_();

			// Because horiz is unit length after normalizing, the horizontal speed is always 1.15
			// and the vertical speed always 0.75.
			double forward = 1.15D;
			double up = 0.75D;
			Vec3 vel = new Vec3(horiz.f_82479_ * forward, up, horiz.f_82481_ * forward);
			player.m_20256_(vel);
			player.f_19812_ = true;
			player.f_19789_ = 0.0F;

			// Force motion sync immediately so the client lifts off right away
			sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
			sp.f_19864_ = true;

			// Leap markers
			player.getPersistentData().m_128379_(LEAP_ACTIVE_TAG, true);
			player.getPersistentData().m_128379_(LEAP_LEFT_GROUND_TAG, false);
			// All three markers are written together at launch, and left-ground is reset to false
			// so a value left over from an earlier leap does not carry into this one.
			player.getPersistentData().m_128356_(LEAP_START_TICK_TAG, world.m_46467_());

			// Audio (non-jukebox)
			SoundEvent gospel = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thedulling:gospel"));
			// The sound plays only if the registry holds the key, and a missing sound does not
			// stop the leap.
			if (gospel != null) {
				world.m_5594_(null, player.m_20183_(), gospel, SoundSource.PLAYERS, 1f, 1f);
			}
			return InteractionResultHolder.m_19096_(itemstack);
		}

		// A server-side player that is not a ServerPlayer gets the same result as a failed spend,
		// with no mana, cooldown or motion change.
		return InteractionResultHolder.m_19100_(itemstack);
	}

}
