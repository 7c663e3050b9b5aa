// Stand-in for Minecraft 1.21.1 (resource/ResourceType): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_3264 {
    field_14188("assets"), field_14190("data"); // CLIENT_RESOURCES, SERVER_DATA
    private final String directory;
    class_3264(String directory) { this.directory = directory; }
    public String method_14413() { return directory; } // getDirectory
}
