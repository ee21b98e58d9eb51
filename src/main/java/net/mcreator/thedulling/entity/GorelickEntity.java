/*
 * A GeckoLib mob that also acts as a Merchant, and interaction drives both roles. m_6071_ first
 * clears the procedure animation and calls SearchanimProcedure. Then, for a player with enough
 * GorelickTrust, it rebuilds offers from GorelickMerchantTrades and opens trading. The synced
 * ANIMATION string carries the animation a procedure asked for. procedurePredicate compares it
 * with the locally remembered animationprocedure, starts it once, and writes "undefined" back when
 * the controller stops. tradingPlayer and offers back the Merchant getters and setters.
 */
package net.mcreator.thedulling.entity;

import net.mcreator.thedulling.GorelickMerchantTrades;
import net.mcreator.thedulling.GorelickTrust;
import net.mcreator.thedulling.init.ThedullingModEntities;
import net.mcreator.thedulling.procedures.SearchanimProcedure;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import java.util.List;

/**
 * Gorelick: searches (its "search" animation) when a player interacts with it, and trades with a player whose
 * Gorelick trust is at least GorelickMerchantTrades.TRUST_TO_TRADE (the COMMON offers, plus RARE at TRUST_RARE).
 */
public class GorelickEntity extends Monster implements GeoEntity, Merchant {
	/**
	 * "undefined" means no procedure animation is requested; any other value names one animation
	 * to play once.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(GorelickEntity.class, EntityDataSerializers.f_135030_);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * The last animation procedurePredicate started, with "empty" meaning none. It is compared
	 * with the synced value so a standing request does not restart on every call.
	 */
	public String animationprocedure = "empty";
	private Player tradingPlayer;
	private MerchantOffers offers = new MerchantOffers();

	public GorelickEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThedullingModEntities.GORELICK.get(), world);
	}

	public GorelickEntity(EntityType<GorelickEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 10;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(ANIMATION, "undefined");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		// Any running procedure request is cleared before SearchanimProcedure runs; this happens
		// whatever the trust level.
		this.setAnimation("undefined");
		SearchanimProcedure.execute(this);
		// Trading opens only when f_46443_ is false and the player is at TRUST_TO_TRADE or above;
		// otherwise the interaction only does the search part.
		if (!this.m_9236_().f_46443_ && GorelickTrust.trustAtLeast(player, GorelickMerchantTrades.TRUST_TO_TRADE)) {
			// offers are built for this player's trust each time trading opens
			this.offers = new MerchantOffers();
			addOffers(GorelickMerchantTrades.COMMON());
			// The rare tier is added on top: a player at TRUST_RARE gets the COMMON offers
			// followed by the RARE ones.
			if (GorelickTrust.trustAtLeast(player, GorelickMerchantTrades.TRUST_RARE))
				addOffers(GorelickMerchantTrades.RARE());
			// The trading player is stored before m_45301_ opens the screen with the display name
			// and level 1, so m_7962_ already returns this player.
			this.m_7189_(player);
			this.m_45301_(player, this.m_5446_(), 1);
		}
		return InteractionResult.m_19078_(this.m_9236_().f_46443_);
	}

	private void addOffers(List<GorelickMerchantTrades.TradeFactory> factories) {
		for (GorelickMerchantTrades.TradeFactory factory : factories) {
			// Each factory draws from this entity's f_19796_ random source. A factory that returns
			// null adds nothing, so offers can end up shorter than the lists passed in.
			MerchantOffer offer = factory.create(this.f_19796_);
			if (offer != null)
				this.offers.add(offer);
		}
	}

	@Override
	public void m_7189_(Player player) {
		this.tradingPlayer = player;
	}

	@Override
	public Player m_7962_() {
		return this.tradingPlayer;
	}

	@Override
	public MerchantOffers m_6616_() {
		return this.offers;
	}

	@Override
	public void m_6255_(MerchantOffers offers) {
		this.offers = offers;
	}

	@Override
	public void m_6996_(MerchantOffer offer) {
		// A completed trade only bumps the offer's own use count through m_45374_; nothing else on
		// the entity changes.
		offer.m_45374_();
	}

	@Override
	public void m_7713_(ItemStack stack) {
	}

	@Override
	public int m_7809_() {
		// m_7809_ always reports 0, and the m_7713_ and m_6621_ hooks around it do nothing.
		return 0;
	}

	@Override
	public void m_6621_(int xp) {
	}

	@Override
	public boolean m_7826_() {
		return false;
	}

	@Override
	public SoundEvent m_7596_() {
		// Reuses this entity's own m_7515_ sound.
		return this.m_7515_();
	}

	@Override
	public boolean m_183595_() {
		// Returns the level's f_46443_ flag directly.
		return this.m_9236_().f_46443_;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22284_, 2).m_22268_(Attributes.f_22281_, 4).m_22268_(Attributes.f_22277_, 24);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		// The two controllers run side by side: "movement" loops walk or idle, and "procedure"
		// plays one-shot requests from ANIMATION.
		data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
	}

	private PlayState movementPredicate(AnimationState<GorelickEntity> event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop(event.isMoving() ? "walk" : "idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	/** Plays each new animation a procedure sets (setAnimation) once. */
	private PlayState procedurePredicate(AnimationState<GorelickEntity> event) {
		String anim = this.getSyncedAnimation();
		// Seeing "undefined" also resets animationprocedure to "empty", so a later request for the
		// same name counts as new.
		if (anim.equals("undefined")) {
			this.animationprocedure = "empty";
			return PlayState.STOP;
		}
		// Trace: with "search" synced and "empty" remembered, they differ, so the controller is
		// reset and plays search once. Later calls see the two equal and continue until the
		// controller reports STOPPED. Then setAnimation("undefined") is written, and the next call
		// stores "empty" and stops.
		if (!anim.equals(this.animationprocedure)) {
			this.animationprocedure = anim;
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(anim));
		}
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			this.setAnimation("undefined");
			return PlayState.STOP;
		}
		return PlayState.CONTINUE;
	}

	public String getSyncedAnimation() {
		return this.f_19804_.m_135370_(ANIMATION);
	}

	public void setAnimation(String animation) {
		// Writes the synced value; procedurePredicate picks up the change on its next call.
		this.f_19804_.m_135381_(ANIMATION, animation);
	}
}
