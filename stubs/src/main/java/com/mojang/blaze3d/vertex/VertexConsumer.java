// Minecraft stand-in: a vertex buffer that records each vertex's position after the pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class VertexConsumer {
    public final List<Vec3> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vec3(pose.x + x, pose.y + y, pose.z + z));
        return this;
    }

    /**
     * These ignore their arguments, unlike Minecraft, where they set the vertex's attributes.
     */
    public VertexConsumer setColor(float r, float g, float b, float a) { return this; }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }

    public VertexConsumer setLineWidth(float width) { return this; }

    public VertexConsumer setUv(float u, float v) { return this; }

    public VertexConsumer setLight(int light) { return this; }
}
