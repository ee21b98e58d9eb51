// Stand-in for Minecraft 1.20.1's MinecraftServer: its levels (overworld, nether, end and the data's dimensions), players, rules, saved data and commands, stepped one tick at a time.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Stream;

public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final LootDataManager lootData = new LootDataManager();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    public MinecraftServer() {
        addLevel(Level.f_46428_, -64, 384);
        addLevel(Level.f_46429_, 0, 256);
        addLevel(Level.f_46430_, 0, 256);
        for (ResourceLocation id : dataDimensions()) {
            JsonObject type = dimensionType(id);
            // A dimension type JSON that is missing from the class path, or that lacks min_y or
            // height, gets -64 and 384 in this stub. The game's dimension type format requires
            // both fields.
            addLevel(ResourceKey.m_135785_(Registries.f_256858_, id), type.has("min_y") ? type.get("min_y").getAsInt() : -64, type.has("height") ? type.get("height").getAsInt() : 384);
        }
    }

    private void addLevel(ResourceKey<Level> key, int minY, int height) { levels.put(key, new ServerLevel(this, key, minY, height)); }

    /** Posts the start events, then logs in one operator player at 0 64 0 in the overworld, in survival. */
    public ServerPlayer start(String playerName) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        ServerPlayer player = new ServerPlayer(this, m_129783_(), playerName, 4);
        player.m_6034_(0, 64, 0);
        playerList.m_11314_().add(player);
        m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.m_91087_().login(player);
        return player;
    }

    public void stop() {
        Minecraft.m_91087_().logout();
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerLevel l : levels.values()) l.m_8895_().save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** tickServer: one server tick. */
    public void m_5705_() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        // In this stub, both player phases are posted back to back once every level has ticked. In
        // Forge they wrap each player's own tick, inside its level's entity ticking.
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        // Counting down from the size taken before the loop means that tasks queued by these tasks
        // wait for the next tick.
        for (int n = tasks.size(); n > 0 && !tasks.isEmpty(); n--) tasks.poll().run();
        Minecraft.m_91087_().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        if (tickCount % 6000 == 0) for (ServerLevel l : levels.values()) l.m_8895_().save();
    }

    /** tell: queues work for the server thread; it runs at the queued-work step of the next tick */
    public void m_6937_(TickTask task) { tasks.add(task); }
    /**
     * In this stub the task is always queued, even when it is called during a tick. The game's
     * server runs it at once when it is called on the server thread.
     */
    public void execute(Runnable r) { tasks.add(r); }

    public int m_129921_() { return tickCount; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return m_129783_(); }
    public GameRules getGameRules() { return gameRules; }
    public RegistryAccess registryAccess() { return RegistryAccess.builtin(); }
    /** getLootData */
    public LootDataManager m_278653_() { return lootData; }
    public Commands m_129892_() { return commands; }
    /** Host plumbing: the world's difficulty. */
    public Difficulty difficulty() { return difficulty; }

    public List<ServerPlayer> players() { return playerList.m_11314_(); }

    /** createCommandSourceStack: the server console, permission 4, no entity. */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, this, m_129783_(), null, 4, "Server");
    }

    @Override
    public void m_213846_(Component message) {
        print(message.getString());
    }

    /** Chat, action bar and command feedback reach the console. */
    public void print(String text) {
        System.out.println(text);
    }

    // ---- the data's dimensions: data/<ns>/dimension/<path>.json on the class path
    private static List<ResourceLocation> dataDimensions() {
        Set<ResourceLocation> out = new TreeSet<>();
        try {
            for (Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                List<String> names = new ArrayList<>();
                if ("jar".equals(root.getProtocol())) {
                    try (var jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                        jar.stream().forEach(e -> names.add(e.getName()));
                    }
                } else if ("file".equals(root.getProtocol())) {
                    Path base = Paths.get(root.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(base.resolve("data"))) {
                        files.forEach(p -> names.add(base.relativize(p).toString().replace(java.io.File.separatorChar, '/')));
                    }
                }
                for (String n : names) {
                    String[] parts = n.split("/");
                    if (parts.length >= 4 && parts[0].equals("data") && parts[2].equals("dimension") && n.endsWith(".json"))
                        out.add(new ResourceLocation(parts[1], n.substring(("data/" + parts[1] + "/dimension/").length(), n.length() - 5)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list the data's dimensions", e);
        }
        return new ArrayList<>(out);
    }

    private static JsonObject dimensionType(ResourceLocation dim) {
        JsonObject d = readJson("data/" + dim.m_135827_() + "/dimension/" + dim.m_135815_() + ".json");
        ResourceLocation type = new ResourceLocation(d.get("type").getAsString());
        JsonObject t = readJson("data/" + type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json");
        return t == null ? new JsonObject() : t;
    }

    private static JsonObject readJson(String path) {
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad " + path, e);
        }
    }
}
