// Minecraft stand-in: the block registry, holding every block of Blocks under its field's name.
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        try {
            for (Field f : Blocks.class.getFields())
                BLOCK.register(Identifier.withDefaultNamespace(f.getName().toLowerCase(Locale.ROOT)), (Block) f.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
