package com.eldaza;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

@Mod(value = SmoothZoom.MODID, dist = Dist.CLIENT)
public class SmoothZoomClient {

    // The zoom key binding
    public static final KeyMapping ZOOM_KEY = new KeyMapping(
            "key.smoothzoom.zoom",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            "key.categories.smoothzoom"
    );

    // State tracking
    private static boolean zooming = false;
    private static boolean toggledOn = false;
    /**
     * Zero means "not yet seeded"; onComputeFov replaces it with the base FOV on its next call.
     */
    private static double currentZoomFov = 0;
    private static double targetZoomFov = 0;
    private static boolean wasCinematicBefore = false;
    private static double scrollZoomModifier = 0;
    /**
     * -1 means no sensitivity is saved. Every restore checks for >= 0, so an unsaved value is
     * never written back.
     */
    private static double originalSensitivity = -1;

    public SmoothZoomClient(ModContainer container) {
        // Register client-side events
        NeoForge.EVENT_BUS.register(SmoothZoomClient.class);
    }

    @EventBusSubscriber(modid = SmoothZoom.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(ZOOM_KEY);
        }
    }

    /**
     * Main tick handler - manages zoom state, cinematic camera, and mouse sensitivity.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            // Player left the world, reset all state
            resetState(mc);
            return;
        }

        // Captured before input is read, so start and stop can be detected as edges and the saved
        // settings are touched once per transition.
        boolean wasZooming = zooming;

        // Handle zoom input
        if (SmoothZoomConfig.TOGGLE_MODE.get()) {
            // Toggle mode: each key press toggles zoom
            while (ZOOM_KEY.consumeClick()) {
                // Every queued click flips the state, so two clicks within one tick cancel out.
                // Clearing the scroll offset on unzoom makes the next zoom start at the configured
                // strength.
                toggledOn = !toggledOn;
                if (!toggledOn) {
                    scrollZoomModifier = 0;
                }
            }
            zooming = toggledOn;
        } else {
            // Hold mode: zoom is active while key is held
            zooming = ZOOM_KEY.isDown();
            if (!zooming) {
                scrollZoomModifier = 0;
            }
        }

        // Handle cinematic camera toggle
        if (SmoothZoomConfig.ENABLE_CINEMATIC_CAMERA.get()) {
            if (zooming && !wasZooming) {
                // Started zooming - save original setting and enable cinematic
                wasCinematicBefore = mc.options.smoothCamera;
                mc.options.smoothCamera = true;
            } else if (!zooming && wasZooming) {
                // Stopped zooming - restore original setting
                if (!wasCinematicBefore) {
                    mc.options.smoothCamera = false;
                }
            }
        }

        // Handle crosshair stabilization (reduce mouse sensitivity while zoomed)
        if (SmoothZoomConfig.ENABLE_CROSSHAIR_STABILIZATION.get()) {
            if (zooming && !wasZooming) {
                // Started zooming - save original sensitivity
                originalSensitivity = mc.options.sensitivity().get();
            } else if (!zooming && wasZooming) {
                // Stopped zooming - restore original sensitivity
                if (originalSensitivity >= 0) {
                    mc.options.sensitivity().set(originalSensitivity);
                    originalSensitivity = -1;
                }
            }
            // Runs every tick while zoomed and follows the animated FOV, not the target. For
            // example, FOV 20 against a setting of 70 gives a ratio of about 0.286, so a saved
            // sensitivity of 0.5 becomes about 0.143.
            if (zooming && originalSensitivity >= 0 && currentZoomFov > 0) {
                // Scale sensitivity with zoom level - more zoomed = less sensitive
                double defaultFov = mc.options.fov().get();
                double fovRatio = currentZoomFov / defaultFov;
                // Reduce sensitivity proportionally (min 5% of normal)
                double reducedSensitivity = originalSensitivity * Math.max(fovRatio, 0.05);
                mc.options.sensitivity().set(reducedSensitivity);
            }
        }
    }

    /**
     * Reset all state when leaving a world/server.
     */
    private static void resetState(Minecraft mc) {
        // Restore sensitivity if we were modifying it
        if (zooming && originalSensitivity >= 0) {
            // Written back only while zooming, since that is the only time the sensitivity has
            // been changed.
            mc.options.sensitivity().set(originalSensitivity);
        }
        zooming = false;
        toggledOn = false;
        currentZoomFov = 0;
        scrollZoomModifier = 0;
        originalSensitivity = -1;
    }

    /**
     * Mouse scroll handler - allows adjusting zoom level with scroll wheel while zooming.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // When not zooming, the scroll is left uncancelled, so it keeps its normal effect.
        if (!zooming || !SmoothZoomConfig.ENABLE_SCROLL_ZOOM.get()) {
            return;
        }

        double scrollStep = SmoothZoomConfig.SCROLL_STEP.get();
        double minZoomFov = SmoothZoomConfig.MIN_ZOOM_FOV.get();
        double zoomStrength = SmoothZoomConfig.ZOOM_STRENGTH.get();

        // Adjust the zoom modifier based on scroll direction
        // Scrolling up lowers the modifier, which is added to the zoom strength (makes FOV smaller)
        scrollZoomModifier -= event.getScrollDeltaY() * scrollStep;

        // Clamp so the final target FOV stays within bounds:
        // min modifier (zoomed in): MIN_ZOOM_FOV - ZOOM_STRENGTH (final FOV would be MIN_ZOOM_FOV)
        // max modifier (zoomed out): 70 - ZOOM_STRENGTH (final FOV would be 70 = normal FOV)
        double maxZoomInModifier = zoomStrength - minZoomFov;
        double maxZoomOutModifier = 70.0 - zoomStrength;
        // With strength 20 and minimum 5, the offset stays within -15..50, which gives a target
        // FOV of 5..70.
        scrollZoomModifier = Math.max(-maxZoomInModifier, Math.min(maxZoomOutModifier, scrollZoomModifier));

        // Cancel the scroll event so it doesn't hotbar-scroll
        event.setCanceled(true);
    }

    /**
     * FOV computation handler - this is how we actually change the zoom effect.
     * We hook into ComputeFov which is posted when FOV is being calculated.
     */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {

        // Only adjust the FOV when it is based on the configured FOV setting
        if (!event.usedConfiguredFov()) {
            // Returns before interpolating, so zoom progress pauses while another FOV source is in
            // control.
            return;
        }

        double baseFov = event.getFOV();
        double zoomStrength = SmoothZoomConfig.ZOOM_STRENGTH.get();
        double zoomSpeed = SmoothZoomConfig.ZOOM_SPEED.get();
        double minZoomFov = SmoothZoomConfig.MIN_ZOOM_FOV.get();

        if (zooming) {
            // Apply scroll modifier and clamp to valid range
            double effectiveTarget = zoomStrength + scrollZoomModifier;
            // The upper bound is the current base FOV, so scrolling out never widens the view past
            // the player's setting, even when the scroll clamp allows up to 70.
            effectiveTarget = Math.max(minZoomFov, Math.min(baseFov, effectiveTarget));
            targetZoomFov = effectiveTarget;
        } else {
            targetZoomFov = baseFov;
        }

        // Initialize current zoom FOV if needed
        if (currentZoomFov == 0) {
            currentZoomFov = baseFov;
        }

        // Smoothly interpolate toward target
        currentZoomFov += (targetZoomFov - currentZoomFov) * zoomSpeed;

        // Clamp to avoid floating point drift
        if (Math.abs(currentZoomFov - targetZoomFov) < 0.01) {
            currentZoomFov = targetZoomFov;
        }

        // Only apply if we're actually zoomed/zooming (not at base FOV)
        if (Math.abs(currentZoomFov - baseFov) > 0.01) {
            // Within 0.01 of the base FOV, the event's FOV is left unchanged.
            event.setFOV(currentZoomFov);
        }
    }
}
