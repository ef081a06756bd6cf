// Stand-in for FML's config kinds.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { CLIENT }
}
