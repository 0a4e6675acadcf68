// Stand-in for Forge's mod loader (FML, 1.20.1): loads the mod a mods.toml declares, fires common setup, prints what got registered.
package net.minecraftforge.fml.loading;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.neoforged.bus.api.BusBuilder;

public final class StandInLauncher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";

    public static void main(String[] args) throws Exception {
        Object mod = load(args[0]);
        System.out.println("Loaded mod " + args[0] + ": " + mod.getClass().getName());
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            System.out.println("Channel " + channel.name + " (protocol " + channel.version.get() + "): " + channel.messages().size() + " messages");
            for (SimpleChannel.Message<?> message : channel.messages()) {
                System.out.println("  " + message.id() + " " + message.type().getSimpleName() + " " + message.direction().map(Enum::name).orElse("ANY"));
            }
        }
    }

    public static Object load(String modId) throws Exception {
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            if (declares(toml, modId)) {
                return construct(modClass(toml, modId, loader));
            }
        }
        throw new IllegalStateException("No META-INF/mods.toml on the class path declares mod id " + modId);
    }

    // Plain TOML reading: a modId line inside a [[mods]] table
    private static boolean declares(URL toml, String modId) throws Exception {
        String table = "";
        try (var in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                line = line.replaceAll("#.*", "").trim();
                // Only a double-quoted modId on one line matches here, so a single-quoted or
                // otherwise written value is missed, while FML reads mods.toml with a full TOML
                // parser.
                if (line.startsWith("[")) {
                    table = line;
                } else if (table.equals("[[mods]]") && line.replace(" ", "").equals("modId=\"" + modId + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    // The class annotated @Mod(modId) in the same class path root (directory or jar) as the mods.toml
    private static Class<?> modClass(URL toml, String modId, ClassLoader loader) throws Exception {
        String spec = toml.toString();
        Path root = spec.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(URI.create(spec.substring(4, spec.indexOf("!/"))))).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Iterator<Path> it = files.filter(f -> f.toString().endsWith(".class")).iterator(); it.hasNext(); ) {
                Path file = it.next();
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD)) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        return type;
                    }
                }
            }
        }
        throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\") beside " + toml);
    }

    // As Forge 1.20.1: a fresh mod event bus in the loading context, the no-arg constructor, then common setup
    private static Object construct(Class<?> type) throws Exception {
        // The bus logs through log4j-api; without this it first complains that no log4j implementation is there
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        new FMLJavaModLoadingContext(new IEventBus() {
            @Override
            public <T extends Event> void addListener(Consumer<T> listener) { bus.addListener(listener); }
        });
        Object mod = type.getDeclaredConstructor().newInstance();
        // Only common setup is posted here, whereas Forge also fires registry and side-specific
        // setup events on the mod bus.
        bus.post(new FMLCommonSetupEvent());
        return mod;
    }
}
