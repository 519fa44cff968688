// Stand-in for NeoForge's loader, FML.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
