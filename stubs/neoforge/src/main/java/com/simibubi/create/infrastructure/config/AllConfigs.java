// Stand-in for Create's AllConfigs: only the server recipe setting the crafter reads.
package com.simibubi.create.infrastructure.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AllConfigs {
    private static final CServer SERVER = new CServer();

    private AllConfigs() {
    }

    public static CServer server() {
        return SERVER;
    }

    public static final class CServer {
        public final CRecipes recipes = new CRecipes();
    }

    public static final class CRecipes {
        public final ModConfigSpec.BooleanValue allowRegularCraftingInCrafter =
                new ModConfigSpec.Builder().define("allowRegularCraftingInCrafter", true);
    }
}
