// Stand-in for Minecraft's key binding: the client sets it down and up; each press counts one click.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private boolean down;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
    }

    public void setDown(boolean down) {
        // Unlike Minecraft, setDown itself counts the press as a click.
        clicks += down && !this.down ? 1 : 0;
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        return clicks > 0 && clicks-- > 0;
    }
}
