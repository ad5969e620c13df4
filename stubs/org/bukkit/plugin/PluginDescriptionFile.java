/*
 * Stand-in for Bukkit's plugin.yml reader; not the real Bukkit API. It reads name, version, main,
 * author and authors.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

@Getter
public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();

    public PluginDescriptionFile(final InputStream stream) {
        final Map<String, Object> map = new Yaml().load(stream);
        this.name = (String) map.get("name");
        this.version = String.valueOf(map.get("version"));
        this.main = (String) map.get("main");
        if (map.get("author") != null) authors.add((String) map.get("author"));
        if (map.get("authors") != null) authors.addAll((List<String>) map.get("authors"));
    }
}
