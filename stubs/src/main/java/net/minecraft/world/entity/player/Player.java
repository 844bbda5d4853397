// Minecraft stand-in: a player; the client and the server each have one.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player {
    private final UUID uuid;
    private final Level level;
    public GameType gameType = GameType.SURVIVAL;
    public Vec3 position = new Vec3(0, 0, 0);
    public Direction facing = Direction.NORTH;
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean sneaking;
    public int swings;

    public Player(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public boolean mayBuild() { return gameType == GameType.SURVIVAL || gameType == GameType.CREATIVE; }

    public boolean isShiftKeyDown() { return sneaking; }

    public ItemStack getMainHandItem() { return mainHand; }

    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }

    /**
     * Only counts swings; Minecraft starts the arm animation and, on a server, tells watching
     * clients.
     */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean updateSelf) { swings++; }
}
