// Stand-in for Minecraft 1.20.1's Minecraft: one headless client in the server's JVM; each server tick it syncs the player, posts the client tick events, ticks particles, sounds and GeckoLib controllers, and "renders" a frame (render events, entity renderers, GUI overlays) that draws nothing.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.GeoRenderer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Queue;

public class Minecraft implements net.mcreator.thedulling.SeamlessPortalMinecraftAccessor {
    private static final Minecraft INSTANCE = new Minecraft();
    /** ON_OSX */
    public static final boolean f_91002_ = false;

    /** level */
    public ClientLevel f_91073_;
    public ClientLevel level;
    /** player */
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** hitResult */
    public HitResult f_91077_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer(this);
    /** gui */
    public final ForgeGui f_91065_ = new ForgeGui(this);

    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderDispatcher = new BlockRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Window window = new Window();
    private RenderTarget mainRenderTarget = new MainTarget(window.m_85441_(), window.m_85442_());
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerPlayer serverPlayer;
    private ClientPacketListener connection;
    private boolean paused;
    private final Map<UUID, LerpingBossEvent> bossEvents = new HashMap<>();

    private Minecraft() {
        entityRenderDispatcher.setContext(new EntityRendererProvider.Context(entityRenderDispatcher, blockRenderDispatcher));
    }

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    public static Minecraft getInstance() { return INSTANCE; }

    /** getCameraEntity */
    public Entity m_91288_() { return f_91074_; }

    /** The connection to the server while logged in (null otherwise). */
    public ClientPacketListener getConnection() { return connection; }

    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }

    /** getMusicManager */
    public MusicManager m_91397_() { return musicManager; }

    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() { return mainRenderTarget; }

    /** The mod's mixin accessor (SeamlessPortalMinecraftAccessor) on this class. */
    @Override
    public void thedulling$setMainRenderTarget(RenderTarget target) { mainRenderTarget = target; }

    /** getSingleplayerServer */
    public MinecraftServer m_91092_() { return serverPlayer == null ? null : serverPlayer.m_9236_().m_7654_(); }

    /** isPaused: the headless client never opens a pausing screen */
    public boolean m_91104_() { return paused; }

    public boolean isPaused() { return m_91104_(); }

    public EntityModelSet getEntityModels() { return entityModels; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** execute: runs the task on the client thread, at the start of the next client tick */
    public void execute(Runnable task) { tasks.add(task); }

    /** After the client registration events: builds the entity and block entity renderers from what was registered. */
    public void finishRegistration() {
        entityRenderDispatcher.setRenderers(EntityRenderers.m_174049_(entityRenderDispatcher.context()));
        f_91063_.setBlockEntityRenderers(BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(blockRenderDispatcher, entityModels)));
    }

    /** The server logged this player in: the client joins its level. */
    public void login(ServerPlayer player) {
        serverPlayer = player;
        connection = new ClientPacketListener(this);
        setLevel(new ClientLevel(player.m_9236_()));
    }

    private void setLevel(ClientLevel clientLevel) {
        f_91073_ = level = clientLevel;
        f_91061_.setLevel(clientLevel);
        f_91074_ = clientLevel == null ? null : new net.minecraft.client.player.LocalPlayer(clientLevel, serverPlayer);
    }

    /** The client disconnects (server stop). */
    public void logout() {
        if (f_91074_ != null)
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        soundManager.playing().clear();
        bossEvents.clear();
        serverPlayer = null;
        connection = null;
        setLevel(null);
    }

    /** One client tick and one frame. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; )
            task.run();
        // The client level wraps the player's server level and is rebuilt when the player changes
        // level, while Minecraft builds its level from the server's packets.
        if (serverPlayer != null && (f_91073_ == null || f_91073_.mirrored() != serverPlayer.m_9236_()))
            setLevel(new ClientLevel(serverPlayer.m_9236_()));
        if (f_91074_ != null)
            f_91074_.sync();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            if (f_91074_ != null)
                f_91074_.tickEffects();
            f_91061_.tick();
            soundManager.tick();
            // GeckoLib runs controllers while rendering each frame; here they run once per tick
            // with partialTick 1.
            for (Entity entity : f_91073_.m_104735_())
                if (entity instanceof GeoEntity animatable && !entity.m_213877_())
                    tickAnimations(entity, animatable, 1.0F);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Only one frame is drawn per tick, with partialTick 1, while Minecraft renders frames
        // apart from ticks with a partialTick between 0 and 1.
        if (f_91073_ != null && f_91074_ != null)
            render(1.0F);
    }

    /** GeckoLib: runs the entity's controllers (their predicates set the animations) and its model's custom animations. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickAnimations(Entity entity, GeoEntity animatable, float partialTick) {
        AnimatableManager<GeoEntity> manager = animatable.getAnimatableInstanceCache().getManagerForId(entity.m_19879_());
        GeoModel model = entityRenderDispatcher.getRenderer(entity) instanceof GeoRenderer<?> r ? r.getGeoModel() : null;
        Vec3 motion = entity.m_20184_();
        // GeckoLib's renderer takes the limb swing values from the living entity's walk animation;
        // here the amount is horizontal speed times 4, capped at 1, so motion of 0.1 along x and 0
        // along z gives 0.4.
        float limbSwingAmount = Math.min(1.0F, (float) Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_) * 4.0F);
        boolean moving = limbSwingAmount >= 0.015F;
        AnimationState<GeoEntity> state = new AnimationState<>(animatable, entity.f_19797_ + partialTick, limbSwingAmount, partialTick, moving);
        // the stand-in has no baby mobs, so isChild is false
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, Mth.m_14177_(entity.m_6080_() - entity.m_146908_()), entity.m_146909_()));
        for (AnimationController<GeoEntity> controller : manager.getAnimationControllers().values())
            controller.process(state, name -> model == null ? -1 : model.getAnimationLength(animatable, name));
        if (model != null) {
            model.getBakedModel(model.getModelResource(animatable));
            model.setCustomAnimations(animatable, entity.m_19879_(), state);
        }
    }

    private void render(float partialTick) {
        f_91063_.m_109089_(partialTick, System.nanoTime(), new PoseStack());
        GuiGraphics graphics = new GuiGraphics(this, renderBuffers.m_110104_());
        RenderGuiEvent.Pre pre = new RenderGuiEvent.Pre(window, graphics, partialTick);
        MinecraftForge.EVENT_BUS.post(pre);
        if (pre.isCanceled()) {
            renderBuffers.m_110104_().m_109911_();
            return;
        }
        f_91065_.render(graphics, partialTick);
        int y = 12;
        // Boss bars come from the server events shown to this player rather than from packets, and
        // each id keeps one LerpingBossEvent until logout; with a scaled height of 240 the limit
        // is 80, so bars sit at 12, 31, 50 and 69 before y reaches 88 and the loop stops.
        for (ServerBossEvent shown : ServerBossEvent.shownTo(serverPlayer)) {
            LerpingBossEvent boss = bossEvents.computeIfAbsent(shown.getId(), id -> new LerpingBossEvent(shown));
            CustomizeGuiOverlayEvent.BossEventProgress event = new CustomizeGuiOverlayEvent.BossEventProgress(window, graphics, partialTick, boss, window.m_85445_() / 2 - 91, y, 19);
            MinecraftForge.EVENT_BUS.post(event);
            y += event.getIncrement();
            if (y >= window.m_85446_() / 3)
                break;
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
        renderBuffers.m_110104_().m_109911_();
    }
}
