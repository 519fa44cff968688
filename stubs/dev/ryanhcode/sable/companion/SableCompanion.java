// Stand-in for Sable's companion API.
package dev.ryanhcode.sable.companion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();

    private final Map<List<Object>, SubLevelAccess> subLevels = new HashMap<>();

    public SubLevelAccess getContaining(LevelAccessor level, BlockPos pos) {
        return subLevels.get(List.of(level, pos));
    }

    public SubLevelAccess assemble(LevelAccessor level, List<BlockPos> blocks) {
        UUID id = UUID.randomUUID();
        SubLevelAccess subLevel = () -> id;
        blocks.forEach(pos -> subLevels.put(List.of(level, pos), subLevel));
        return subLevel;
    }
}
