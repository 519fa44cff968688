/*
 * Tracks which block positions players have placed, keyed by dimension and position, in a static
 * map that mirrors world saved data. When the server starts, the map is reloaded from the saved
 * data. A placement adds entries only while PLACED_BLOCKS_ONLY is on and a server player placed
 * the block. Any break in a server level removes the entry, whatever the setting. Every change
 * goes to both the map and the saved data, so the two stay in sync.
 */
package com.pridavo.simpleblockphysicsxsable.placedBlocks;

import com.pridavo.simpleblockphysicsxsable.Config;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class PlacedBlocks {
    /**
     * The sub-level id is left out of the key, so lookups need only dimension and position, and
     * placing at the same spot again replaces the earlier entry.
     */
    public record PlacedBlockKey(ResourceLocation dimension, BlockPos position) {}

    public record PlacedBlockData(ResourceLocation dimension, UUID subLevelId, BlockPos position) {}

    /**
     * Shared mutable state. Writes here are paired with PlacedBlocksSavedData writes so both hold
     * the same entries.
     */
    public static Map<PlacedBlockKey, PlacedBlockData> placedBlockDataMap = new HashMap<>();

    public static void onServerStarted(ServerStartedEvent event) {
        PlacedBlocksSavedData data = PlacedBlocksSavedData.get(event.getServer());

        // Cleared first because this static map outlives a single server instance; without it,
        // entries from an earlier server could remain.
        placedBlockDataMap.clear();
        placedBlockDataMap.putAll(data.getEntries());
    }

    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Checked at placement time, so blocks placed while the setting is off are never recorded.
        if(!Config.PLACED_BLOCKS_ONLY.get()) return;

        if(!(event.getEntity() instanceof ServerPlayer)) return;

        if(!(event.getLevel() instanceof ServerLevel level)) return;

        // A set, so a position that appears both as the event position and among the replaced
        // snapshots of a multi-place event is recorded once.
        Set<BlockPos> positions = new HashSet<>();

        positions.add(event.getPos());

        if(event instanceof BlockEvent.EntityMultiPlaceEvent multi) {
            multi.getReplacedBlockSnapshots().forEach(snapshot -> positions.add(snapshot.getPos()));
        }

        for (BlockPos pos : positions) {
            SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, pos);

            // Null when the position lies in no Sable sub-level, and saved that way.
            UUID subLevelId = (subLevel != null) ? subLevel.getUniqueId() : null;

            // Immutable copies are stored because the event may hand over a mutable position;
            // changing a stored key would break hash lookups.
            PlacedBlockKey key = new PlacedBlockKey(level.dimension().location(), pos.immutable());
            PlacedBlockData data = new PlacedBlockData(level.dimension().location(), subLevelId, pos.immutable());

            placedBlockDataMap.put(key, data);

            PlacedBlocksSavedData.get(level.getServer()).put(key, data);
        }
    }

    /**
     * Applies no config or entity check, so a break always ends tracking and a later re-placement
     * starts fresh.
     */
    public static void onBlockDestroyed(BlockEvent.BreakEvent event) {
        if(!(event.getLevel() instanceof ServerLevel level)) return;

        PlacedBlockKey key = new PlacedBlockKey(level.dimension().location(), event.getPos().immutable());

        placedBlockDataMap.remove(key);

        PlacedBlocksSavedData.get(level.getServer()).remove(key);
    }
}
