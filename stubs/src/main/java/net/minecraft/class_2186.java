// Stand-in for Minecraft 1.21.1 (command/argument/EntityArgumentType): player names resolved through the server's player manager.
package net.minecraft;

import java.util.*;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType PLAYER_NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private final boolean single;
    private class_2186(boolean single) { this.single = single; }
    public static class_2186 method_9305() { return new class_2186(true); } // player
    public static class_2186 method_9308() { return new class_2186(false); } // players
    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }
    private static List<class_3222> resolve(CommandContext<class_2168> ctx, String name) {
        String sel = ctx.getArgument(name, String.class);
        class_2168 src = ctx.getSource();
        List<class_3222> all = src.method_9211().method_3760().method_14571();
        if (sel.equals("@a")) return new ArrayList<>(all);
        if (sel.equals("@s")) { class_3222 p = src.method_44023(); return p == null ? List.of() : List.of(p); }
        if (sel.equals("@p")) {
            class_243 pos = src.method_9222();
            return all.stream().min(Comparator.comparingDouble(p -> pos == null ? 0 : p.method_5707(pos))).map(List::of).orElse(List.of());
        }
        class_3222 p = src.method_9211().method_3760().method_14566(sel);
        return p == null ? List.of() : List.of(p);
    }
    /**
     * With several matches this returns the first, where Minecraft rejects a many-player selector
     * for a single-player argument when parsing.
     */
    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getPlayer
        List<class_3222> l = resolve(ctx, name);
        if (l.isEmpty()) throw PLAYER_NOT_FOUND.create();
        return l.get(0);
    }
    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { // getPlayers
        List<class_3222> l = resolve(ctx, name);
        if (l.isEmpty()) throw PLAYER_NOT_FOUND.create();
        return l;
    }
}
