/*
 * Registers the mod's network messages at startup. The constructor hooks commonSetup onto the mod
 * event bus, and when Forge posts FMLCommonSetupEvent there, commonSetup calls
 * CfcNetwork.register().
 */
package io.github.pelrorio.createfactorycontroller;

import io.github.pelrorio.createfactorycontroller.content.packet.CfcNetwork;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(CreateFactoryController.MODID)
public class CreateFactoryController {
    /**
     * Forge matches this id against the modId declared in mods.toml.
     */
    public static final String MODID = "createfactorycontroller";

    public CreateFactoryController() {
        // FMLCommonSetupEvent is posted on the mod bus, not the game bus, so the listener has to
        // be attached here or commonSetup never runs.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        CfcNetwork.register();
    }
}
