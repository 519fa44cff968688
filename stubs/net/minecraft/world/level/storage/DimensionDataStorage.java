// Stand-in for Minecraft; saved tags stay in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> savedTags;

    public DimensionDataStorage(Map<String, CompoundTag> savedTags) { this.savedTags = new HashMap<>(savedTags); }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        CompoundTag tag = savedTags.get(name);
        return (T) loaded.computeIfAbsent(name,
                key -> tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, null));
    }

    // A new server can start from the tags this gives.
    public Map<String, CompoundTag> save() {
        loaded.forEach((name, data) -> {
            // Dirty flags stay set here; Minecraft clears each one once its data is written.
            if (data.isDirty()) savedTags.put(name, data.save(new CompoundTag(), null));
        });
        return savedTags;
    }
}
