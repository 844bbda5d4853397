// Minecraft stand-in: takes a frame's geometry and draws it at once, recording what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final Map<RenderType, VertexConsumer> drawn = new LinkedHashMap<>();
    /** Whether the vanilla outline of the targeted block was drawn. */
    public boolean blockOutline;

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), drawn.computeIfAbsent(renderType, t -> new VertexConsumer()));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
