// Minecraft stand-in: particle types.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String BLOCK = "block";
}
