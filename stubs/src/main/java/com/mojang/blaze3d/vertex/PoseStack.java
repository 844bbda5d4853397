// Minecraft stand-in: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose()); }

    public void pushPose() {
        Pose p = new Pose();
        p.x = last().x;
        p.y = last().y;
        p.z = last().z;
        poses.push(p);
    }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) {
        last().x += x;
        last().y += y;
        last().z += z;
    }

    public Pose last() { return poses.peek(); }

    public static class Pose {
        /**
         * Only a translation here, whereas Minecraft's Pose holds pose and normal matrices.
         */
        double x, y, z;
    }
}
