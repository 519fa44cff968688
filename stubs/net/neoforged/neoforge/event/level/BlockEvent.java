// Stand-in for NeoForge.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;

    public BlockEvent(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    /**
     * Not cancellable here; NeoForge's place and break events can be cancelled.
     */
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(LevelAccessor level, BlockPos pos, Entity entity) {
            super(level, pos);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> snapshots;

        public EntityMultiPlaceEvent(LevelAccessor level, List<BlockSnapshot> snapshots, Entity entity) {
            super(level, snapshots.get(0).getPos(), entity);
            // Keeps the caller's list; NeoForge stores an immutable copy.
            this.snapshots = snapshots;
        }

        public List<BlockSnapshot> getReplacedBlockSnapshots() { return snapshots; }
    }

    public static class BreakEvent extends BlockEvent {
        public BreakEvent(LevelAccessor level, BlockPos pos) { super(level, pos); }
    }
}
