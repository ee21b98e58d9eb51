// Stand-in for Minecraft 1.20.1's ServerLevel: a server dimension; its tick runs time and weather, scheduled and random block ticks, block-entity tickers and every entity.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import java.util.function.Predicate;

import java.util.*;

public class ServerLevel extends Level implements WorldGenLevel {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureTemplateManager structures = new StructureTemplateManager();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new IdentityHashMap<>();
    private long tickSeq;

    private record ScheduledTick(BlockPos pos, Block block, long due, long seq) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(new Data(server, dimension, minY, height), false);
    }

    public ServerLevel getLevel() { return this; }
    /** getStructureManager */
    public StructureTemplateManager m_215082_() { return structures; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    @Override public ServerChunkCache m_7726_() { return chunkSource; }

    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) (List<?>) super.m_6907_().stream().filter(p -> p instanceof ServerPlayer).toList(); }
    @Override public List<ServerPlayer> players() { return m_6907_(); }
    /** getEntity(UUID) */
    public Entity m_8791_(UUID id) {
        for (Entity e : data.entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }
    /** getAllEntities */
    public Iterable<Entity> m_8583_() { return new ArrayList<>(data.entities); }
    /** getEntities(typeTest, predicate): every entity of the level that passes */
    public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(data.entities)) {
            T t = test.tryCast(e);
            if (t != null && !e.m_213877_() && predicate.test(t)) out.add(t);
        }
        return out;
    }
    /** getBestNeighborSignal: the stand-in has no redstone wiring; a neighbouring redstone block powers fully */
    public int m_277086_(BlockPos pos) {
        for (net.minecraft.core.Direction d : net.minecraft.core.Direction.values()) {
            var id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(m_8055_(pos.m_121945_(d)).m_60734_());
            if (id != null && id.toString().equals("minecraft:redstone_block")) return 15;
        }
        return 0;
    }
    public void setDayTime(long time) { data.dayTime = time; }
    /** setWeatherParameters(clearTime, weatherTime, raining, thundering) */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        data.clearTime = clearTime; data.rainTime = weatherTime; data.thunderTime = weatherTime; data.raining = raining; data.thundering = thundering;
    }

    @Override public void m_186460_(BlockPos pos, Block block, int delay) {
        // In this stub, a second request for the same position and block is queued again, so the
        // block ticks twice. The game keeps only one pending tick per position and block.
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay, tickSeq++));
    }

    // ---- sent on to the client level that mirrors this one
    private Level clientMirror() {
        Minecraft mc = Minecraft.m_91087_();
        return mc != null && mc.f_91073_ != null && mc.f_91073_.m_46472_() == m_46472_() ? mc.f_91073_ : null;
    }
    @Override public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Level client = clientMirror();
        Minecraft mc = Minecraft.m_91087_();
        // as vanilla's broadcast: only a player within 16 blocks (16 * volume when louder) hears it
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        boolean near = mc == null || mc.f_91074_ == null || m_6907_().stream().anyMatch(p -> p.m_20148_().equals(mc.f_91074_.m_20148_()) && p.m_20275_(x, y, z) < range * range);
        if (client != null && near && (except == null || mc.f_91074_ == null || !except.m_20148_().equals(mc.f_91074_.m_20148_())))
            client.m_7785_(x, y, z, sound, source, volume, pitch, false);
    }
    @Override public void m_5898_(Player except, int type, BlockPos pos, int data) {
        Level client = clientMirror();
        if (client != null) client.m_5898_(except, type, pos, data);
    }
    /** sendParticles: the client spawns count particles spread by (dx, dy, dz), as vanilla's particle packet does */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Level client = clientMirror();
        if (client == null) return count;
        if (count == 0) {
            client.addParticle(particle, x, y, z, speed * dx, speed * dy, speed * dz);
            return 0;
        }
        for (int i = 0; i < count; i++)
            client.addParticle(particle, x + f_46441_.m_188583_() * dx, y + f_46441_.m_188583_() * dy, z + f_46441_.m_188583_() * dz,
                    f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
        return count;
    }

    /** One server tick of this level. */
    public void tick() {
        tickTime();
        for (Player p : m_6907_()) {
            ChunkPos c = new ChunkPos(p.m_20183_());
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) m_6325_(c.f_45578_ + dx, c.f_45579_ + dz);
            m_6325_(c.f_45578_, c.f_45579_).inhabit();
        }
        if (m_46467_() % net.minecraft.world.level.NaturalSpawner.SPAWN_INTERVAL == 0 && m_46469_().m_46207_(GameRules.RULE_DOMOBSPAWNING))
            net.minecraft.world.level.NaturalSpawner.spawnForPlayers(this);
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduled.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due <= m_46467_()) { due.add(t); it.remove(); }
        }
        due.sort(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::seq));
        for (ScheduledTick t : due) {
            BlockState s = m_8055_(t.pos);
            if (s.m_60713_(t.block)) s.tick(this, t.pos, f_46441_);
        }
        int speed = m_46469_().getInt(GameRules.RULE_RANDOMTICKING);
        // Only blocks recorded by changedBlocks() get random ticks in this stub, each with chance
        // speed/4096 per tick (3/4096 at the default of 3). That matches the per-block odds of the
        // game's picks per 16x16x16 section, but unchanged terrain never random-ticks here.
        if (speed > 0)
            for (Map.Entry<BlockPos, BlockState> e : changedBlocks().entrySet())
                if (e.getValue().isRandomlyTicking() && f_46441_.m_188503_(4096) < speed && m_8055_(e.getKey()) == e.getValue())
                    e.getValue().randomTick(this, e.getKey(), f_46441_);
        for (BlockEntity be : blockEntities()) tickBlockEntity(be);
        for (Entity e : new ArrayList<>(data.entities))
            if (!e.m_213877_()) e.m_8119_();
        for (Iterator<Entity> it = data.entities.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (e.m_213877_()) it.remove();
        }
        updateTracking();
    }

    /** Players start and stop seeing an entity within 128 blocks, as the chunk map tracks them (startSeenByPlayer / stopSeenByPlayer). */
    private void updateTracking() {
        List<ServerPlayer> players = m_6907_();
        for (Entity e : data.entities) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            for (ServerPlayer p : players) {
                // In this stub every entity uses a fixed 128-block range. The game uses each
                // entity type's own tracking range, capped by the view distance.
                boolean near = p != e && p.m_20280_(e) <= 128 * 128;
                if (near && seen.add(p)) e.m_6457_(p);
                else if (!near && seen.remove(p)) e.m_6452_(p);
            }
            seen.removeIf(p -> !players.contains(p) && stopSeen(e, p));
        }
        seenBy.entrySet().removeIf(en -> !data.entities.contains(en.getKey()) && en.getValue().removeIf(p -> stopSeen(en.getKey(), p)) | true);
    }

    private static boolean stopSeen(Entity e, ServerPlayer p) {
        e.m_6452_(p);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity be) {
        if (be.isRemoved()) return;
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock eb)) return;
        BlockEntityTicker ticker = eb.m_142354_(this, state, be.getType());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}
