// Minecraft stand-in: the sounds a block makes.
package net.minecraft.world.level.block;

public record SoundType(String name, float volume, float pitch) {
    public static final SoundType WOOD = new SoundType("wood", 1f, 1f);
    public static final SoundType STONE = new SoundType("stone", 1f, 1f);
    public static final SoundType METAL = new SoundType("metal", 1f, 1.5f);

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    /**
     * Gives a name string, where Minecraft returns a sound event.
     */
    public String getBreakSound() { return "block." + name + ".break"; }

    public String getHitSound() { return "block." + name + ".hit"; }
}
