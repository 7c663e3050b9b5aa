// Stand-in for Minecraft 1.21.1 (util/UserCache): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3312 {
    private final Map<UUID, com.mojang.authlib.GameProfile> byUuid = new LinkedHashMap<>();
    public class_3312() {}
    public synchronized void method_14508(com.mojang.authlib.GameProfile profile) { byUuid.put(profile.getId(), profile); } // add
    public synchronized Optional<com.mojang.authlib.GameProfile> method_14512(UUID id) { return Optional.ofNullable(byUuid.get(id)); } // getByUuid
    /**
     * A name missing from this map gives empty here, while the game's user cache goes on to look
     * the profile up by name.
     */
    public synchronized Optional<com.mojang.authlib.GameProfile> method_14515(String name) { for (com.mojang.authlib.GameProfile p : byUuid.values()) if (p.getName().equalsIgnoreCase(name)) return Optional.of(p); return Optional.empty(); } // findByName
}
