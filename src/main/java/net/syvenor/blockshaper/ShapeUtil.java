package net.syvenor.blockshaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.phys.Vec3;

// Which octants a block still has, and what remains after cutting one away.
// A mask is an 8-bit integer, bit index = x + 2y + 4z in the block's unit cube,
// bit set = solid. Full cube is 255.
// Cross blocks (fences, walls, bars) use piece 0 for the post plus pieces 1..4
// for the N/E/S/W arms.
public final class ShapeUtil {

    // A full block together with its stairs and slab, and a state for each
    // reachable mask.
    private record Family(Block full, Block stairs, Block slab, Map<Integer, BlockState> byMask) {}
    // Built lazily once; volatile for the double-checked init.
    private static volatile Map<Block, Family> families = null;

    /**
     * Example: bit(1, 1, 0) = 1 << 3 = 8. The bottom layer (y = 0) holds bits 0, 1, 4 and 5.
     */
    private static int bit(int x, int y, int z) { return 1 << (x + 2 * y + 4 * z); }

    /**
     * All four octants of one horizontal layer: halfMask(0) = 51 (bottom), halfMask(1) = 204
     * (top).
     */
    private static int halfMask(int y) {
        int m = 0;
        for (int x = 0; x < 2; x++) for (int z = 0; z < 2; z++) m |= bit(x, y, z);
        return m;
    }

    // Whether column (x, z) lies on the given horizontal side of the block.
    private static boolean in(Direction d, int x, int z) {
        // Only horizontal sides match; UP and DOWN give false, so callers must pass a horizontal
        // facing.
        return switch (d) {
            case EAST -> x == 1;
            case WEST -> x == 0;
            case SOUTH -> z == 1;
            case NORTH -> z == 0;
            default -> false;
        };
    }

    /**
     * The base layer is full, and the other layer holds the step: two back columns for straight,
     * one column for outer, three for inner. Example: bottom, north-facing, straight = 51 | 4 | 8
     * = 63.
     */
    private static int stairMask(Direction facing, Half half, StairsShape shape) {
        int baseY = half == Half.BOTTOM ? 0 : 1, otherY = 1 - baseY;
        int m = halfMask(baseY);
        Direction left = facing.getCounterClockWise(), right = facing.getClockWise();
        for (int x = 0; x < 2; x++) for (int z = 0; z < 2; z++) {
            boolean back = in(facing, x, z);
            boolean solid = switch (shape) {
                case STRAIGHT -> back;
                case OUTER_LEFT -> back && in(left, x, z);
                case OUTER_RIGHT -> back && in(right, x, z);
                case INNER_LEFT -> back || in(left, x, z);
                case INNER_RIGHT -> back || in(right, x, z);
            };
            if (solid) m |= bit(x, otherY, z);
        }
        return m;
    }

    /**
     * The volatile field is read once into a local so the fast path needs one read. The map is
     * built from the registry on first use and never rebuilt.
     */
    private static Map<Block, Family> families() {
        Map<Block, Family> f = families;
        if (f == null) {
            synchronized (ShapeUtil.class) {
                f = families;
                if (f == null) families = f = build();
            }
        }
        return f;
    }

    private static Map<Block, Family> build() {
        Map<Block, Family> familyOf = new HashMap<>();
        Map<Identifier, Block> byId = new HashMap<>();
        // Every block is indexed by id so that slab and full-block names can be looked up for each
        // stair.
        for (Block b : BuiltInRegistries.BLOCK) byId.put(BuiltInRegistries.BLOCK.getKey(b), b);
        for (Block block : BuiltInRegistries.BLOCK) {
            if (!(block instanceof StairBlock)) continue;
            Identifier id = BuiltInRegistries.BLOCK.getKey(block);
            String path = id.getPath();
            // Example: "brick_stairs" gives the prefix "brick", and the slab must then be
            // "brick_slab" in the same namespace.
            if (!path.endsWith("_stairs")) continue;
            String prefix = path.substring(0, path.length() - "_stairs".length());
            Block slab = find(byId, id.getNamespace(), prefix + "_slab");
            if (!(slab instanceof SlabBlock)) continue;
            // Full block found by naming convention; stair sets without one are skipped.
            Block full = null;
            // Candidates are tried in this order, e.g. "bamboo_planks" before the "bamboo" stalk,
            // and "brick" before "bricks"; the first that is neither stairs nor slab wins.
            for (String cand : new String[]{prefix + "_planks", prefix, prefix + "s", prefix + "_block"}) {
                Block b = find(byId, id.getNamespace(), cand);
                if (b != null && !(b instanceof StairBlock) && !(b instanceof SlabBlock)) { full = b; break; }
            }
            if (full == null) continue;

            Map<Integer, BlockState> map = new HashMap<>();
            // The double slab is never stored, so mask 255 always maps to the full block.
            map.put(255, full.defaultBlockState());
            // First state seen for a mask wins; waterlogged variants are skipped.
            for (BlockState s : slab.getStateDefinition().getPossibleStates()) {
                // This assumes every slab and stair state has a WATERLOGGED property.
                if (s.getValue(BlockStateProperties.WATERLOGGED)) continue;
                SlabType t = s.getValue(SlabBlock.TYPE);
                if (t == SlabType.BOTTOM) map.putIfAbsent(halfMask(0), s);
                if (t == SlabType.TOP) map.putIfAbsent(halfMask(1), s);
            }
            for (BlockState s : block.getStateDefinition().getPossibleStates()) {
                if (s.getValue(BlockStateProperties.WATERLOGGED)) continue;
                int m = stairMask(s.getValue(StairBlock.FACING), s.getValue(StairBlock.HALF),
                        s.getValue(StairBlock.SHAPE));
                // Different facing and shape combinations can give the same mask; only the first
                // in state-list order is kept.
                map.putIfAbsent(m, s);
            }
            Family f = new Family(full, block, slab, map);
            // All three blocks share one family. A full block matched by two stair sets keeps the
            // later set.
            familyOf.put(full, f);
            familyOf.put(block, f);
            familyOf.put(slab, f);
        }
        return familyOf;
    }

    private static Block find(Map<Identifier, Block> byId, String ns, String path) {
        return byId.get(Identifier.fromNamespaceAndPath(ns, path));
    }

    /**
     * Precondition: the state's block belongs to f. Anything other than the full block or the slab
     * is read as stairs.
     */
    private static int maskOf(BlockState state, Family f) {
        Block b = state.getBlock();
        if (b == f.full) return 255;
        if (b == f.slab) return switch (state.getValue(SlabBlock.TYPE)) {
            case BOTTOM -> halfMask(0);
            case TOP -> halfMask(1);
            case DOUBLE -> 255;
        };
        return stairMask(state.getValue(StairBlock.FACING), state.getValue(StairBlock.HALF),
                state.getValue(StairBlock.SHAPE));
    }

    // Octant mask of the state, the piece mask for cross blocks, or -1 if the
    // block belongs to no known family.
    public static int mask(BlockState state) {
        // Cross blocks are checked first, so their piece mask never reaches the family lookup.
        // Example: a fence with north and south arms gives 1 | 2 | 8 = 11.
        if (isCross(state)) return crossMask(state);
        Family f = families().get(state.getBlock());
        return f == null ? -1 : maskOf(state, f);
    }

    public static boolean isShapable(BlockState state) { return mask(state) >= 0; }

    // ---- Tool rules ----

    // The tool works if it is effective on the block, or if the block belongs
    // to no tool class at all.
    public static boolean toolWorks(ItemStack tool, BlockState state) {
        // && binds tighter than ||, so this means "effective, or in none of the four tags". Speed
        // 1 is what a tool with no bonus on the state reports.
        return tool.getDestroySpeed(state) > 1f
                || !state.is(BlockTags.MINEABLE_WITH_PICKAXE)
                && !state.is(BlockTags.MINEABLE_WITH_AXE)
                && !state.is(BlockTags.MINEABLE_WITH_SHOVEL)
                && !state.is(BlockTags.MINEABLE_WITH_HOE);
    }

    // ---- Cutting ----

    public static boolean canCut(BlockState state, int octant) {
        return cut(state, octant) != null;
    }

    public static boolean canCutAny(BlockState state) {
        // Trying 0..7 also covers the cross pieces 0..4.
        for (int o = 0; o < 8; o++) if (canCut(state, o)) return true;
        return false;
    }

    // The state left after cutting the octant away, or null if it can't be cut.
    // Results keep the source's waterlogged flag.
    public static BlockState cut(BlockState state, int octant) {
        // Walls go before the general cross case because their arms use WallSide rather than
        // booleans.
        if (isWall(state)) {
            if (octant == 0) // the post: only a raised post can go, leaving the fluid behind
                return state.getValue(BlockStateProperties.UP)
                        ? state.getFluidState().createLegacyBlock() : null;
            if (octant < 1 || octant > 4 || !armPresent(state, octant)) return null;
            return cutWallArm(state, octant);
        }
        if (isCross(state)) {
            // Fences and bars have no cuttable post, so piece 0 is rejected here.
            if (octant < 1 || octant > 4 || !armPresent(state, octant)) return null;
            return state.setValue(armProp(octant), false);
        }
        Family f = families().get(state.getBlock());
        if (f == null) return null;
        int m = maskOf(state, f);
        // Example: a full block (255) losing octant 7 leaves 127, an inner stair. A slab (51)
        // losing any octant leaves three octants, which no state has, so the result is null.
        int bit = 1 << octant;
        if ((m & bit) == 0) return null;
        BlockState result = f.byMask.get(m & ~bit);
        if (result == null) return null;
        // The flag is copied only when both states have the property; the full block may lack it.
        if (state.hasProperty(BlockStateProperties.WATERLOGGED)
                && result.hasProperty(BlockStateProperties.WATERLOGGED))
            result = result.setValue(BlockStateProperties.WATERLOGGED,
                    state.getValue(BlockStateProperties.WATERLOGGED));
        return result;
    }

    // ---- Cross blocks: fences, walls, bars ----

    public static boolean isCross(BlockState state) {
        Block b = state.getBlock();
        return b instanceof FenceBlock || b instanceof IronBarsBlock || b instanceof WallBlock;
    }
    private static boolean isWall(BlockState state) { return state.getBlock() instanceof WallBlock; }

    private static EnumProperty<WallSide> wallProp(int piece) {
        return switch (piece) {
            case 1 -> BlockStateProperties.NORTH_WALL;
            case 2 -> BlockStateProperties.EAST_WALL;
            case 3 -> BlockStateProperties.SOUTH_WALL;
            // Any piece other than 1..3 maps to west, so callers must pass 1..4.
            default -> BlockStateProperties.WEST_WALL;
        };
    }

    private static boolean armPresent(BlockState state, int piece) {
        if (isWall(state)) return state.getValue(wallProp(piece)) != WallSide.NONE;
        return state.getValue(armProp(piece));
    }

    // Cutting a wall's post removes the whole block.
    public static boolean breaksWhole(BlockState state, int piece) {
        return isWall(state) && piece == 0;
    }

    // Removes one wall arm and recomputes whether the post is raised.
    private static BlockState cutWallArm(BlockState state, int piece) {
        BlockState r = state.setValue(wallProp(piece), WallSide.NONE);
        WallSide n = r.getValue(BlockStateProperties.NORTH_WALL);
        WallSide e = r.getValue(BlockStateProperties.EAST_WALL);
        WallSide s = r.getValue(BlockStateProperties.SOUTH_WALL);
        WallSide w = r.getValue(BlockStateProperties.WEST_WALL);
        boolean nn = n == WallSide.NONE, en = e == WallSide.NONE, sn = s == WallSide.NONE, wn = w == WallSide.NONE;
        boolean raise = nn && en && sn && wn || nn != sn || en != wn; // no arms, or arms not forming straight pairs
        // A straight pair that is tall on both sides lowers the post; any other straight pair
        // keeps its current UP. Example: cutting east from tall N, tall S and low E sets UP to
        // false, after which the post can no longer be cut.
        boolean tallPair = n == WallSide.TALL && s == WallSide.TALL || e == WallSide.TALL && w == WallSide.TALL;
        if (raise) r = r.setValue(BlockStateProperties.UP, true);
        else if (tallPair) r = r.setValue(BlockStateProperties.UP, false);
        return r;
    }

    private static boolean isFence(BlockState state) { return state.getBlock() instanceof FenceBlock; }

    private static BooleanProperty armProp(int piece) {
        return switch (piece) {
            case 1 -> BlockStateProperties.NORTH;
            case 2 -> BlockStateProperties.EAST;
            case 3 -> BlockStateProperties.SOUTH;
            case 4 -> BlockStateProperties.WEST;
            // Only pieces 1..4 have an arm property; any other piece gives null.
            default -> null;
        };
    }

    private static int crossMask(BlockState state) {
        // Only a wall with a lowered post lacks bit 0; fence and bar posts are always present.
        int m = isWall(state) && !state.getValue(BlockStateProperties.UP) ? 0 : 1; // post
        for (int p = 1; p <= 4; p++) if (armPresent(state, p)) m |= 1 << p;
        return m;
    }

    // The piece containing the hit point, after nudging the point slightly
    // into the block away from the hit face.
    public static int pieceAt(BlockState state, Vec3 local, Direction side) {
        // A face hit lies exactly on a boundary, and the 0.01 step moves it into the block.
        // Example: clicking the top of a bottom slab gives y = 0.5, which alone would pick the
        // empty upper octant; after the step y = 0.49.
        double x = local.x - side.getStepX() * 0.01;
        double y = local.y - side.getStepY() * 0.01;
        double z = local.z - side.getStepZ() * 0.01;
        if (isCross(state)) {
            int mask = crossMask(state);
            double eps = 0.002;
            // The post is tested before the arms, so the post wins where boxes overlap. eps widens
            // each box to catch hits right on its edge.
            for (int p = 0; p <= 4; p++) if ((mask >> p & 1) != 0) {
                float[] b = outlineBox(state, p);
                if (x >= b[0] - eps && x <= b[3] + eps && y >= b[1] - eps
                        && y <= b[4] + eps && z >= b[2] - eps && z <= b[5] + eps) return p;
            }
            return -1; // no present piece contains the point
        }
        // The octant is returned whether or not it is solid.
        int ix = x >= 0.5 ? 1 : 0, iy = y >= 0.5 ? 1 : 0, iz = z >= 0.5 ? 1 : 0;
        return ix + 2 * iy + 4 * iz;
    }

    // Box of a piece in block-local 0..1 coordinates:
    // {minX, minY, minZ, maxX, maxY, maxZ}.
    public static float[] outlineBox(BlockState state, int piece) {
        if (!isCross(state)) {
            // Example: piece 5 (x = 1, z = 1) spans 0.5..1 in x and z and 0..0.5 in y.
            float x = (piece & 1) * 0.5f, y = ((piece >> 1) & 1) * 0.5f, z = ((piece >> 2) & 1) * 0.5f;
            return new float[]{x, y, z, x + 0.5f, y + 0.5f, z + 0.5f};
        }
        if (isWall(state)) {
            boolean up = state.getValue(BlockStateProperties.UP);
            if (piece == 0) return new float[]{4 / 16f, 0, 4 / 16f, 12 / 16f, 1, 12 / 16f};
            // Tall arms reach full height; low arms reach 14/16.
            float top = state.getValue(wallProp(piece)) == WallSide.TALL ? 1 : 14 / 16f;
            // Arms stop at the post's edge when the post is raised, else meet at the center.
            float al = 5 / 16f, ah = 11 / 16f;
            float end = up ? 4 / 16f : 8 / 16f;
            float start = up ? 12 / 16f : 8 / 16f;
            return switch (piece) {
                case 1 -> new float[]{al, 0, 0, ah, top, end};        // north: z < 0.5
                case 2 -> new float[]{start, 0, al, 1, top, ah};      // east
                case 3 -> new float[]{al, 0, start, ah, top, 1};      // south
                default -> new float[]{0, 0, al, end, top, ah};       // west
            };
        }
        boolean fence = isFence(state);
        // Fence posts and arms are 4/16 wide; bar posts and arms are 2/16 wide.
        float postHalf = fence ? 2 / 16f : 1 / 16f;
        float armHalf = fence ? 2 / 16f : 1 / 16f;
        float lo = 0.5f - postHalf, hi = 0.5f + postHalf;
        float al = 0.5f - armHalf, ah = 0.5f + armHalf;
        float y1 = 0f, y2 = 1f;                                       // arms span the full height
        return switch (piece) {
            case 0 -> new float[]{lo, 0, lo, hi, 1, hi};
            case 1 -> new float[]{al, y1, 0, ah, y2, lo};             // north
            case 2 -> new float[]{hi, y1, al, 1, y2, ah};             // east
            case 3 -> new float[]{al, y1, hi, ah, y2, 1};             // south
            default -> new float[]{0, y1, al, lo, y2, ah};            // west
        };
    }

    // Boxes for the crack overlay of a piece: a fence arm cracks as its two
    // rails, everything else as its outline box.
    public static List<float[]> crackBoxes(BlockState state, int piece) {
        float[] b = outlineBox(state, piece);
        // Single-box results come from List.of and cannot be modified.
        if (!isFence(state) || piece == 0) return List.of(b);
        float lo = 7 / 16f, hi = 9 / 16f;
        float[][] rails = {{6 / 16f, 9 / 16f}, {12 / 16f, 15 / 16f}}; // y ranges
        List<float[]> out = new ArrayList<>();
        for (float[] r : rails) {
            // Each rail overwrites y and one width, so it works on a copy of the outline box.
            float[] box = b.clone();
            box[1] = r[0]; box[4] = r[1];
            if (piece == 1 || piece == 3) { box[0] = lo; box[3] = hi; } // north/south arm: narrow in x
            else { box[2] = lo; box[5] = hi; }                          // east/west arm: narrow in z
            out.add(box);
        }
        return out;
    }
}
