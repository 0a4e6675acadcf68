/*
 * Declares the Forge mod entry class, registered through @Mod with the MODID identifier.
 */
package io.github.pelrorio.higherlogisticspatch;

import net.minecraftforge.fml.common.Mod;

@Mod(HigherLogisticsPatch.MODID)
public class HigherLogisticsPatch {
    public static final String MODID = "createhigherlogisticspatch";
}
