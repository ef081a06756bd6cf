// Stand-in for Minecraft's client: its one instance, the player (null outside a world) and the options.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Object player;
    public final Options options = new Options();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
