/*
 * Drives the PlacedBlocks handlers by posting events on NeoForge.EVENT_BUS, then compares
 * placedBlockDataMap, as a set, with the records each test expects. The static block builds the
 * mod once, which registers the config and the listeners. Each test instance starts its own server
 * without saved tags, and recordsSurviveRestart checks that this server's started event leaves the
 * map empty.
 */
package com.pridavo.simpleblockphysicsxsable.placedBlocks;

import static org.junit.Assert.*;

import com.pridavo.simpleblockphysicsxsable.Config;
import com.pridavo.simpleblockphysicsxsable.SimpleBlockPhysicsXSable;
import dev.ryanhcode.sable.companion.SableCompanion;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.Test;

public class PlacedBlocksTest {
    private static final BlockPos POS = new BlockPos(1, 64, -3);
    /**
     * One block above POS; placeTwo puts only this position in a sub-level.
     */
    private static final BlockPos UP = new BlockPos(1, 65, -3);
    private static boolean printing;

    static {
        new SimpleBlockPhysicsXSable(BusBuilder.builder().build(), new ModContainer());
        Config.PLACED_BLOCKS_ONLY.set(true);
    }

    /**
     * JUnit builds an instance per test, so each test gets a fresh server.
     */
    private final ServerLevel level = start(Map.of());

    // The example: runs three tests, printing the records after each step.
    public static void main(String[] args) {
        printing = true;
        new PlacedBlocksTest().recordsPlayerPlacementsOnlyWhileOn();
        new PlacedBlocksTest().breakingDropsRecord();
        new PlacedBlocksTest().recordsSurviveRestart();
    }

    private static ServerLevel start(Map<String, CompoundTag> savedTags) {
        MinecraftServer server = new MinecraftServer(savedTags);
        post(new ServerStartedEvent(server));
        return server.overworld();
    }

    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
        if (printing) System.out.println(PlacedBlocks.placedBlockDataMap.values());
    }

    // A player places POS and UP at once, UP in a new sub-level; gives the expected records.
    private static Set<PlacedBlocks.PlacedBlockData> placeTwo(ServerLevel level) {
        // Assembled before the event, so in this level UP lies in the sub-level and POS in none,
        // which gives POS a null id below.
        var subLevel = SableCompanion.INSTANCE.assemble(level, List.of(UP));
        var snapshots = List.of(new BlockSnapshot(POS), new BlockSnapshot(UP));
        post(new BlockEvent.EntityMultiPlaceEvent(level, snapshots, new ServerPlayer()));
        var dimension = level.dimension().location();
        return Set.of(new PlacedBlocks.PlacedBlockData(dimension, null, POS),
                new PlacedBlocks.PlacedBlockData(dimension, subLevel.getUniqueId(), UP));
    }

    private static Set<PlacedBlocks.PlacedBlockData> records() {
        return Set.copyOf(PlacedBlocks.placedBlockDataMap.values());
    }

    @Test
    public void loadingRegistersConfig() {
        assertTrue(Config.DISABLE_PHYSICS_IN_SABLE_SUBLEVELS.get());
    }

    @Test
    public void recordsPlayerPlacementsOnlyWhileOn() {
        // A second level on the same server, with dimension minecraft:the_nether, so these records
        // differ by dimension from overworld ones.
        var placed = placeTwo(new ServerLevel(level.getServer(), "the_nether", Map.of()));
        // A plain Entity, not a ServerPlayer, so no record is expected.
        post(new BlockEvent.EntityPlaceEvent(level, POS, new Entity()));
        // With the setting off, even a player placement is not recorded; the setting is put back
        // before the assert.
        Config.PLACED_BLOCKS_ONLY.set(false);
        post(new BlockEvent.EntityPlaceEvent(level, POS, new ServerPlayer()));
        Config.PLACED_BLOCKS_ONLY.set(true);
        assertEquals(placed, records());
    }

    @Test
    public void breakingDropsRecord() {
        PlacedBlocksSavedData saved = PlacedBlocksSavedData.get(level.getServer());
        // Breaking an unrecorded block leaves the saved data clean.
        post(new BlockEvent.BreakEvent(level, POS));
        // This check must come before any recording, since nothing here clears the dirty flag once
        // it is set.
        assertFalse(saved.isDirty());
        post(new BlockEvent.EntityPlaceEvent(level, POS, new ServerPlayer()));
        assertFalse(records().isEmpty());
        post(new BlockEvent.BreakEvent(level, POS));
        assertTrue(records().isEmpty());
        assertTrue(saved.getEntries().isEmpty());
    }

    @Test
    public void recordsSurviveRestart() {
        var placed = placeTwo(level);
        // Gives each dirty saved data as a tag, keyed by name, for a later server to start from.
        var savedTags = level.getDataStorage().save();
        // A second server of the process starts without the first one's records.
        start(Map.of());
        assertTrue(records().isEmpty());
        // Starting from the first server's tags brings back both records, sub-level id included.
        start(savedTags);
        assertEquals(placed, records());
    }
}
