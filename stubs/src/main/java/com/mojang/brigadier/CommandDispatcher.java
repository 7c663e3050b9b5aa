// Stand-in for Brigadier (com.mojang.brigadier): plain working command parser, only what the mod and its stand-ins use.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the command tree and runs input against it. Input (no leading slash) is walked word by word:
 * a literal child whose word matches is taken alone; otherwise every usable argument child is tried
 * in registration order, and the first path that ends on a node with a command wins. When none does,
 * the error that got furthest into the input is thrown.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = walk(root, new StringReader(input), source, arguments);
        Command<S> command = node.getCommand();
        return command.run(new CommandContext<>(source, input, arguments, command));
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }

    /** Finds the node the rest of the input leads to from {@code node}; fills {@code arguments} on success. */
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() != null) return node;
            throw error("Unknown or incomplete command", reader);
        }
        if (node != root) {
            if (reader.peek() != ' ') throw error("Expected whitespace to end one argument, but found trailing data", reader);
            reader.skip();
            if (!reader.canRead()) throw error("Unknown or incomplete command", reader);
        }
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);

        List<CommandNode<S>> candidates = new ArrayList<>();
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode<S> && literal.canUse(source)) {
            candidates.add(literal);
        } else {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof ArgumentCommandNode<S, ?> && child.canUse(source)) candidates.add(child);
            }
        }
        if (candidates.isEmpty()) {
            throw error(node == root ? "Unknown command" : "Incorrect argument for command", reader);
        }

        CommandSyntaxException best = null;
        for (CommandNode<S> child : candidates) {
            StringReader copy = new StringReader(reader);
            Map<String, Object> parsed = new LinkedHashMap<>(arguments);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    parsed.put(argument.getName(), argument.getType().parse(copy));
                } else {
                    copy.setCursor(start + word.length());
                }
                CommandNode<S> found = walk(child, copy, source, parsed);
                arguments.putAll(parsed);
                return found;
            } catch (CommandSyntaxException e) {
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        throw best;
    }
}
