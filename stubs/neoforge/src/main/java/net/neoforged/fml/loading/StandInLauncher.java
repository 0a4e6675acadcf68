// Stand-in for NeoForge's loader (FML): reads the mod metadata on the class path, constructs the @Mod class, fires its mod events.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.spongepowered.asm.mixin.MixinEnvironment;

public class StandInLauncher {
    // A table header ([[mods]]) or a key = "string" line of a TOML file.
    private static final Pattern TOML_LINE = Pattern.compile("\\s*(?:\\[+\\s*([\\w.-]+)|(\\w+)\\s*=\\s*[\"']([^\"']*))");
    private static final Map<String, Object> MODS = new HashMap<>();
    private static final Map<String, ModContainer> CONTAINERS = new HashMap<>();
    private static final Map<String, List<String>> LISTENERS = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        load(args[0]);
        String namespace = args[0] + ":";
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.toString().startsWith(namespace)).forEach(id -> System.out.println("Item: " + id));
        BuiltInRegistries.DATA_COMPONENT_TYPE.keySet().stream().filter(id -> id.toString().startsWith(namespace))
                .forEach(id -> System.out.println("Data component: " + id));
        for (ModConfig config : CONTAINERS.get(args[0]).getConfigs()) {
            config.spec().values().forEach(value -> System.out.println("Config " + config.type() + ": " + value));
        }
        NetworkRegistry.PAYLOADS.values().forEach(p -> System.out.println("Payload: " + p.type().id() + " " + p.flow() + " on " + p.thread() + " thread"));
        LISTENERS.forEach((bus, events) -> events.forEach(event -> System.out.println(bus + " listener: " + event)));
        // Mixins apply as their targets load; the audit loads the targets not loaded yet.
        if (modFiles().stream().anyMatch(toml -> !tomlValues(toml, "mixins", "config").isEmpty())) {
            MixinEnvironment.getCurrentEnvironment().audit();
        }
        for (String mixin : MixinAgent.applied()) System.out.println("Mixin applied: " + mixin);
    }

    /** Constructs the mod once per JVM, as the game does. */
    public static synchronized Object load(String modId) throws Exception {
        Object mod = MODS.get(modId);
        if (mod != null) return mod;
        URL toml = modFiles().stream().filter(file -> tomlValues(file, "mods", "modId").contains(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No META-INF/neoforge.mods.toml on the class path declares mod id " + modId));
        Class<?> modClass = modClass(toml, modId);
        IEventBus modBus = bus("Mod bus");
        ModContainer container = new ModContainer(modId);
        CONTAINERS.put(modId, container);
        // Only the first public constructor is called, and each parameter that is not IEventBus
        // receives the container, so a Dist parameter, which FML's loader supplies, gets the wrong
        // type here.
        Constructor<?> constructor = modClass.getConstructors()[0];
        mod = constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? modBus : container).toArray());
        MODS.put(modId, mod);
        System.out.println("Loaded " + modId + " (" + modClass.getName() + ")");
        fireModEvents(modBus);
        return mod;
    }

    /** An event bus that records the event each listener is added for. */
    public static IEventBus bus(String name) {
        List<String> events = LISTENERS.computeIfAbsent(name, n -> new ArrayList<>());
        return BusBuilder.builder().classChecker(type -> events.add(type.getName())).build();
    }

    // The mod's registration and payload events, in the loader's order.
    static void fireModEvents(IEventBus modBus) {
        // Only these three registries get a RegisterEvent, unlike FML, which posts one for every
        // registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.FLUID, BuiltInRegistries.DATA_COMPONENT_TYPE)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    // The @Mod class of that id in the class path root (directory or jar) holding the metadata file.
    private static Class<?> modClass(URL toml, String modId) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Only classes whose bytes name @Mod are loaded: a mixin class must not be loaded directly.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, StandInLauncher.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return type;
            }
        }
        throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\") next to " + toml);
    }

    public static List<URL> modFiles() {
        try {
            return Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The string values of key in every [[table]] entry of a TOML file.
    public static List<String> tomlValues(URL toml, String table, String key) {
        List<String> values = new ArrayList<>();
        String current = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                Matcher m = TOML_LINE.matcher(line);
                if (!m.lookingAt()) continue;
                if (m.group(1) != null) current = m.group(1);
                else if (current.equals(table) && m.group(2).equals(key)) values.add(m.group(3));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
