// Stand-in for Minecraft 1.21.1 (component/type/ProfileComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;
import com.mojang.authlib.GameProfile;

public record class_9296(Optional<String> comp_2410, Optional<UUID> comp_2411, GameProfile comp_2413) { // name, id, gameProfile
    public class_9296(GameProfile profile) { this(Optional.ofNullable(profile.getName()), Optional.ofNullable(profile.getId()), profile); }
}
