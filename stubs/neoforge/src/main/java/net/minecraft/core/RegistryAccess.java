// Stand-in for Minecraft's RegistryAccess (1.21.1): the registries a level or buffer resolves against.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
