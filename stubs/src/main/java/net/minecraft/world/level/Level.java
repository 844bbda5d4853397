// Minecraft stand-in: a world shared by client and server, logging updates, sounds, particles, drops.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks;
    public final List<String> log;

    /** A world of its own, or a view of the given one's. */
    public Level(boolean clientSide, Level world) {
        this.clientSide = clientSide;
        blocks = world == null ? new HashMap<>() : world.blocks;
        log = world == null ? new ArrayList<>() : world.log;
    }

    public boolean isClientSide() { return clientSide; }

    @Override public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Always null, whatever is at pos; Minecraft returns the block entity stored there.
     */
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (getBlockState(pos).equals(state)) return false;
        blocks.put(pos, state);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0)
            state.updateNeighbourShapes(this, pos, flags & ~33, recursionLeft - 1);
        return true;
    }

    /**
     * Only logs; Minecraft notifies each of the six neighbours.
     */
    public void updateNeighborsAt(BlockPos pos, Block block) { log.add("neighbours of " + pos + " updated"); }

    /**
     * Logs instead of playing, ignoring player, volume and pitch.
     */
    public void playSound(Player player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        log.add("sound " + sound + " at " + pos);
    }

    public void addParticle(BlockParticleOption particle, double x, double y, double z, double dx, double dy, double dz) {
        log.add("particle " + particle.type() + " of " + particle.state());
    }
}
