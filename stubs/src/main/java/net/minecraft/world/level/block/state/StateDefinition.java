// Minecraft stand-in: a block's states, one for each combination of its properties' values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    private final List<BlockState> states = new ArrayList<>();

    /**
     * Keeps properties in the given order; Minecraft sorts them by name and rejects duplicate
     * names.
     */
    public StateDefinition(Block block, Property<?>... properties) {
        List<Map<Property<?>, Object>> combinations = List.of(Map.of());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Object>> next = new ArrayList<>();
            for (Map<Property<?>, Object> c : combinations)
                for (Object value : p.getPossibleValues()) {
                    Map<Property<?>, Object> m = new LinkedHashMap<>(c);
                    m.put(p, value);
                    next.add(m);
                }
            combinations = next;
        }
        for (Map<Property<?>, Object> c : combinations) states.add(new BlockState(block, c));
    }

    public List<BlockState> getPossibleStates() { return states; }
}
