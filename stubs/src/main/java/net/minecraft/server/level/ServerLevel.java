// Minecraft stand-in: the integrated server's world, with its border.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** The world border's width, centred on 0, 0; vanilla's by default. */
    public double borderSize = 5.9999968E7;

    public ServerLevel() { super(false, null); }

    public boolean mayInteract(Player player, BlockPos pos) {
        return Math.abs(pos.getX() + 0.5) < borderSize / 2 && Math.abs(pos.getZ() + 0.5) < borderSize / 2;
    }
}
