// Stand-in for Minecraft.
package net.minecraft.nbt;

public interface Tag {
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
}
