// Minecraft stand-in: a fluid's block.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock() { super(100, null, null); }
}
