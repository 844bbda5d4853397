// Minecraft stand-in: a point in the world.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * No equals override, so instances compare by identity here, unlike Minecraft's, which compares
 * coordinates.
 */
public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public static Vec3 atCenterOf(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public Vec3 subtract(double x, double y, double z) { return new Vec3(this.x - x, this.y - y, this.z - z); }

    public double distanceToSqr(Vec3 v) {
        return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z);
    }
}
