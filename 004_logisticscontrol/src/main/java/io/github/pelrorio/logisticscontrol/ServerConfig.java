/*
 * Declares the mod's server config with a single boolean, filterLinkEnabled, defaulting to true.
 * SPEC is built after the define so that it includes the value, and filterLinkEnabled() reads the
 * currently loaded setting.
 */
package io.github.pelrorio.logisticscontrol;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ServerConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** Whether orders are dispatched with filter plans and repacked per plan. */
    private static final ModConfigSpec.BooleanValue FILTER_LINK_ENABLED = BUILDER.define("filterLinkEnabled", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {
    }

    public static boolean filterLinkEnabled() {
        return FILTER_LINK_ENABLED.get();
    }
}
