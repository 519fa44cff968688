/*
 * On construction it registers the common config spec from Config, then adds three PlacedBlocks
 * handlers to NeoForge's game bus: one for server start, one for block placement and one for block
 * breaking.
 */
package com.pridavo.simpleblockphysicsxsable;

import com.pridavo.simpleblockphysicsxsable.placedBlocks.PlacedBlocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod("simpleblockphysicsxsable")
public class SimpleBlockPhysicsXSable {
    public SimpleBlockPhysicsXSable(IEventBus modEventBus, ModContainer modContainer) {
        // Reading a Config value before this registration throws, so it has to come first.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Server and block events come on the game's bus.
        NeoForge.EVENT_BUS.addListener(PlacedBlocks::onServerStarted);
        NeoForge.EVENT_BUS.addListener(PlacedBlocks::onBlockPlaced);
        NeoForge.EVENT_BUS.addListener(PlacedBlocks::onBlockDestroyed);
    }
}
