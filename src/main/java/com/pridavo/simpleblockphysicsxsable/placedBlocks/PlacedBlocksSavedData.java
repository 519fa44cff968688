/*
 * Persists placed-block entries for all dimensions in one SavedData kept in the overworld's data
 * storage under a fixed name. get returns the cached instance, either created empty or loaded
 * through load. put and remove mark it dirty so the game later writes it through save. Each entry
 * is saved as a compound; for example, a block at 10, 64, -5 becomes dimension
 * "minecraft:overworld", x 10, y 64, z -5, plus subLevelId when present.
 */
package com.pridavo.simpleblockphysicsxsable.placedBlocks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.NotNull;

public class PlacedBlocksSavedData extends SavedData {
    private static final String DATA_NAME = "sbpxsable_placed_blocks";
    private static final String ENTRIES_TAG = "placedBlocks";
    private static final String DIMENSION_TAG = "dimension";
    private static final String SUB_LEVEL_ID_TAG = "subLevelId";
    /**
     * Pairs the empty constructor with load and passes no data-fix type.
     */
    private static final Factory<PlacedBlocksSavedData> FACTORY = new Factory<>(
            PlacedBlocksSavedData::new,
            PlacedBlocksSavedData::load,
            null
    );

    private final Map<PlacedBlocks.PlacedBlockKey, PlacedBlocks.PlacedBlockData> entries = new HashMap<>();

    public static PlacedBlocksSavedData get(MinecraftServer server) {
        // Always the overworld, whichever dimension the block is in, so every dimension shares one
        // instance.
        return server.overworld().getDataStorage()
                .computeIfAbsent(FACTORY, DATA_NAME);
    }

    public Map<PlacedBlocks.PlacedBlockKey, PlacedBlocks.PlacedBlockData> getEntries() {
        // Returns an unmodifiable copy, so callers cannot change entries without going through put
        // or remove, which mark the data dirty.
        return Map.copyOf(entries);
    }

    public void put(PlacedBlocks.PlacedBlockKey key, PlacedBlocks.PlacedBlockData data) {
        entries.put(key, data);
        setDirty();
    }

    public void remove(PlacedBlocks.PlacedBlockKey key) {
        // Marks dirty only when something was actually removed, so breaking an untracked block
        // does not force a save.
        if (entries.remove(key) != null) {
            setDirty();
        }
    }

    public static PlacedBlocksSavedData load(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider lookupProvider) {
        PlacedBlocksSavedData data = new PlacedBlocksSavedData();
        ListTag list = tag.getList(ENTRIES_TAG, Tag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            ResourceLocation dimension = ResourceLocation.tryParse(entry.getString(DIMENSION_TAG));
            // Entries with a dimension that cannot be parsed are skipped rather than failing the
            // whole load.
            if (dimension == null) continue;

            // A missing coordinate reads as 0.
            BlockPos position = new BlockPos(
                    entry.getInt("x"),
                    entry.getInt("y"),
                    entry.getInt("z")
            );

            UUID subLevelId = null;
            // The type check ensures only a string tag is parsed as the sub-level id.
            if (entry.contains(SUB_LEVEL_ID_TAG, Tag.TAG_STRING)) {
                try {
                    subLevelId = UUID.fromString(entry.getString(SUB_LEVEL_ID_TAG));
                } catch (IllegalArgumentException ignored) {

                }
            }

            PlacedBlocks.PlacedBlockData blockData = new PlacedBlocks.PlacedBlockData(dimension, subLevelId, position);

            // The key is rebuilt from the stored dimension and position; a later duplicate
            // overwrites an earlier one.
            data.entries.put(new PlacedBlocks.PlacedBlockKey(dimension, position), blockData);
        }

        return data;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider lookupProvider) {
        ListTag list = new ListTag();

        // Only values are written, because each value carries both the dimension and the position
        // needed to rebuild its key.
        for (PlacedBlocks.PlacedBlockData data : entries.values()) {
            CompoundTag entry = new CompoundTag();
            entry.putString(DIMENSION_TAG, data.dimension().toString());
            entry.putInt("x", data.position().getX());
            entry.putInt("y", data.position().getY());
            entry.putInt("z", data.position().getZ());
            // Omitted when null; load treats an absent tag as null.
            if (data.subLevelId() != null) {
                entry.putString(SUB_LEVEL_ID_TAG, data.subLevelId().toString());
            }
            list.add(entry);
        }

        tag.put(ENTRIES_TAG, list);
        return tag;
    }
}
