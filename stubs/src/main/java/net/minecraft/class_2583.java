// Stand-in for Minecraft 1.21.1 (text/Style): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** An immutable style: colour (RGB or null), flags, and click/hover events. */
public record class_2583(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined,
                         @Nullable Boolean strikethrough, @Nullable Boolean obfuscated, @Nullable class_2558 clickEvent, @Nullable class_2568 hoverEvent) {
    /**
     * Minecraft's Style also carries an insertion string and a font, and holds its colour as a
     * TextColor rather than an Integer.
     */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null, null); // EMPTY
    public class_2583 method_10949(class_2568 p0) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, p0); } // withHoverEvent
    public class_2583 method_10958(class_2558 p0) { return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, p0, hoverEvent); } // withClickEvent
    public class_2583 method_36139(int p0) { return new class_2583(p0, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); } // withColor
    /**
     * Given null or a formatting with no colour, this stub keeps the current colour, whereas
     * Minecraft clears it to null.
     */
    public class_2583 method_10977(@Nullable class_124 p0) { return p0 == null || p0.method_532() == null ? this : method_36139(p0.method_532()); } // withColor
    public class_2583 method_10982(Boolean p0) { return new class_2583(color, p0, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); } // withBold
    public class_2583 method_10978(Boolean p0) { return new class_2583(color, bold, p0, underlined, strikethrough, obfuscated, clickEvent, hoverEvent); } // withItalic
    public class_2583 method_30938(Boolean p0) { return new class_2583(color, bold, italic, p0, strikethrough, obfuscated, clickEvent, hoverEvent); } // withUnderline
    public class_2583 method_27706(class_124 p0) { // withFormatting
        return switch (p0) {
            case field_1067 -> method_10982(true);
            case field_1056 -> method_10978(true);
            case field_1073 -> method_30938(true);
            case field_1055 -> new class_2583(color, bold, italic, underlined, true, obfuscated, clickEvent, hoverEvent);
            case field_1051 -> new class_2583(color, bold, italic, underlined, strikethrough, true, clickEvent, hoverEvent);
            case field_1070 -> field_24360;
            default -> method_10977(p0);
        };
    }
}
