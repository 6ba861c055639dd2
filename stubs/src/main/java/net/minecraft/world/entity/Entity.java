package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's entity: a position, its position on the last tick, and a yaw.
 */
public class Entity {
    private final UUID uuid = UUID.randomUUID();
    public double xo, yo, zo;
    private double x, y, z;
    private float yRot;

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public double getEyeHeight() {
        // Fixed at a standing player's eye height for every entity and pose; the game varies it by
        // entity type and pose.
        return 1.62;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isInvisible() { return false; }

    public UUID getUUID() { return uuid; }
}
