// Stand-in for NeoForge's config spec: each value keeps its default until it is set by name, as the config file would.
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;

public class ModConfigSpec {
    private final Map<String, ConfigValue<Object>> values = new HashMap<>();

    public boolean set(String name, Object value) {
        ConfigValue<Object> v = values.get(name);
        boolean known = v != null && value != null && v.value.getClass() == value.getClass();
        if (known) {
            v.value = value;
        }
        return known;
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * The comment is dropped, whereas NeoForge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        /**
         * Ignores min and max, so a value outside the range is kept, unlike NeoForge, which
         * enforces the range.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(name, new DoubleValue(), defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(name, new BooleanValue(), defaultValue);
        }

        @SuppressWarnings("unchecked")
        private <V extends ConfigValue<?>> V define(String name, V value, Object defaultValue) {
            ConfigValue<Object> v = (ConfigValue<Object>) value;
            v.value = defaultValue;
            spec.values.put(name, v);
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        public T get() {
            return value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
