/*
 * Declares the client config values for zoom, scroll, cinematic camera, sensitivity and toggle
 * behaviour, all chained onto one shared builder. SPEC is built last, after every value is
 * defined, and the client handlers read the values with get() on each tick, scroll or FOV
 * computation.
 */
package com.eldaza;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SmoothZoomConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Acts as the target FOV in degrees while zooming, before the scroll modifier is added.
     */
    public static final ModConfigSpec.DoubleValue ZOOM_STRENGTH = BUILDER
            .comment("How strong the zoom is. Lower values = more zoom. Range: 5.0 to 50.0")
            .defineInRange("zoomStrength", 20.0, 5.0, 50.0);

    /**
     * Fraction of the remaining gap closed per FOV computation: at 0.15, going from 70 toward 20,
     * the first step lands at 62.5.
     */
    public static final ModConfigSpec.DoubleValue ZOOM_SPEED = BUILDER
            .comment("How fast the zoom transitions in/out. Range: 0.01 to 1.0")
            .defineInRange("zoomSpeed", 0.15, 0.01, 1.0);

    public static final ModConfigSpec.BooleanValue ENABLE_SCROLL_ZOOM = BUILDER
            .comment("Allow mouse scroll wheel to adjust zoom level while zooming")
            .define("enableScrollZoom", true);

    public static final ModConfigSpec.BooleanValue ENABLE_CINEMATIC_CAMERA = BUILDER
            .comment("Enable cinematic (smooth) camera movement while zoomed")
            .define("enableCinematicCamera", true);

    public static final ModConfigSpec.BooleanValue ENABLE_CROSSHAIR_STABILIZATION = BUILDER
            .comment("Reduce mouse sensitivity while zoomed for steadier aiming")
            .define("enableCrosshairStabilization", true);

    public static final ModConfigSpec.BooleanValue TOGGLE_MODE = BUILDER
            .comment("If true, press once to zoom and again to unzoom instead of holding")
            .define("toggleMode", false);

    public static final ModConfigSpec.DoubleValue SCROLL_STEP = BUILDER
            .comment("How much each scroll step adjusts the zoom. Range: 1.0 to 10.0")
            .defineInRange("scrollStep", 3.0, 1.0, 10.0);

    /**
     * Lower bound on the zoomed FOV; with the defaults, scrolling can lower the modifier to -15.
     */
    public static final ModConfigSpec.DoubleValue MIN_ZOOM_FOV = BUILDER
            .comment("Minimum FOV when fully zoomed in. Range: 1.0 to 30.0")
            .defineInRange("minZoomFov", 5.0, 1.0, 30.0);

    static final ModConfigSpec SPEC = BUILDER.build();
}
