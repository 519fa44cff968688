// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel implements LevelAccessor {
    private final MinecraftServer server;
    private final ResourceKey dimension;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, String dimension, Map<String, CompoundTag> savedTags) {
        this.server = server;
        this.dimension = new ResourceKey(ResourceLocation.tryParse(dimension));
        this.dataStorage = new DimensionDataStorage(savedTags);
    }

    public ResourceKey dimension() { return dimension; }
    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
