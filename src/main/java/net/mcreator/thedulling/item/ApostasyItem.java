/*
 * Completing a 40-tick hold outside the refused dimensions damages the stack, records a
 * purification job in the player's persistent data and subtracts 1000 Dulling points. A per-player
 * tick handler reads that job and walks outward from the saved centre in cubic shells up to radius
 * 128. It swaps mod blocks for vanilla ones through purifiedState and resumes each tick from the
 * saved shell and index. The job ends after the last shell or once the player is in another
 * dimension, and a hold that breaks the stack turns it into HERESY without starting one.
 */
package net.mcreator.thedulling.item;

import java.util.List;
import java.util.Objects;

import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thedulling")
public class ApostasyItem extends Item {

	private static final int USE_TICKS = 40;
	private static final int COOLDOWN_TICKS = 20;
	/**
	 * RADIUS is both the last shell index and the sphere test; BLOCKS_PER_TICK caps the in-sphere
	 * positions handled per player per tick.
	 */
	private static final int RADIUS = 128;
	private static final int BLOCKS_PER_TICK = 1200;

	/**
	 * Keys for the job state in the player's persistent data, written by startJob and advanced by
	 * onPlayerTick.
	 */
	private static final String K_ACTIVE = "apostasy_active";
	private static final String K_SHELL = "apostasy_shell";
	private static final String K_SHELL_IDX = "apostasy_shell_idx";
	private static final String K_CX = "apostasy_cx";
	private static final String K_CY = "apostasy_cy";
	private static final String K_CZ = "apostasy_cz";
	private static final String K_DIM = "apostasy_dim";

	public ApostasyItem() {
		super(new Item.Properties().m_41503_(5).m_41486_().m_41497_(Rarity.EPIC));
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BOW;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return USE_TICKS;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Refused dimensions and an active cooldown both pass without starting the hold; otherwise
		// finishing use runs after USE_TICKS.
		if (!isAllowedDimension(level)) {
			if (!level.f_46443_) {
				player.m_5661_(Component.m_237113_("This dimension is too far gone...").m_130940_(ChatFormatting.RED), false);
			}
			return InteractionResultHolder.m_19098_(stack);
		}
		if (player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19098_(stack);
		}
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(stack);
	}

	@Override
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
		if (level.f_46443_) {
			return stack;
		}
		if (user instanceof Player player) {
			// Checked again because the player may have changed dimension during the hold.
			if (!isAllowedDimension(level)) {
				player.m_5661_(Component.m_237113_("This dimension is too far gone...").m_130940_(ChatFormatting.RED), false);
				return stack;
			}
			player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 0.5F);
			// If this damage breaks the stack, the callback puts HERESY in the using hand and the
			// emptied stack returns HERESY below, so no job starts and no points are removed.
			stack.m_41622_(1, player, p -> {
				InteractionHand used = p.m_7655_();
				p.m_21190_(used);
				p.m_21008_(used, new ItemStack(ThedullingModItems.HERESY.get()));
			});
			if (stack.m_41619_()) {
				return new ItemStack(ThedullingModItems.HERESY.get());
			}
			// A new job overwrites any running one, moving the centre to the current position.
			startJob(player, (ServerLevel) level);
			DullingPointsData.get((ServerLevel) level).removePoints((ServerLevel) level, 1_000);
			DullingWorldData.get((ServerLevel) level).getInfectionTier((ServerLevel) level);
			return stack;
		}
		return stack;
	}

	private static boolean isAllowedDimension(Level level) {
		ResourceLocation dimId = level.m_46472_().m_135782_();
		// Any dimension in this mod's namespace is refused, as is one fixed vanilla dimension key.
		if ("thedulling".equals(dimId.m_135827_())) {
			return false;
		}
		if (Level.f_46430_.m_135782_().equals(dimId)) {
			return false;
		}
		return true;
	}

	private static void startJob(Player player, ServerLevel level) {
		CompoundTag tag = player.getPersistentData();
		tag.m_128379_(K_ACTIVE, true);
		tag.m_128405_(K_SHELL, 0);
		tag.m_128405_(K_SHELL_IDX, 0);
		tag.m_128405_(K_CX, player.m_20183_().m_123341_());
		tag.m_128405_(K_CY, player.m_20183_().m_123342_());
		tag.m_128405_(K_CZ, player.m_20183_().m_123343_());
		tag.m_128359_(K_DIM, level.m_46472_().m_135782_().toString());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
		// Only the END phase is handled so a job advances once per player tick, and only on the
		// server.
		if (e.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(e.player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		Player player = e.player;
		CompoundTag tag = player.getPersistentData();
		if (!tag.m_128471_(K_ACTIVE)) {
			return;
		}

		String dim = tag.m_128461_(K_DIM);
		// Leaving the job's dimension cancels it; coming back doesn't resume it.
		if (!Objects.equals(dim, level.m_46472_().m_135782_().toString())) {
			tag.m_128379_(K_ACTIVE, false);
			return;
		}

		int cx = tag.m_128451_(K_CX), cy = tag.m_128451_(K_CY), cz = tag.m_128451_(K_CZ);
		int shell = tag.m_128451_(K_SHELL);
		int shellIdx = tag.m_128451_(K_SHELL_IDX);

		int processedInSphere = 0;
		int[] off = new int[3];
		// FLUIDS answers minecraft:empty for an unknown id, which every dry block holds: only a registered dullgel counts.
		Fluid dullgelFluid = ForgeRegistries.FLUIDS.containsKey(new ResourceLocation("thedulling", "dullgel")) ? ForgeRegistries.FLUIDS.getValue(new ResourceLocation("thedulling", "dullgel")) : null;

		// The budget counts positions inside the sphere, not offsets visited: offsets beyond
		// RADIUS are skipped uncounted, so outer shells can visit far more than 1200 per tick. The
		// sphere holds about 8.8 million positions, roughly 7,300 ticks per job.
		while (shell <= RADIUS && processedInSphere < BLOCKS_PER_TICK) {
			int shellCount = shellPointCount(shell);
			while (shellIdx < shellCount && processedInSphere < BLOCKS_PER_TICK) {
				fillShellOffset(shell, shellIdx, off);
				shellIdx++;
				int dx = off[0], dy = off[1], dz = off[2];

				int dist2 = dx * dx + dy * dy + dz * dz;
				if (dist2 > RADIUS * RADIUS) {
					continue;
				} // discard corners beyond sphere
				processedInSphere++;

				BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
				// Unloaded positions still use up the budget and are never revisited, since the
				// index has already moved on.
				if (!level.m_46749_(pos)) {
					continue;
				}

				BlockState oldState = level.m_8055_(pos);
				BlockState newState = purifiedState(oldState, dullgelFluid);
				// Null means not a block to purify; an equal state would change nothing, so no
				// update is sent.
				if (newState == null || oldState.equals(newState)) {
					continue;
				}

				// Flag 3 notifies neighbours and sends the change to clients; the world-data hook
				// runs only in the one dimension compared here.
				level.m_7731_(pos, newState, 3);
				if (level.m_46472_().equals(Level.f_46428_)) {
					DullingWorldData.get(level).onBlockChanged(level, pos, oldState, newState);
				}
			}

			// The shell advances only after its last index; if the budget ran out mid-shell, the
			// saved index resumes it next tick.
			if (shellIdx >= shellCount) {
				shell++;
				shellIdx = 0;
			}
		}

		tag.m_128405_(K_SHELL, shell);
		tag.m_128405_(K_SHELL_IDX, shellIdx);
		if (shell > RADIUS) {
			tag.m_128379_(K_ACTIVE, false);
		}
	}

    // --- Shell iteration ---
	private static int shellPointCount(int shell) {
		// Shell 0 is the centre alone.
		if (shell <= 0) {
			return 1;
		}
		// Shell k is the surface of the cube of side 2k+1, so its count is side³ − (side−2)³:
		// shell 1 gives 18 + 6 + 2 = 26, shell 128 gives 393,218.
		int side = shell * 2 + 1;
		int inner = side - 2;
		return 2 * side * side + 2 * inner * side + 2 * inner * inner;
	}

	/**
	 * Maps an index to an offset face by face, in the order and sizes shellPointCount uses. The y
	 * faces limit x to −(k−1)..k−1, and the z faces limit both x and y to that range, so edge and
	 * corner cubes already covered aren't emitted twice. For shell 1, index 0 is (−1,−1,−1), 9 is
	 * (1,−1,−1), 18 is (0,−1,−1) and 24 is (0,0,−1).
	 */
	private static void fillShellOffset(int shell, int idx, int[] out) {
		if (shell <= 0) {
			out[0] = 0;
			out[1] = 0;
			out[2] = 0;
			return;
		}
		int side = shell * 2 + 1;
		int inner = side - 2;
		int faceSizeX = side * side;
		if (idx < faceSizeX) {
			out[0] = -shell;
			out[1] = idx / side - shell;
			out[2] = idx % side - shell;
			return;
		}
		idx -= faceSizeX;
		if (idx < faceSizeX) {
			out[0] = shell;
			out[1] = idx / side - shell;
			out[2] = idx % side - shell;
			return;
		}
		idx -= faceSizeX;
		int faceSizeY = inner * side;
		if (idx < faceSizeY) {
			out[1] = -shell;
			out[0] = idx / side - (shell - 1);
			out[2] = idx % side - shell;
			return;
		}
		idx -= faceSizeY;
		if (idx < faceSizeY) {
			out[1] = shell;
			out[0] = idx / side - (shell - 1);
			out[2] = idx % side - shell;
			return;
		}
		idx -= faceSizeY;
		int faceSizeZ = inner * inner;
		if (idx < faceSizeZ) {
			out[2] = -shell;
			out[0] = idx / inner - (shell - 1);
			out[1] = idx % inner - (shell - 1);
			return;
		}
		idx -= faceSizeZ;
		out[2] = shell;
		out[0] = idx / inner - (shell - 1);
		out[1] = idx % inner - (shell - 1);
	}

    // --- Block transmutation ---
	private static BlockState purifiedState(BlockState oldState, Fluid dullgelFluid) {
		// Dullgel is matched by fluid, not block: a source becomes one vanilla block's default
		// state, any other dullgel becomes air.
		if (dullgelFluid != null && oldState.m_60819_().m_76152_() == dullgelFluid) {
			return oldState.m_60819_().m_76170_()
					? Blocks.f_49990_.m_49966_()
					: Blocks.f_50016_.m_49966_();
		}
		Block oldBlock = oldState.m_60734_();
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(oldBlock);
		// Blocks outside this mod's namespace, and mod blocks not listed below, return null and
		// stay as they are.
		if (id == null || !"thedulling".equals(id.m_135827_())) {
			return null;
		}
		switch (id.m_135815_()) {
			case "dullstone":
				return as(oldState, Blocks.f_50069_);
			case "dullrock":
				return as(oldState, Blocks.f_50652_);
			case "dullsoil":
				return as(oldState, Blocks.f_50493_);
			case "dullstone_bricks":
				return as(oldState, Blocks.f_50222_);
			case "dullstone_brick_stairs":
				return as(oldState, Blocks.f_50194_);
			case "dullstone_brick_slab":
				return as(oldState, Blocks.f_50411_);
			case "dullstone_brick_wall":
				return as(oldState, Blocks.f_50609_);
			case "watchful_dullstone_bricks":
				return as(oldState, Blocks.f_50223_);
			case "watchful_dullstone_brick_stairs":
				return as(oldState, Blocks.f_50631_);
			case "watchful_dullstone_brick_slab":
				return as(oldState, Blocks.f_50645_);
			case "watchful_dullstone_brick_wall":
				return as(oldState, Blocks.f_50607_);
			case "cracked_dullstone_bricks":
				return as(oldState, Blocks.f_50224_);
			case "chiseled_dullstone":
				return as(oldState, Blocks.f_50225_);
			case "polished_dullstone":
				return as(oldState, Blocks.f_50470_);
			case "corner_dullstone":
				return as(oldState, Blocks.f_50069_);
			case "watchful_corner_dullstone":
				return as(oldState, Blocks.f_50223_);
			case "dullstone_pillar":
				return as(oldState, Blocks.f_50069_);
			case "watchful_dullstone_pillar":
				return as(oldState, Blocks.f_50223_);
			case "watchful_dullstone":
				return as(oldState, Blocks.f_50223_);
			case "darkslate":
				return as(oldState, Blocks.f_152550_);
			case "darkslate_bricks":
				return as(oldState, Blocks.f_152589_);
			case "darkslate_brick_stairs":
				return as(oldState, Blocks.f_152590_);
			case "darkslate_brick_slab":
				return as(oldState, Blocks.f_152591_);
			case "darkslate_brick_wall":
				return as(oldState, Blocks.f_152592_);
			case "darkslate_tiles":
				return as(oldState, Blocks.f_152559_);
			case "darkslate_tile_stairs":
				return as(oldState, Blocks.f_152560_);
			case "darkslate_tile_slab":
				return as(oldState, Blocks.f_152561_);
			case "darkslate_tile_wall":
				return as(oldState, Blocks.f_152562_);
			case "darkslate_tile_fence":
			// Fences and gates become plain air, carrying over no properties.
			case "darkslate_tile_fence_gate":
				return Blocks.f_50016_.m_49966_();
			case "polished_darkslate":
				return as(oldState, Blocks.f_152555_);
			case "darkslate_pillar":
				return as(oldState, Blocks.f_152550_);
			case "watchful_darkslate":
				return as(oldState, Blocks.f_152589_);
			case "chiseled_darkslate":
				return as(oldState, Blocks.f_152593_);
			case "marinestone":
				return as(oldState, Blocks.f_50377_);
			case "marine_lantern":
				return as(oldState, Blocks.f_50386_);
			case "marinestone_bricks":
				return as(oldState, Blocks.f_50378_);
			case "oozing_marinestone":
				return as(oldState, Blocks.f_50379_);
			case "weepers_lantern":
				return as(oldState, Blocks.f_50261_);
			case "dullslag":
				return as(oldState, Blocks.f_50450_);
			case "theolith":
			case "smooth_theolith":
				return as(oldState, Blocks.f_152537_);
			case "foraminite":
				return as(oldState, Blocks.f_152496_);

		// Non-solid/complex dulling blocks converted to air
			case "dullsprout":
			case "dullsprig":
			case "dullzome":
			case "dullgrowth":
			case "dullfire":
				return Blocks.f_50016_.m_49966_();

			default:
				return null;
		}
	}

	private static BlockState as(BlockState oldState, Block target) {
		// Starts from the target's default state and copies in every property both blocks share,
		// so orientation survives when the mod block uses the same property objects.
		return copySharedProperties(oldState, target.m_49966_());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static BlockState copySharedProperties(BlockState from, BlockState to) {
		// Only properties of the target are tried, each copied only if the source has that same
		// property; raw casts pair the value with its property, which the wildcard type can't
		// express.
		for (Property<?> prop : to.m_61147_()) {
			if (from.m_61138_(prop)) {
				to = to.m_61124_((Property) prop, from.m_61143_((Property) prop));
			}
		}
		return to;
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public boolean m_5812_(ItemStack itemstack) {
		// Always shows the enchantment glint.
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(stack, level, list, flag);
		// The 128 and 1000 here are plain text and don't follow RADIUS or the points removed on
		// finishing use.
		list.add(Component.m_237113_("Hold RMB to purify Dulling blocks within 128 blocks. If enough are purified within a Dulling Chunk, it will be freed from the Dulling. Also subtracts 1000 points from the Dulling.").m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237113_("Will not purify Dull Nodes.").m_130940_(ChatFormatting.DARK_GRAY));
	}
}
