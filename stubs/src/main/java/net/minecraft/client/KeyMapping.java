// Minecraft stand-in: a key binding, held by its key (a GLFW key code) or by setDown.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    public final String name;
    public final int key;
    public final Category category;
    private boolean down;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    /** The keyboard reports a key pressed or released. */
    public static void set(int key, boolean down) {
        for (KeyMapping k : ALL) if (k.key == key) k.down = down;
    }

    public boolean isDown() { return down; }

    public void setDown(boolean down) { this.down = down; }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
