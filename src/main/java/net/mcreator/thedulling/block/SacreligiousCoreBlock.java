/*
 * A block that switches a per-dimension infection flag held by InfectionStateData. Placing it, or
 * changing the block directly above or below it, runs tryDeactivate. That needs Tenebrite blocks
 * on both sides, turns infection off, cuts stored points by 30% and announces the result. The
 * m_5707_ hook works the other way: it turns infection back on and starts a server-wide
 * lamentation track behind a shared cooldown. In the overworld it also launches the beam effect
 * and schedules a delayed screen shake and warning. In the heart dimension the core explodes
 * instead of binding, and all logic runs only on a ServerLevel.
 */
package net.mcreator.thedulling.block;

import java.util.List;
import java.util.UUID;

import net.mcreator.thedulling.ApocalypseBeamManager;
import net.mcreator.thedulling.DullingNetwork;
import net.mcreator.thedulling.InfectionStateData;
import net.mcreator.thedulling.ScreenShakeS2CPacket;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class SacreligiousCoreBlock extends Block {

	// ===== Break FX (server-decided, client-triggered) =====
	private static final int BREAK_SHAKE_TICKS = 200;      // 10s
	private static final float BREAK_SHAKE_INTENSITY = 0.85F;
	private static final int BREAK_SHAKE_DELAY_TICKS = 100;

	private static final int BREAK_MESSAGE_DELAY_TICKS = 400;

	private static final ResourceLocation LAMENTATION_ID = new ResourceLocation("thedulling", "lamentation");
	private static final int LAMENTATION_SERVER_LOCKOUT_TICKS = 60 * 60; // 3 minutes

	/**
	 * Server tick at which the lamentation last started, with Long.MIN_VALUE meaning never. It is
	 * static and held only in memory, so one value is shared by every core in every dimension.
	 */
	private static long lastLamentationStartServerTick = Long.MIN_VALUE;

	private static final ResourceLocation HEART_DIM_ID = new ResourceLocation("thedulling", "heart_of_the_dulling");
	private static final ResourceLocation TENEBRITE_ID = new ResourceLocation("thedulling", "tenebrite");

	public SacreligiousCoreBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56727_)
				.m_60913_(20.0f, 1200f)
				.m_60953_(s -> 15)
				.m_60999_());
	}

	@Override
	public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
		super.m_5871_(itemstack, level, list, flag);
		list.add(Component.m_237115_("block.thedulling.sacreligious_core.description_0"));
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

	/**
	 * Looks Tenebrite up by id on each call; if it is not registered this is false, so hasTotem
	 * can never pass.
	 */
	private static boolean isTenebrite(BlockState state) {
		Block tenebrite = ForgeRegistries.BLOCKS.getValue(TENEBRITE_ID);
		return tenebrite != null && state.m_60713_(tenebrite);
	}

	private static boolean hasTotem(ServerLevel serverLevel, BlockPos pos) {
		// Only the two blocks directly above and below pos count; no other arrangement forms a
		// totem.
		return isTenebrite(serverLevel.m_8055_(pos.m_7494_())) && isTenebrite(serverLevel.m_8055_(pos.m_7495_()));
	}

	private static boolean isHeartDimension(ServerLevel serverLevel) {
		return serverLevel.m_46472_().m_135782_().equals(HEART_DIM_ID);
	}

	private static boolean isOverworld(ServerLevel serverLevel) {
		return serverLevel.m_46472_().equals(Level.f_46428_);
	}

	private static void sendMessageToDimension(ServerLevel serverLevel, Component msg) {
		// Filters the server-wide player list by level identity, so only players in this exact
		// ServerLevel receive msg.
		for (ServerPlayer serverPlayer : serverLevel.m_7654_().m_6846_().m_11314_()) {
			if (serverPlayer.m_284548_() == serverLevel) {
				serverPlayer.m_213846_(msg);
			}
		}
	}

	private void tryDeactivate(ServerLevel serverLevel, BlockPos pos, Player player) {
		// Checked before everything else: in the heart dimension the core never binds. It explodes
		// with power 9 at its centre and leaves the infection state untouched.
		if (isHeartDimension(serverLevel)) {
			serverLevel.m_254849_(null, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 9f, Level.ExplosionInteraction.BLOCK);
			serverLevel.m_7471_(pos, false);
			return;
		}

		// A dimension without infection state, or a core without its totem, only warns the player.
		// Neighbour updates pass a null player, so in that case these checks fail silently.
		if (!InfectionStateData.usesInfectionState(serverLevel)) {
			if (player != null)
				player.m_213846_(Component.m_237113_("The Core cannot bind to this dimension.").m_130940_(ChatFormatting.YELLOW));
			return;
		}

		if (!hasTotem(serverLevel, pos)) {
			if (player != null)
				player.m_213846_(Component.m_237113_("The Core needs Tenebrite blocks above and below it to work.").m_130940_(ChatFormatting.YELLOW));
			return;
		}

		// Nothing happens when infection is already off, so re-placing a core or touching its
		// totem again costs no further points.
		if (InfectionStateData.isInfectionActive(serverLevel)) {
			InfectionStateData.setInfectionActive(serverLevel, false);

			DullingPointsData pointsData = DullingPointsData.get(serverLevel);
			int currentPoints = pointsData.getPoints(serverLevel);
			if (currentPoints > 0) {
				// Removes 30% rounded up, and at least 1. For example, 10 points lose 3, 7 lose 3
				// (ceil of 2.1) and 1 loses 1.
				int loss = Math.max(1, (int) Math.ceil(currentPoints * 0.30));
				pointsData.removePoints(serverLevel, loss);
				DullingWorldData.get(serverLevel).getInfectionTier(serverLevel);
			}

			Component msg = isOverworld(serverLevel) ? Component.m_237113_("Your world is safe, for now...").m_130940_(ChatFormatting.GREEN) : Component.m_237113_("This dimension is safe, for now...").m_130940_(ChatFormatting.GREEN);
			// Success in the overworld is announced to every player on the server; elsewhere only
			// players in this dimension are told.
			if (isOverworld(serverLevel)) {
				for (ServerPlayer serverPlayer : serverLevel.m_7654_().m_6846_().m_11314_())
					serverPlayer.m_213846_(msg);
			} else {
				sendMessageToDimension(serverLevel, msg);
			}

			serverLevel.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 2f, 0.7f);
		}
	}

	private static void tryPlayGlobalLamentation(ServerLevel serverLevel) {
		MinecraftServer server = serverLevel.m_7654_();

		int now = server.m_129921_();
		// Cooldown of 3600 ticks from the last start. If it started at tick 1000, a call at tick
		// 4000 returns (3000 < 3600), while one at 4600 plays.
		if (lastLamentationStartServerTick != Long.MIN_VALUE && now - lastLamentationStartServerTick < LAMENTATION_SERVER_LOCKOUT_TICKS) {
			return;
		}

		SoundEvent lamentation = ForgeRegistries.SOUND_EVENTS.getValue(LAMENTATION_ID);
		if (lamentation == null)
			return;

		// The timestamp is set only after the sound is found, so an unregistered sound never
		// starts the cooldown.
		lastLamentationStartServerTick = now;

		for (ServerPlayer serverPlayer : server.m_6846_().m_11314_()) {
			// Every online player, in any dimension, first has all MUSIC-category sounds stopped,
			// then hears the track at their own position. The seed comes from this level's random
			// source.
			serverPlayer.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
			serverPlayer.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(lamentation), SoundSource.MUSIC, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), 1f, 1f, serverLevel.m_213780_().m_188505_()));
		}
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		if (level instanceof ServerLevel serverLevel) {
			// Only a player placer triggers binding; any other placer leaves the core inert until
			// a block above or below it changes.
			if (placer instanceof Player player)
				tryDeactivate(serverLevel, pos, player);
		}
	}

	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
		super.m_6861_(state, level, pos, neighborBlock, neighborPos, isMoving);
		if (level instanceof ServerLevel serverLevel) {
			// Only changes at the two totem positions rerun tryDeactivate, which then checks the
			// totem itself.
			if (neighborPos.equals(pos.m_7494_()) || neighborPos.equals(pos.m_7495_()))
				tryDeactivate(serverLevel, pos, null);
		}
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		// Runs only where this dimension uses infection state; super is still called afterwards in
		// every case.
		if (level instanceof ServerLevel serverLevel && InfectionStateData.usesInfectionState(serverLevel)) {
			boolean wasActive = InfectionStateData.isInfectionActive(serverLevel);
			// Effects fire only on a change from off to on; if infection was already active,
			// nothing is sent or played.
			if (!wasActive) {
				InfectionStateData.setInfectionActive(serverLevel, true);
				tryPlayGlobalLamentation(serverLevel);
				if (isOverworld(serverLevel)) {
					// Starts the beam at the block centre, with these tick counts, heights and
					// radii passed as given to ApocalypseBeamManager.
					ApocalypseBeamManager.start(serverLevel, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), new ApocalypseBeamManager.Settings().introTicks(100).beamTicks(300).riseHeight(2.0).maxSphereRadius(1f).beamHeight(320).beamBaseRadius(5f).beamTopRadius(1.5f).introDestroyRadius(3.0));

					MinecraftServer server = serverLevel.m_7654_();

					// Screen shake (server-decided, client-applied) 5 seconds after break.
					if (player instanceof ServerPlayer serverPlayer) {
						// Stores the UUID rather than the player and looks the player up again
						// when the task runs, so a player who has left by then gets no shake.
						final UUID shakePlayerId = serverPlayer.m_20148_();
						// Queued for 100 ticks after the current server tick; it sends a 200-tick
						// shake at 0.85 intensity.
						final int shakeRunAt = server.m_129921_() + 100;
						server.m_6937_(new TickTask(shakeRunAt, () -> {
							ServerPlayer delayedSp = server.m_6846_().m_11259_(shakePlayerId);
							if (delayedSp != null)
								DullingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> delayedSp), new ScreenShakeS2CPacket(BREAK_SHAKE_TICKS, BREAK_SHAKE_INTENSITY));
						}));
					}

					// 400 ticks after the current tick, every online player gets the warning,
					// whatever dimension they are in.
					final int messageRunAt = server.m_129921_() + 400;
					server.m_6937_(new TickTask(messageRunAt, () -> {
						Component eulogy = Component.m_237113_("Your only source of protection is gone. You have their attention now. Write your eulogy.").m_130940_(ChatFormatting.RED);
						for (ServerPlayer serverPlayer : server.m_6846_().m_11314_())
							serverPlayer.m_213846_(eulogy);
					}));
				} else {
					// Outside the overworld there is no beam, shake or delayed warning. Only this
					// dimension's players are told, and a sound plays at the core.
					Component msg = Component.m_237113_("This dimension is exposed again.").m_130940_(ChatFormatting.RED);
					sendMessageToDimension(serverLevel, msg);
					serverLevel.m_5594_(null, pos, SoundEvents.f_11738_, SoundSource.BLOCKS, 2f, 0.7f);
				}
			}
		}
		super.m_5707_(level, pos, state, player);
	}
}
