// Fabric API stand-in: level render events (the vanilla outline is drawn if every listener agrees).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.phys.HitResult;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>(ls -> context ->
            ls.forEach(l -> l.collectSubmits(context)));
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>(ls -> (context, hit) ->
            ls.stream().allMatch(l -> l.beforeBlockOutline(context, hit)));

    public interface CollectSubmits {
        void collectSubmits(LevelRenderContext context);
    }

    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(LevelRenderContext context, HitResult hitResult);
    }
}
