// Stand-in for the Bukkit API (org.bukkit.configuration.file): SnakeYAML constructor that revives ConfigurationSerializable maps.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;

/**
 * A safe SnakeYAML constructor (no arbitrary Java tags) in which every mapping with a "==" key is
 * turned back into its object by {@link ConfigurationSerialization#deserializeObject(Map)}.
 */
public class YamlConstructor extends SafeConstructor {

    public YamlConstructor(LoaderOptions loaderOptions) {
        super(loaderOptions);
        this.yamlConstructors.put(Tag.MAP, new ConstructCustomObject());
    }

    private class ConstructCustomObject extends ConstructYamlMap {
        @Override
        @SuppressWarnings("unchecked")
        public Object construct(Node node) {
            Map<String, ?> raw = (Map<String, ?>) super.construct(node);
            return raw.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)
                    ? ConfigurationSerialization.deserializeObject(raw) : raw;
        }
    }
}
