// Stand-in for the Bukkit API: a YAML file of settings, with defaults and a header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** Writes the header as comment lines, then the values, with the missing defaults when copyDefaults is on. */
    public void save(File file) {
        Map<String, Object> saved = new LinkedHashMap<>(values);
        if (options.copyDefaults) {
            defaults.forEach(saved::putIfAbsent);
        }
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            text.append("# ").append(options.header.replace("\n", "\n# ")).append('\n');
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(saved));
        file.getParentFile().mkdirs();
        // A failed write comes out as UncheckedIOException here, whereas Bukkit's save(File)
        // declares and throws IOException.
        try {
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the values, and the leading comment lines as the header. */
    public void load(File file) {
        String text;
        try {
            text = Files.readString(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String header = String.join("\n",
                text.lines().takeWhile(line -> line.startsWith("#")).map(line -> line.replaceFirst("^# ?", "")).toList());
        options.header = header.isEmpty() ? null : header;
        // Nested maps stay plain maps in this stub, whereas Bukkit turns them into configuration
        // sections.
        Map<String, Object> loaded = new Yaml().load(text);
        if (loaded != null) {
            values.putAll(loaded);
        }
    }
}
