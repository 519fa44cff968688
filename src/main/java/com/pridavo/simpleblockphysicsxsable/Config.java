/*
 * Defines the mod's two boolean settings on one NeoForge config builder and turns them into SPEC;
 * other code reads each setting through its static value field.
 */
package com.pridavo.simpleblockphysicsxsable;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue DISABLE_PHYSICS_IN_SABLE_SUBLEVELS = BUILDER
            .comment("Disable Simple Block Physics in Sable sub-levels.")
            .define("disablePhysicsInSableSublevels", true);

    public static final ModConfigSpec.BooleanValue PLACED_BLOCKS_ONLY = BUILDER
            .comment("Physics is applied only to blocks placed by players after this setting is enabled.")
            .define("placedBlocksOnly", false);

    /**
     * Must run after every define call, because only values defined before build become part of
     * the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {}
}
