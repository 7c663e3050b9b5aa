// Stand-in for Minecraft 1.21.1 (client/gui/hud/InGameHud): holds the player list; drawing does nothing.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_329 {
    private final class_355 playerListHud;
    public class_329(class_310 client) { this.playerListHud = new class_355(client); }
    public void method_1749(class_332 p0) {  } // renderHeldItemTooltip
    public class_355 method_1750() { return playerListHud; } // getPlayerListHud
    public void method_1754(class_332 p0, int p1) {  } // renderExperienceBar
    public void method_1759(class_332 p0, class_9779 p1) {  } // renderHotbar
    public void method_1760(class_332 p0) {  } // renderStatusBars
    public void method_55800(class_332 p0, class_9779 p1) {  } // renderOverlayMessage
    public void method_56136(class_332 p0, class_9779 p1) {  } // renderExperienceLevel
    public void method_58477(class_332 p0, class_1657 p1, int p2, int p3) {  } // renderFood
}
