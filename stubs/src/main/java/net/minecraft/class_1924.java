// Stand-in for Minecraft 1.21.1 (world/EntityView): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public interface class_1924 {
    List<? extends class_1657> method_18456(); // getPlayers
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate); // getEntitiesByClass
    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, e -> !(e instanceof class_1657 p && p.method_7325())); } // getNonSpectatingEntities
    /**
     * Spectator players are kept here, while Minecraft's version filters them out; only the
     * excepted entity is dropped.
     */
    default List<class_1297> method_8335(@Nullable class_1297 except, class_238 box) { return method_8390(class_1297.class, box, e -> e != except); } // getOtherEntities
    @Nullable default class_1657 method_18470(UUID uuid) { for (class_1657 p : method_18456()) if (uuid.equals(p.method_5667())) return p; return null; } // getPlayerByUuid
}
