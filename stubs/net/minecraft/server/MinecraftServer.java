// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    /**
     * Only an overworld here; Minecraft loads more dimensions.
     */
    private final ServerLevel overworld;

    public MinecraftServer(Map<String, CompoundTag> savedTags) {
        overworld = new ServerLevel(this, "overworld", savedTags);
    }

    public ServerLevel overworld() { return overworld; }
}
