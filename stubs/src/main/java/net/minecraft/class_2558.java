// Stand-in for Minecraft 1.21.1 (text/ClickEvent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_2558(class_2558.class_2559 action, String value) {
    public class_2558.class_2559 method_10845() { return action; } // getAction
    public String method_10844() { return value; } // getValue
    public enum class_2559 {
        field_11749, field_11750, field_11745, field_11748, field_21462; // OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE, COPY_TO_CLIPBOARD
    }
}
