// Stand-in for the host's launcher: loads the mod as FML does, starts the server with one operator, runs standard input as commands.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Main {
    private static MinecraftServer server;
    private static ServerPlayer player;

    public static void main(String[] args) throws IOException {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            server.print("> " + line);
            run(line);
        }
        server.stop();
    }

    /** Loads the mod and starts the server once; later calls answer the same server. */
    public static synchronized MinecraftServer boot() throws IOException {
        if (server != null)
            return server;
        loadMods();
        server = new MinecraftServer();
        player = server.start("Dev");
        return server;
    }

    public static ServerPlayer player() { return player; }

    /** Runs one line as the logged-in player's command. */
    public static int run(String command) {
        return server.m_129892_().m_230957_(player.m_20203_(), command);
    }

    /** Reads META-INF/mods.toml, then finds the @Mod class and every @Mod.EventBusSubscriber beside it. */
    private static void loadMods() throws IOException {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null)
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<String> modIds = new ArrayList<>();
        try (InputStream s = toml.openStream()) {
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(s.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find())
                modIds.add(m.group(1));
        }
        List<Class<?>> modClasses = new ArrayList<>();
        for (String name : classNames(toml)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value()))
                modClasses.add(c);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || modIds.contains(sub.modid())))
                sub.bus().bus().register(c);
        }
        if (modClasses.isEmpty())
            throw new IllegalStateException("No @Mod class for " + modIds);
        for (Class<?> c : modClasses) {
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + c.getName(), e);
            }
        }
    }

    /** The classes in the folder or jar that holds mods.toml. */
    private static List<String> classNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.endsWith(".class"))
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
            return names;
        }
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String rel = root.relativize(p).toString();
                names.add(rel.substring(0, rel.length() - 6).replace(java.io.File.separatorChar, '.'));
            });
        }
        return names;
    }
}
