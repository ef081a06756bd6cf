/*
 * Drives the zoom mod through the stub client's frame and scroll helpers and checks the FOV,
 * sensitivity and cinematic camera that each frame yields. The mod is loaded once for the whole
 * class, so its key, its config and any zoom in progress are shared static state, and
 * backInTheWorld returns them to a known state before every test. Easing is judged after 100
 * frames, by which point the FOV is expected to have reached its target.
 */
package com.eldaza;

import static com.eldaza.SmoothZoomClient.ZOOM_KEY;
import static net.minecraft.client.main.Main.frame;
import static net.minecraft.client.main.Main.scroll;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmoothZoomTest {
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void load() {
        Main.load();
    }

    @BeforeEach
    void backInTheWorld() {
        // Releases the key and drains the queued clicks, so a press left over from an earlier test
        // cannot toggle the zoom here.
        key(false);
        while (ZOOM_KEY.consumeClick()) {
        }
        // One frame with no player ends any zoom left from the previous test and restores
        // sensitivity, as the leaving-the-world test checks, before the player returns.
        MC.player = null;
        frame();
        MC.player = new Object();
        MC.options.smoothCamera = false;
        MC.options.sensitivity().set(0.5);
        // Config values persist across tests, so each one that a test changes is put back to the
        // value every test assumes.
        Map.of("toggleMode", false, "enableScrollZoom", true, "enableCinematicCamera", true,
                "enableCrosshairStabilization", true, "minZoomFov", 5.0).forEach(SmoothZoomTest::set);
    }

    /** Sets the key down or up, then plays one frame. */
    static void key(boolean down) {
        ZOOM_KEY.setDown(down);
        frame();
    }

    static void set(String name, Object value) {
        assertTrue(Main.CONTAINER.config.set(name, value));
    }

    static double frames(int n) {
        double fov = 0;
        while (n-- > 0) {
            fov = frame();
        }
        return fov;
    }

    static double sensitivity() {
        return MC.options.sensitivity().get();
    }

    @Test
    void loadingRegistersTheConfigAndTheZoomKey() {
        assertSame(SmoothZoomConfig.SPEC, Main.CONTAINER.config);
        assertEquals(List.of(ZOOM_KEY), Main.KEY_MAPPINGS);
    }

    @Test
    void holdingTheKeyEasesTheFovInAndBack() {
        ZOOM_KEY.setDown(true);
        // One frame moves 7.5 of the 50 degrees between 70 and 20, giving 62.5.
        assertEquals(62.5, frame(), 1e-9);
        assertEquals(20, frames(100));
        ZOOM_KEY.setDown(false);
        assertTrue(frame() < 70);
        assertEquals(70, frames(100));
    }

    @Test
    void toggleModeZoomsFromOnePressToTheNext() {
        set("toggleMode", true);
        key(true);
        key(false);
        assertEquals(20, frames(100));
        key(true);
        key(false);
        assertEquals(70, frames(100));
    }

    @Test
    void scrollWhileZoomedMovesTheTargetByTheStepInsteadOfTheHotbar() {
        key(true);
        assertTrue(scroll(1));
        // The step is 3 degrees: one notch in takes the target from 20 to 17, and two notches out
        // then give 17 + 6 = 23.
        assertEquals(17, frames(100));
        scroll(-2);
        assertEquals(23, frames(100));
    }

    @Test
    void scrollIsClampedDroppedWithTheZoomAndIgnoredWhenNotZoomingOrOff() {
        assertFalse(scroll(1));
        key(true);
        scroll(10);
        scroll(-1);
        // Ten notches from 20 would reach -10 but stop at minZoomFov 5, and one notch out then
        // gives 8.
        assertEquals(8, frames(100));
        scroll(-100);
        scroll(1);
        // Scrolling out stops at the unzoomed 70, so one notch in gives 67; a new press then
        // starts again from 20.
        assertEquals(67, frames(100));
        key(false);
        key(true);
        assertEquals(20, frames(100));
        set("enableScrollZoom", false);
        assertFalse(scroll(1));
    }

    @Test
    void cinematicCameraIsOnWhileZoomed() {
        key(true);
        assertTrue(MC.options.smoothCamera);
        key(false);
        assertFalse(MC.options.smoothCamera);
    }

    @Test
    void cinematicCameraKeepsThePlayersChoice() {
        MC.options.smoothCamera = true;
        key(true);
        key(false);
        assertTrue(MC.options.smoothCamera);
        MC.options.smoothCamera = false;
        set("enableCinematicCamera", false);
        key(true);
        assertFalse(MC.options.smoothCamera);
    }

    @Test
    void sensitivityFollowsTheZoomFovAndIsRestoredOnRelease() {
        key(true);
        frames(100);
        // The base sensitivity is scaled by the zoomed FOV over the configured 70.
        assertEquals(0.5 * 20 / 70, sensitivity(), 1e-9);
        key(false);
        assertEquals(0.5, sensitivity());
    }

    @Test
    void sensitivityKeepsAFloorAndIsLeftAloneWhenStabilizationIsOff() {
        set("minZoomFov", 1.0);
        key(true);
        scroll(10);
        frames(100);
        // Ten notches push the target down to minZoomFov 1, whose ratio 1/70 is below 0.05, so the
        // expected factor is that floor.
        assertEquals(0.5 * 0.05, sensitivity(), 1e-9);
        key(false);
        set("enableCrosshairStabilization", false);
        key(true);
        frames(100);
        assertEquals(0.5, sensitivity());
    }

    @Test
    void leavingTheWorldEndsTheZoomAndRestoresSensitivity() {
        key(true);
        frames(10);
        MC.player = null;
        key(false);
        assertEquals(0.5, sensitivity());
        MC.player = new Object();
        // On rejoining, the first frame already renders the configured 70, with no easing back.
        assertEquals(70, frame());
    }

    @Test
    void aFovThatIsNotTheConfiguredOneIsLeftAlone() {
        key(true);
        frames(10);
        // A FOV posted with usedConfiguredFov false is expected back unchanged as 30.
        assertEquals(30, NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(30, false)).getFOV());
    }
}
