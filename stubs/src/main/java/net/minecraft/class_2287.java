// Stand-in for Minecraft 1.21.1 (command/argument/ItemStackArgumentType): parses an item id through the ITEM registry.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class class_2287 implements ArgumentType<class_2290> {
    private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));
    private final class_7157 access;
    private class_2287(class_7157 access) { this.access = access; }
    public static class_2287 method_9776(class_7157 access) { return new class_2287(access); } // itemStack
    /**
     * Reads only a bare item id up to a space; Minecraft also takes item components in brackets
     * after it.
     */
    @Override public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        class_2960 id = class_2960.method_12829(text);
        class_1792 item = id == null ? null : class_7923.field_41178.method_10223(id);
        if (item == null || !class_7923.field_41178.method_10250(id)) { reader.setCursor(start); throw UNKNOWN_ITEM.createWithContext(reader, text); }
        return new class_2290(item);
    }
    public static class_2290 method_9777(CommandContext<class_2168> ctx, String name) { return ctx.getArgument(name, class_2290.class); } // getItemStackArgument
}
