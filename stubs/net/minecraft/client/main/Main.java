// Stand-in for Minecraft's client main: loads the mod as NeoForge does, then plays a player's actions from standard input.
package net.minecraft.client.main;

import com.eldaza.SmoothZoom;
import com.eldaza.SmoothZoomClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Main {
    public static final ModContainer CONTAINER = new ModContainer();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    /**
     * Builds the mod bus and registers ModEvents by hand, whereas NeoForge's loader finds the mod
     * and subscriber classes from their annotations.
     */
    public static void load() {
        IEventBus modBus = BusBuilder.builder().build();
        new SmoothZoom(modBus, CONTAINER);
        new SmoothZoomClient(CONTAINER);
        modBus.register(SmoothZoomClient.ModEvents.class);
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** One client tick and the frame after it: returns the FOV that the frame renders with. */
    public static double frame() {
        // Only the Post tick is posted; NeoForge also fires a Pre tick event, which this stub
        // never sends.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        double fov = Minecraft.getInstance().options.fov().get();
        return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(fov, true)).getFOV();
    }

    public static boolean scroll(double delta) {
        return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled();
    }

    public static void main(String[] args) {
        load();
        for (String arg : args) {
            String v = arg.substring(arg.indexOf('=') + 1);
            Object value = v.equals("true") || v.equals("false") ? Boolean.valueOf(v) : v.matches("[-+]?\\d*\\.?\\d+") ? Double.valueOf(v) : null;
            if (!CONTAINER.config.set(arg.split("=")[0], value)) {
                System.out.println("unknown setting or value: " + arg);
            }
        }
        Minecraft mc = Minecraft.getInstance();
        mc.player = new Object();
        int ticks = 0;
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "press", "release" -> KEY_MAPPINGS.get(0).setDown(w[0].equals("press"));
                    case "scroll" -> System.out.println(line + (scroll(Double.parseDouble(w[1])) ? ": canceled" : ": to the hotbar"));
                    case "tick" -> {
                        for (int n = Integer.parseInt(w[1]); n > 0; n--) {
                            System.out.printf("tick %d: fov %.2f, sensitivity %.3f, smoothCamera %b%n",
                                    ++ticks, frame(), mc.options.sensitivity().get(), mc.options.smoothCamera);
                        }
                    }
                    case "leave" -> mc.player = null;
                    case "join" -> mc.player = new Object();
                    default -> System.out.println("unknown action: " + line);
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println("unknown action: " + line);
            }
        }
    }
}
