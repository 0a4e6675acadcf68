// Stand-in for NeoForge's ModList: the mods are those the META-INF/neoforge.mods.toml files on the class path declare.
package net.neoforged.fml;

import java.util.Set;
import java.util.stream.Collectors;

import net.neoforged.fml.loading.StandInLauncher;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> modIds = StandInLauncher.modFiles().stream()
            .flatMap(toml -> StandInLauncher.tomlValues(toml, "mods", "modId").stream()).collect(Collectors.toSet());

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
