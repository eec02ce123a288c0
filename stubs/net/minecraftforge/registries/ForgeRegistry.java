// Stand-in of Forge's ForgeRegistry: values by name and names by value, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    public void register(ResourceLocation key, V value) {
        values.put(key, value);
        keys.put(value, key);
    }

    /**
     * Null for a value that was never registered.
     */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /**
     * Null for an unknown name.
     */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public Collection<V> getValues() {
        return values.values();
    }
}
