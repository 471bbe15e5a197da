// Stand-in for the host: NeoForge's registered config, a spec and the file it is loaded from.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public enum Type { COMMON }
}
