// Stand-in for Minecraft 1.21.1 (component/type/WrittenBookContentComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9302(class_9262<String> comp_2419, String comp_2420, int comp_2421, List<class_9262<class_2561>> comp_2422, boolean comp_2423) { // title, author, generation, pages, resolved
    public class_9302 { comp_2422 = List.copyOf(comp_2422); }
}
