// Minecraft stand-in: the render types in use.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");

    public static RenderType lines() { return LINES; }

    public static RenderType crumbling(Identifier texture) { return new RenderType("crumbling " + texture); }
}
