package net.syvenor.blockshaper;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BlockShaperClient implements ClientModInitializer {

    /**
     * Multiplier on the block's own per-tick destroy progress; 1.0 keeps vanilla speed.
     */
    private static final float CUT_SPEED = 1.0f;
    /** Ticks after a cut before the next cut may progress. */
    private static final int CUT_COOLDOWN = 5;

    private static KeyMapping sliceKey;

    /** Current mining target (block + piece). */
    private static BlockPos curPos = null;
    /**
     * -1 means no piece is being mined.
     */
    private static int curOctant = -1;
    private static float progress = 0f;
    private static int cooldown = 0;   // ticks until the next cut may fire
    private static int mineTicks = 0;  // hit cadence, independent of progress speed
    /** Set after a cut; while it holds and the slice key is down, vanilla block attacks
     *  are cancelled. Cleared when the attack key is released. */
    private static boolean holdLock = false;

    @Override
    public void onInitializeClient() {
        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(BlockShaper.MOD_ID, "main"));
        sliceKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping("key.blockshaper.slice", 342, category));

        // Cancel vanilla block attacks while slicing, and after a cut until the attack
        // key is released (unless sneaking or the slice key is let go).
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            if (level.isClientSide()) {
                // Vanilla mining must not advance alongside the slice progress on the same click.
                if (sliceTarget(Minecraft.getInstance()) != null) return InteractionResult.FAIL;
                // After a cut, this stops vanilla breaking from starting on whatever is behind the
                // removed piece while attack is still held.
                if (holdLock && sliceKey != null && sliceKey.isDown() && !player.isShiftKeyDown()) return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });

        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Decremented before anything else, so a cooldown of 5 blocks exactly five later
            // ticks.
            if (cooldown > 0) cooldown--;

            // Mirror the slice key to the server and mark the targeted block for a
            // silent break on the client this tick.
            boolean alt = client.player != null && sliceKey != null && sliceKey.isDown();
            BlockShaper.clientAlt = alt;
            BlockPos silent = null;
            if (alt && client.hitResult instanceof BlockHitResult bhr && bhr.getType() == HitResult.Type.BLOCK)
                silent = bhr.getBlockPos().immutable();
            // Written every tick, even as null, so a stale position never keeps a later break
            // silent.
            BlockShaper.clientSilentPos = silent;

            // Forgetting the sent state without a player makes the next held key send "true" again
            // after rejoining.
            if (client.player == null) {
                lastSentAlt = false;
            } else if (alt != lastSentAlt) {
                ClientPlayNetworking.send(new AltPayload(alt));
                lastSentAlt = alt;
            }

            // holdLock only ends when attack is released, not when the target changes.
            if (!client.options.keyAttack.isDown()) holdLock = false;

            BlockHitResult hit = sliceTarget(client);
            if (hit == null || !client.options.keyAttack.isDown()) {
                resetMining();
                return;
            }
            BlockPos pos = hit.getBlockPos();
            BlockState state = client.level.getBlockState(pos);
            int mask = ShapeUtil.mask(state);
            int octant = piece(hit, state);
            // A negative mask means the block has no piece layout. A zero bit means the piece
            // under the crosshair is already gone.
            if (mask < 0 || octant < 0 || ((mask >> octant) & 1) == 0) {
                resetMining();
                return;
            }
            // Pieces that can't be cut fall back to normal mining.
            if (!ShapeUtil.canCut(state, octant)) {
                resetMining();
                return;
            }
            // Moving to another block or piece restarts progress from zero.
            if (!pos.equals(curPos) || octant != curOctant) {
                curPos = pos.immutable();
                curOctant = octant;
                progress = 0f;
                mineTicks = 0;
            }
            // The target is still tracked during the cooldown, but progress does not grow.
            if (cooldown > 0) return; // wait out the cooldown after a cut

            // Creative instant-cut; survival accumulates progress with the block's own
            // mining speed.
            float gain;
            if (client.player.isCreative()) gain = 1.0f;
            else gain = state.getDestroyProgress(client.player, client.level, pos) * CUT_SPEED;
            progress += gain;
            mineTicks++;

            client.player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, true);
            // Hit sound and particle every 4 mining ticks.
            if (mineTicks % 4 == 1) {
                SoundType sound = state.getSoundType();
                client.level.playSound(client.player, pos, sound.getHitSound(), SoundSource.BLOCKS,
                        (sound.getVolume() + 1.0f) / 8.0f, sound.getPitch() * 0.5f);
                Vec3 at = hit.getLocation();
                client.level.addParticle(new BlockParticleOption(ParticleTypes.BLOCK, state),
                        at.x, at.y, at.z, 0, 0, 0);
            }

            // Sends one cut, then resets progress before starting the cooldown, so the next piece
            // starts from zero.
            if (progress >= 1f) {
                ClientPlayNetworking.send(new CutPayload(pos, octant));
                holdLock = true;

                resetMining();
                cooldown = CUT_COOLDOWN;
            }
        });

        // Draw the slice outline and crack overlay.
        LevelRenderEvents.COLLECT_SUBMITS
                .register(context -> submitSlicePieces(context));

        // Hide the vanilla outline while the slice outline is drawn.
        LevelRenderEvents.BEFORE_BLOCK_OUTLINE
                .register((context, hitResult) -> !replacesVanillaOutline());
    }

    /**
     * Last value sent to the server; a payload goes out only when the key state changes.
     */
    private static boolean lastSentAlt = false;

    /** A cuttable piece of a slicing target is hovered: exactly the case the vanilla outline replaces. */
    private static boolean replacesVanillaOutline() {
        Minecraft mc = Minecraft.getInstance();
        BlockHitResult hit = sliceTarget(mc);
        if (hit == null) return false;
        // Same target test as the slice outline, so exactly one of the two outlines is drawn.
        BlockState state = mc.level.getBlockState(hit.getBlockPos());
        return ShapeUtil.mask(state) >= 0 && ShapeUtil.canCut(state, piece(hit, state));
    }

    /** Outline of the hovered piece, plus a destroy-stage crack overlay on the piece
     *  being cut. */
    private static void submitSlicePieces(LevelRenderContext context) {
        Minecraft mc = Minecraft.getInstance();
        BlockHitResult hit = sliceTarget(mc);
        if (hit == null) return;
        BlockPos pos = hit.getBlockPos();
        BlockState state = mc.level.getBlockState(pos);
        int mask = ShapeUtil.mask(state);
        if (mask < 0) return;
        int hover = piece(hit, state);
        if (hover < 0 || !ShapeUtil.canCut(state, hover)) return;
        // Cracks are shown only while progress exists on this same block and its piece is still
        // present in the mask.
        int crack = progress > 0f && curOctant >= 0 && pos.equals(curPos)
                && ((mask >> curOctant) & 1) == 1 ? curOctant : -1;
        // Ten destroy stages, 0..9; progress 0.47 gives stage 4.
        int stage = Math.min(9, (int) (progress * 10f));
        // Scale the line width with the window width, at least 2.5.
        float lineWidth = Math.max(mc.getWindow().getWidth() / 1920.0f, 2.5f);
        // Cross-shaped blocks crack per box, others on the open faces of the piece.
        float[] box = ShapeUtil.outlineBox(state, hover);
        boolean cross = ShapeUtil.isCross(state);
        // Computed outside the lambda because the lambda captures it.
        List<float[]> crackBoxes = crack >= 0 && cross ? ShapeUtil.crackBoxes(state, crack) : List.of();

        PoseStack poseStack = new PoseStack();
        Vec3 cam = context.levelState().cameraRenderState.pos;
        poseStack.pushPose();
        // Geometry below is in block-local 0..1 coordinates, placed relative to the camera.
        poseStack.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);

        context.submitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.lines(),
                (pose, buffer) -> outline(pose, buffer, box, lineWidth));

        if (crack >= 0) {
            RenderType crumbling = RenderTypes.crumbling(Identifier.withDefaultNamespace(
                    "textures/block/destroy_stage_" + stage + ".png"));
            context.submitNodeCollector().submitCustomGeometry(poseStack, crumbling,
                    (pose, buffer) -> {
                        if (cross)
                            for (float[] cb : crackBoxes)
                                crackFaces(pose, buffer, cb[0], cb[1], cb[2], cb[3], cb[4], cb[5],
                                        true, true, true, true, true, true);
                        else crackPiece(pose, buffer, mask, crack);
                    });
        }
        // Balances the pushPose above.
        poseStack.popPose();
    }

    private static void resetMining() {
        curPos = null;
        curOctant = -1;
        progress = 0f;
        mineTicks = 0;
    }

    /** The block hit if the modifier is held over a shapable, cuttable block. */
    private static BlockHitResult sliceTarget(Minecraft mc) {
        // No slicing while the mouse is released, for example while a screen is open.
        if (mc.player == null || mc.level == null || !mc.mouseHandler.isMouseGrabbed()) return null;
        if (sliceKey == null || !sliceKey.isDown() || mc.player.isSpectator()) return null;
        // Slicing never runs while sneaking: shift = normal breaking.
        if (mc.player.isShiftKeyDown()) return null;
        if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return null;
        BlockState state = mc.level.getBlockState(hit.getBlockPos());
        if (!ShapeUtil.isShapable(state)) return null;
        if (!mc.player.isCreative() && !ShapeUtil.toolWorks(mc.player.getMainHandItem(), state)) return null;
        if (!ShapeUtil.canCutAny(state)) return null;
        return hit;
    }

    /** Piece of the block under the hit point. */
    private static int piece(BlockHitResult hit, BlockState state) {
        BlockPos bp = hit.getBlockPos();
        // Hit point inside the block, each axis in 0..1.
        Vec3 local = hit.getLocation().subtract(bp.getX(), bp.getY(), bp.getZ());
        return ShapeUtil.pieceAt(state, local, hit.getDirection());
    }

    /** 12 edges as line segments; normal = edge direction for screen-space width. */
    private static void outline(PoseStack.Pose pose, VertexConsumer vc, float[] b, float width) {
        // Box layout is min corner then max corner: x1, y1, z1, x2, y2, z2.
        float x1 = b[0], y1 = b[1], z1 = b[2], x2 = b[3], y2 = b[4], z2 = b[5];
        // Four edges along x, then four along y, then four along z.
        line(pose, vc, x1, y1, z1, x2, y1, z1, width);
        line(pose, vc, x1, y2, z1, x2, y2, z1, width);
        line(pose, vc, x1, y1, z2, x2, y1, z2, width);
        line(pose, vc, x1, y2, z2, x2, y2, z2, width);
        line(pose, vc, x1, y1, z1, x1, y2, z1, width);
        line(pose, vc, x2, y1, z1, x2, y2, z1, width);
        line(pose, vc, x1, y1, z2, x1, y2, z2, width);
        line(pose, vc, x2, y1, z2, x2, y2, z2, width);
        line(pose, vc, x1, y1, z1, x1, y1, z2, width);
        line(pose, vc, x2, y1, z1, x2, y1, z2, width);
        line(pose, vc, x1, y2, z1, x1, y2, z2, width);
        line(pose, vc, x2, y2, z1, x2, y2, z2, width);
    }

    private static void line(PoseStack.Pose pose, VertexConsumer vc, float x1, float y1, float z1, float x2, float y2, float z2, float width) {
        // Quiet, just barely visible
        float nx = x2 - x1, ny = y2 - y1, nz = z2 - z1;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        nx /= len; ny /= len; nz /= len;
        vc.addVertex(pose, x1, y1, z1).setColor(0f, 0f, 0f, 0.4f).setNormal(pose, nx, ny, nz).setLineWidth(width);
        vc.addVertex(pose, x2, y2, z2).setColor(0f, 0f, 0f, 0.4f).setNormal(pose, nx, ny, nz).setLineWidth(width);
    }

    /** Crack overlay on one octant, drawn only on faces not covered by a solid
     *  neighbouring octant. */
    private static void crackPiece(PoseStack.Pose pose, VertexConsumer vc, int mask, int octant) {
        // Octant bits: bit 0 is x, bit 1 is y, bit 2 is z. For example octant 5 is (1, 0, 1).
        int ox = octant & 1, oy = (octant >> 1) & 1, oz = (octant >> 2) & 1;
        // Each piece is a half-block cube starting at 0 or 0.5 on each axis.
        float x1 = ox * 0.5f, y1 = oy * 0.5f, z1 = oz * 0.5f;
        // A face is drawn unless the neighbouring octant in that direction is solid. Faces on the
        // block boundary are always drawn.
        crackFaces(pose, vc, x1, y1, z1, x1 + 0.5f, y1 + 0.5f, z1 + 0.5f,
                !solid(mask, ox + 1, oy, oz), !solid(mask, ox - 1, oy, oz),
                !solid(mask, ox, oy + 1, oz), !solid(mask, ox, oy - 1, oz),
                !solid(mask, ox, oy, oz + 1), !solid(mask, ox, oy, oz - 1));
    }

    /** Quads for the chosen faces of a box, with UVs taken from the block-space
     *  coordinates. Skipped faces stay clean. */
    private static void crackFaces(PoseStack.Pose pose, VertexConsumer vc,
                                   float x1, float y1, float z1, float x2, float y2, float z2,
                                   boolean east, boolean west, boolean up, boolean down,
                                   boolean south, boolean north) {
        if (east) {
            // UVs use block-space coordinates, so a piece shows its own part of the texture. This
            // east face uses z as u and 1 - y as v.
            vertex(pose, vc, x2, y1, z2, z2, 1 - y1,  1, 0, 0);
            vertex(pose, vc, x2, y1, z1, z1, 1 - y1,  1, 0, 0);
            vertex(pose, vc, x2, y2, z1, z1, 1 - y2,  1, 0, 0);
            vertex(pose, vc, x2, y2, z2, z2, 1 - y2,  1, 0, 0);
        }
        if (west) {
            vertex(pose, vc, x1, y1, z1, z1, 1 - y1, -1, 0, 0);
            vertex(pose, vc, x1, y1, z2, z2, 1 - y1, -1, 0, 0);
            vertex(pose, vc, x1, y2, z2, z2, 1 - y2, -1, 0, 0);
            vertex(pose, vc, x1, y2, z1, z1, 1 - y2, -1, 0, 0);
        }
        if (up) {
            vertex(pose, vc, x1, y2, z2, x1, z2, 0,  1, 0);
            vertex(pose, vc, x2, y2, z2, x2, z2, 0,  1, 0);
            vertex(pose, vc, x2, y2, z1, x2, z1, 0,  1, 0);
            vertex(pose, vc, x1, y2, z1, x1, z1, 0,  1, 0);
        }
        if (down) {
            vertex(pose, vc, x1, y1, z1, x1, z1, 0, -1, 0);
            vertex(pose, vc, x2, y1, z1, x2, z1, 0, -1, 0);
            vertex(pose, vc, x2, y1, z2, x2, z2, 0, -1, 0);
            vertex(pose, vc, x1, y1, z2, x1, z2, 0, -1, 0);
        }
        if (south) {
            vertex(pose, vc, x1, y1, z2, x1, 1 - y1, 0, 0,  1);
            vertex(pose, vc, x2, y1, z2, x2, 1 - y1, 0, 0,  1);
            vertex(pose, vc, x2, y2, z2, x2, 1 - y2, 0, 0,  1);
            vertex(pose, vc, x1, y2, z2, x1, 1 - y2, 0, 0,  1);
        }
        if (north) {
            vertex(pose, vc, x2, y1, z1, x2, 1 - y1, 0, 0, -1);
            vertex(pose, vc, x1, y1, z1, x1, 1 - y1, 0, 0, -1);
            vertex(pose, vc, x1, y2, z1, x1, 1 - y2, 0, 0, -1);
            vertex(pose, vc, x2, y2, z1, x2, 1 - y2, 0, 0, -1);
        }
    }

    private static boolean solid(int mask, int x, int y, int z) {
        // Anything outside the 2x2x2 grid counts as not solid.
        if (x < 0 || x > 1 || y < 0 || y > 1 || z < 0 || z > 1) return false;
        // Same index as the octant bits: x + 2y + 4z.
        return ((mask >> (x + 2 * y + 4 * z)) & 1) == 1;
    }

    /** Destroy-stage layer wants vertices with uv and full-bright light. */
    private static void vertex(PoseStack.Pose p, VertexConsumer vc, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz) {
        vc.addVertex(p, x, y, z).setColor(1f, 1f, 1f, 1f).setUv(u, v)
                .setLight(15728880).setNormal(p, nx, ny, nz);
    }
}
