// Stand-in for NeoForge: boolean values only.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    private boolean loaded;

    public void acceptConfig() { loaded = true; }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Comments and define paths are dropped; NeoForge writes both to the file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) { return spec.new BooleanValue(defaultValue); }

        public ModConfigSpec build() { return spec; }
    }

    public class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) { this.value = value; }

        public Boolean get() {
            if (!loaded) throw new IllegalStateException("Config is not registered");
            return value;
        }

        public void set(Boolean value) { this.value = value; }
    }
}
