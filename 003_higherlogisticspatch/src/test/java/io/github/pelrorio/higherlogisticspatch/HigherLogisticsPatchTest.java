/*
 * Loads the mod through the Forge StandInLauncher by HigherLogisticsPatch.MODID and checks that
 * the result is a HigherLogisticsPatch instance.
 */
package io.github.pelrorio.higherlogisticspatch;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraftforge.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;

class HigherLogisticsPatchTest {
    @Test
    void loaderFindsTheModUnderTheIdItsMetadataDeclares() throws Exception {
        assertInstanceOf(HigherLogisticsPatch.class, StandInLauncher.load(HigherLogisticsPatch.MODID));
    }
}
