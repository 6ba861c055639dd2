package net.minecraft.world.phys;

/**
 * Stand-in for the game's 3D vector.
 */
public record Vec3(double x, double y, double z) {
    public double distanceTo(Vec3 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
