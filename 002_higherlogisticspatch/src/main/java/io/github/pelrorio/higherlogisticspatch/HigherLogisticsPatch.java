/*
 * Marks this empty class as NeoForge's mod entry point, identified by MODID.
 */
package io.github.pelrorio.higherlogisticspatch;

import net.neoforged.fml.common.Mod;

@Mod(HigherLogisticsPatch.MODID)
public class HigherLogisticsPatch {
    /**
     * NeoForge expects this ID to match the mod's metadata entry.
     */
    public static final String MODID = "createhigherlogisticspatch";
}
