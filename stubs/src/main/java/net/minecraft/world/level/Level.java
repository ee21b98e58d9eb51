// Stand-in for Minecraft 1.20.1's Level: blocks in a map over a flat world (stone at y <= 63), block entities, entities in a list, time, weather, rules.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;

import java.util.*;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_end"));
    /** The top of the flat world's stone. */
    public static final int GROUND_Y = 63;

    public final boolean f_46443_;
    /** The official name of f_46443_ (some mod files use it). */
    public final boolean isClientSide;
    public final RandomSource f_46441_;
    protected final Data data;
    private DamageSources damageSources;

    /** What a level is: shared between a server level and the client level that mirrors it. */
    public static final class Data {
        public final MinecraftServer server;
        public final ResourceKey<Level> dimension;
        public final int minY, height;
        public final Map<Long, BlockState> blocks = new HashMap<>();
        public final Map<Long, Integer> columnTop = new HashMap<>();
        public final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<Long, LevelChunk> chunks = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final RandomSource random = RandomSource.m_216327_();
        public long gameTime, dayTime;
        public boolean raining, thundering;
        public int clearTime, rainTime, thunderTime;

        public Data(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
            this.server = server; this.dimension = dimension; this.minY = minY; this.height = height;
        }
    }

    protected Level(Data data, boolean clientSide) { this.data = data; this.f_46443_ = this.isClientSide = clientSide; this.f_46441_ = data.random; }
    /** A client-side level that mirrors this one: same blocks, entities, time and weather. */
    protected Level(Level mirrored) { this(mirrored.data, true); }

    public ResourceKey<Level> m_46472_() { return data.dimension; }
    public boolean m_5776_() { return f_46443_; }
    public MinecraftServer m_7654_() { return data.server; }
    public RandomSource m_213780_() { return f_46441_; }
    public int m_141937_() { return data.minY; }
    public int getHeight() { return data.height; }
    public RegistryAccess m_9598_() { return data.server.registryAccess(); }
    public DamageSources m_269111_() { if (damageSources == null) damageSources = new DamageSources(m_9598_()); return damageSources; }
    public GameRules m_46469_() { return data.server.getGameRules(); }
    public Difficulty m_46791_() { return data.server.difficulty(); }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), m_46468_(), getChunkAt(pos).m_6319_(), m_46940_()); }

    // ---- time and weather
    public long m_46467_() { return data.gameTime; }
    public long getGameTime() { return data.gameTime; }
    public long m_46468_() { return data.dayTime; }
    public long dayTime() { return data.dayTime; }
    /** Advances game and day time and the weather cycle by one tick. */
    protected void tickTime() {
        data.gameTime++;
        if (m_46469_().m_46207_(GameRules.RULE_DAYLIGHT)) data.dayTime++;
        if (!m_46469_().m_46207_(GameRules.RULE_WEATHER_CYCLE)) return;
        if (data.clearTime > 0) { data.clearTime--; data.raining = false; data.thundering = false; return; }
        if (--data.thunderTime <= 0) { data.thundering = !data.thundering; data.thunderTime = data.thundering ? 3600 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(156000); }
        if (--data.rainTime <= 0) { data.raining = !data.raining; data.rainTime = data.raining ? 12000 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(156000); }
    }

    // ---- blocks
    public BlockState m_8055_(BlockPos pos) {
        // Outside the build range this gives plain air, where Minecraft gives void air.
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        BlockState s = data.blocks.get(pos.m_121878_());
        return s != null ? s : pos.m_123342_() <= GROUND_Y ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    public BlockEntity m_7702_(BlockPos pos) { return data.blockEntities.get(pos.m_121878_()); }
    /** Host plumbing: every block entity of the level. */
    public Collection<BlockEntity> blockEntities() { return new ArrayList<>(data.blockEntities.values()); }
    /** Host plumbing: every block set away from the flat world's default. */
    public Map<BlockPos, BlockState> changedBlocks() {
        Map<BlockPos, BlockState> out = new LinkedHashMap<>();
        data.blocks.forEach((k, v) -> out.put(BlockPos.m_122022_(k), v));
        return out;
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        data.blocks.put(key, state);
        long col = BlockPos.m_121882_(pos.m_123341_(), 0, pos.m_123343_());
        data.columnTop.merge(col, pos.m_123342_(), Math::max);
        boolean sameBlock = old.m_60734_() == state.m_60734_();
        if (!f_46443_) old.onRemove(this, pos, state, false);
        BlockEntity be = data.blockEntities.get(key);
        if (be != null && (!sameBlock || !state.m_155947_())) { be.setRemoved(); data.blockEntities.remove(key); be = null; }
        if (be != null) be.setBlockState(state);
        if (be == null && state.m_155947_() && state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity created = eb.m_142194_(pos, state);
            if (created != null) setBlockEntity(created);
        }
        if (!f_46443_) state.onPlace(this, pos, old, false);
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.m_60734_());
        if ((flags & 2) != 0 && (flags & 16) == 0) state.updateNeighbourShapes(this, pos, flags & ~34);
        return true;
    }
    /**
     * Removing always leaves air here; Minecraft puts the old block's fluid state in its place, so
     * a waterlogged block leaves water.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0)); }
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int maxUpdates) {
        // maxUpdates is ignored, no break particles or sound are sent, and the block becomes air
        // rather than its fluid, unlike Minecraft.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !f_46443_) Block.dropResources(state, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        data.blockEntities.put(be.m_58899_().m_121878_(), be);
    }
    /** Each neighbour's neighborChanged. */
    public void updateNeighborsAt(BlockPos pos, Block from) {
        if (f_46443_) return;
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).neighborChanged(this, n, from, pos, false);
        }
    }
    /**
     * Scheduled ticks are dropped here, while Minecraft runs the block's tick once the delay has
     * passed.
     */
    public void m_186460_(BlockPos pos, Block block, int delay) {}

    public int m_6924_(Heightmap.Types type, int x, int z) {
        Integer top = data.columnTop.get(BlockPos.m_121882_(x, 0, z));
        int y = Math.min(m_151558_() - 1, Math.max(GROUND_Y, top == null ? GROUND_Y : top));
        for (; y >= m_141937_(); y--)
            if (type.isOpaque().test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        return m_141937_();
    }
    /**
     * Every position is plains in this stub, whatever the dimension.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return Biome.plains(m_9598_()); }

    // ---- chunks
    /** getChunk(x, z): loads the column on first use */
    public LevelChunk m_6325_(int x, int z) {
        long k = ChunkPos.m_45589_(x, z);
        LevelChunk c = data.chunks.get(k);
        if (c == null) {
            c = new LevelChunk(this, new ChunkPos(x, z));
            data.chunks.put(k, c);
            if (!f_46443_) MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(c, true));
        }
        return c;
    }
    public LevelChunk getChunkAt(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public ChunkSource m_7726_() {
        return new ChunkSource() { public LevelChunk m_7131_(int x, int z) { return m_6325_(x, z); } };
    }

    // ---- entities
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }
    public boolean m_7967_(Entity entity) {
        if (data.entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        data.entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }
    /** Host plumbing: the live entity list (shared with the client mirror). */
    public List<Entity> entities() { return data.entities; }
    /** getEntity(int) */
    public Entity m_6815_(int id) {
        for (Entity e : data.entities) if (e.m_19879_() == id) return e;
        return null;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(data.entities))
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && (predicate == null || predicate.test(e))) out.add(e);
        return out;
    }
    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(data.entities)) {
            T t = test.tryCast(e);
            if (t != null && !e.m_213877_() && e.m_20191_().m_82381_(box) && (predicate == null || predicate.test(t))) out.add(t);
        }
        return out;
    }
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : data.entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }

    // ---- sounds, particles, events
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    /** playSound(except, x, y, z, ...): a server level sends it on to the client level that mirrors it */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** playLocalSound: heard on the client only */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
    /**
     * Level events and particles do nothing in this class; in Minecraft they reach nearby clients,
     * which show them.
     */
    public void m_5898_(Player except, int type, BlockPos pos, int data) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    // ---- explosions
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // BLOCK and TNT always decay here and MOB reads only mobGriefing; Minecraft chooses by the
        // drop-decay game rules, and tntExplosionDropDecay is off by default, so its TNT drops
        // every block it destroys.
        Explosion.BlockInteraction bi = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case MOB -> m_46469_().m_46207_(GameRules.f_46132_) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.KEEP;
            default -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, false, bi);
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion))) return explosion;
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
