/*
 * Serves as the shared mod entry point, whose constructor registers the client config spec with
 * the mod container when the mod loads.
 */
package com.eldaza;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(SmoothZoom.MODID)
public class SmoothZoom {
    public static final String MODID = "smoothzoom";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Receives the mod event bus and container from the loader; only the container is used here.
     */
    public SmoothZoom(IEventBus modEventBus, ModContainer modContainer) {
        // Register the config
        modContainer.registerConfig(ModConfig.Type.CLIENT, SmoothZoomConfig.SPEC);
    }
}
