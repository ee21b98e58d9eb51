// Stand-in for the host's launcher: bootstraps, loads the mod as FML does (registries, setup events), starts the server with one operator, runs standard input as commands.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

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
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Boots the mod in-process and drives one server with a single operator from standard input,
 * ignoring its arguments. The game's Main instead parses command-line options and runs a dedicated
 * server from its files, and FML and Mixin handle mod loading and mixins.
 */
public class Main {
    private static MinecraftServer server;
    private static ServerPlayer player;

    public static void main(String[] args) throws IOException {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Each non-blank line that does not start with # is echoed and run as the player's
        // command, not as the console's as on the game's dedicated server. End of input stops the
        // server.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            server.print("> " + line);
            run(line);
        }
        server.stop();
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Loads the mod and starts the server once; later calls answer the same server. */
    public static synchronized MinecraftServer boot() throws IOException {
        if (server != null)
            return server;
        applyMixins(Main.class.getClassLoader());
        Bootstrap.bootStrap();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ForgeMod.register(modBus);
        loadMods();
        for (ForgeRegistry<?> registry : ForgeRegistries.all())
            modBus.post(new RegisterEvent(registry.getRegistryKey(), registry));
        postSetup(modBus, new FMLCommonSetupEvent());
        postSetup(modBus, new FMLClientSetupEvent());
        modBus.post(new EntityAttributeCreationEvent(new HashMap<>()));
        modBus.post(new net.minecraftforge.event.entity.EntityAttributeModificationEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.AddLayers());
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
        modBus.post(new RegisterGuiOverlaysEvent());
        Minecraft.m_91087_().finishRegistration();
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        player = server.start("Dev");
        for (ForgeRegistry<?> registry : ForgeRegistries.all())
            if (registry.getRegistryKey().m_135782_().equals(net.minecraft.core.registries.Registries.f_279569_.m_135782_()))
                for (Object tab : registry.getValues())
                    ((net.minecraft.world.item.CreativeModeTab) tab).buildContents();
        return server;
    }

    /** A setup event, then the work its listeners enqueued, on this thread. */
    private static void postSetup(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    /** The logged-in player (after a respawn, the new one). */
    public static ServerPlayer player() {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (!players.contains(player) && !players.isEmpty())
            player = players.get(0);
        return player;
    }

    /** Runs one line as the logged-in player's command. */
    public static int run(String command) {
        return server.m_129892_().m_230957_(player().m_20203_(), command);
    }

    /** Reads META-INF/mods.toml, then finds the @Mod class and every @Mod.EventBusSubscriber beside it. */
    private static void loadMods() throws IOException {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null)
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<String> modIds = new ArrayList<>();
        try (InputStream s = toml.openStream()) {
            // Only the modId lines of mods.toml are read, by a regex; FML parses the whole TOML
            // file, including versions and dependencies.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(s.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find())
                modIds.add(m.group(1));
        }
        ModList.get().add("minecraft");
        ModList.get().add("forge");
        modIds.forEach(ModList.get()::add);
        List<Class<?>> modClasses = new ArrayList<>();
        for (String name : classNames(toml)) {
            Class<?> c;
            try {
                // Classes that fail to load are skipped silently, whereas FML scans class files
                // without loading them.
                c = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue;
            }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value()))
                modClasses.add(c);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || modIds.contains(sub.modid()))) {
                try {
                    Class.forName(name, true, loader); // FML initialises each subscriber class it registers
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                sub.bus().bus().register(c);
            }
        }
        if (modClasses.isEmpty())
            throw new IllegalStateException("No @Mod class for " + modIds);
        for (Class<?> c : modClasses) {
            ModLoadingContext.get().setActiveNamespace(c.getAnnotation(Mod.class).value());
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + c.getName(), e);
            }
        }
    }

    /**
     * Applies the mixin configs that mods.toml lists ([[mixins]] config), as Mixin does when a class loads. The stand-in
     * target classes implement the instance accessors themselves; a static @Accessor or @Invoker body is rewritten here to
     * reach the @Mixin target's static field or method, and the rewritten interface is defined before anything loads it.
     */
    private static void applyMixins(ClassLoader loader) throws IOException {
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null)
            return;
        String text;
        try (InputStream s = toml.openStream()) {
            text = new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(text);
        while (m.find()) {
            com.google.gson.JsonObject config;
            try (InputStream in = loader.getResourceAsStream(m.group(1))) {
                if (in == null)
                    throw new IllegalStateException("Missing mixin config " + m.group(1));
                config = com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String pkg = config.get("package").getAsString();
            List<String> names = new ArrayList<>();
            for (String side : new String[] {"mixins", "client", "server"})
                if (config.has(side))
                    config.getAsJsonArray(side).forEach(e -> names.add(pkg + "." + e.getAsString()));
            names.removeIf(n -> loader.getResource(n.replace('.', '/') + ".class") == null); // left out of this build
            java.util.Map<String, byte[]> rewritten = new java.util.LinkedHashMap<>();
            for (String name : names) {
                byte[] bytes = rewriteStaticAccessors(loader, name);
                if (bytes != null)
                    rewritten.put(name, bytes);
            }
            for (java.util.Map.Entry<String, byte[]> e : rewritten.entrySet()) {
                String p = e.getKey().substring(0, e.getKey().lastIndexOf('.'));
                String anchor = names.stream().filter(n -> !rewritten.containsKey(n) && n.substring(0, n.lastIndexOf('.')).equals(p)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("No class beside " + e.getKey() + " to define it through"));
                try {
                    // Unlike Mixin, which builds accessor bodies while it transforms classes, the
                    // rewritten interface is defined here through the lookup of a mixin in the
                    // same package. Lookup.defineClass defines classes only in its lookup class's
                    // package, and it fails when the class is already loaded.
                    java.lang.invoke.MethodHandles.privateLookupIn(Class.forName(anchor, false, loader), java.lang.invoke.MethodHandles.lookup()).defineClass(e.getValue());
                } catch (ReflectiveOperationException | LinkageError ex) {
                    throw new IllegalStateException("Cannot apply mixin " + e.getKey() + " (loaded before the launcher?)", ex);
                }
            }
        }
    }

    /** The mixin class with each static @Accessor/@Invoker body replaced by GETSTATIC/PUTSTATIC/INVOKESTATIC on the target; null if it has none. */
    private static byte[] rewriteStaticAccessors(ClassLoader loader, String name) throws IOException {
        org.objectweb.asm.tree.ClassNode node = new org.objectweb.asm.tree.ClassNode();
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new org.objectweb.asm.ClassReader(in).accept(node, 0);
        }
        org.objectweb.asm.tree.AnnotationNode mixin = annotation(node.invisibleAnnotations, node.visibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        if (mixin == null)
            throw new IllegalStateException(name + " is listed as a mixin but has no @Mixin");
        Object targets = annotationValue(mixin, "value");
        String target = targets != null ? ((org.objectweb.asm.Type) ((List<?>) targets).get(0)).getInternalName()
                : ((String) ((List<?>) annotationValue(mixin, "targets")).get(0)).replace('.', '/');
        boolean changed = false;
        for (org.objectweb.asm.tree.MethodNode method : node.methods) {
            if ((method.access & org.objectweb.asm.Opcodes.ACC_STATIC) == 0)
                continue;
            org.objectweb.asm.tree.AnnotationNode accessor = annotation(method.visibleAnnotations, method.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/gen/Accessor;");
            org.objectweb.asm.tree.AnnotationNode invoker = annotation(method.visibleAnnotations, method.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/gen/Invoker;");
            if (accessor == null && invoker == null)
                continue;
            String member = (String) annotationValue(accessor != null ? accessor : invoker, "value");
            if (member == null || member.isEmpty())
                member = Character.toLowerCase(method.name.replaceFirst("^(get|set|is|call|invoke)", "").charAt(0)) + method.name.replaceFirst("^(get|set|is|call|invoke)", "").substring(1);
            org.objectweb.asm.Type ret = org.objectweb.asm.Type.getReturnType(method.desc);
            org.objectweb.asm.Type[] args = org.objectweb.asm.Type.getArgumentTypes(method.desc);
            org.objectweb.asm.tree.InsnList code = new org.objectweb.asm.tree.InsnList();
            int slot = 0;
            for (org.objectweb.asm.Type t : args) {
                code.add(new org.objectweb.asm.tree.VarInsnNode(t.getOpcode(org.objectweb.asm.Opcodes.ILOAD), slot));
                slot += t.getSize();
            }
            if (invoker != null)
                code.add(new org.objectweb.asm.tree.MethodInsnNode(org.objectweb.asm.Opcodes.INVOKESTATIC, target, member, method.desc, false));
            else if (args.length == 0)
                code.add(new org.objectweb.asm.tree.FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, target, member, ret.getDescriptor()));
            else
                code.add(new org.objectweb.asm.tree.FieldInsnNode(org.objectweb.asm.Opcodes.PUTSTATIC, target, member, args[0].getDescriptor()));
            code.add(new org.objectweb.asm.tree.InsnNode(ret.getOpcode(org.objectweb.asm.Opcodes.IRETURN)));
            method.instructions = code;
            method.tryCatchBlocks.clear();
            method.localVariables = null;
            changed = true;
        }
        if (!changed)
            return null;
        org.objectweb.asm.ClassWriter writer = new org.objectweb.asm.ClassWriter(org.objectweb.asm.ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static org.objectweb.asm.tree.AnnotationNode annotation(List<org.objectweb.asm.tree.AnnotationNode> a, List<org.objectweb.asm.tree.AnnotationNode> b, String desc) {
        for (List<org.objectweb.asm.tree.AnnotationNode> list : java.util.Arrays.asList(a, b))
            if (list != null)
                for (org.objectweb.asm.tree.AnnotationNode n : list)
                    if (n.desc.equals(desc))
                        return n;
        return null;
    }

    private static Object annotationValue(org.objectweb.asm.tree.AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2)
            if (a.values.get(i).equals(key))
                return a.values.get(i + 1);
        return null;
    }

    /** The classes in the folder or jar that holds mods.toml. */
    private static List<String> classNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        // Only the jar or folder holding mods.toml is scanned; for a folder, the root is two
        // levels above META-INF/mods.toml.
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
