// Stand-in for Minecraft's options, at its defaults: sensitivity 0.5, FOV 70, cinematic camera off.
package net.minecraft.client;

public class Options {
    public boolean smoothCamera;
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
