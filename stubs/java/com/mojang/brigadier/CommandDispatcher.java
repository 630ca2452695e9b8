// Stand-in for Mojang's Brigadier: holds the command tree; parses, executes and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
        new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));

    private final CommandNode<S> root = new CommandNode<>("", null, null, null, source -> true);

    /** Adds the literal at the root; a literal already there gets the new children merged in. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the tree word by word from the root, as far as the input matches. */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        Map<CommandNode<S>, CommandSyntaxException> exceptions = new LinkedHashMap<>();
        CommandNode<S> node = root;
        // Unlike Brigadier, which tries every child and keeps the best parse, this loop takes the
        // first visible child that parses and follows no redirects.
        while (reader.canRead()) {
            int start = reader.getCursor();
            if (node != root) {
                reader.skip(); // the space after the previous word; a trailing one stays unconsumed
            }
            CommandNode<S> next = reader.canRead() ? matchChild(node, reader, context, exceptions) : null;
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            context.addNode(next, reader.getCursor());
            context.setCommand(next.getCommand());
            node = next;
        }
        return new ParseResults<>(context, reader, exceptions);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        Command<S> command = parse.getContext().getCommand();
        // Brigadier rethrows the parse error only when there is exactly one, and otherwise throws
        // an unknown-command or unknown-argument error carrying the cursor. This stub throws the
        // first stored error, or one without a position.
        if (parse.getReader().canRead() || command == null) {
            if (!parse.getExceptions().isEmpty()) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw UNKNOWN_COMMAND.create();
        }
        return command.run(parse.getContext().build(parse.getReader().getString()));
    }

    /** Completes the word after the last space from the children of the node matched before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        // Brigadier completes at a given cursor using node ranges; this stub always completes the
        // text after the last space.
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> parent = start == 0 ? root : null;
        for (Map.Entry<CommandNode<S>, Integer> entry : parse.getContext().getNodes().entrySet()) {
            if (entry.getValue() == start - 1) {
                parent = entry.getKey();
            }
        }
        if (parent == null) {
            return Suggestions.empty();
        }
        CommandContext<S> context = parse.getContext().build(input);
        Map<String, Suggestion> merged = new LinkedHashMap<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                for (Suggestion suggestion : child.listSuggestions(context, new SuggestionsBuilder(input, start))
                        .join().getList()) {
                    merged.putIfAbsent(suggestion.getText(), suggestion);
                }
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot suggest just adds nothing
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(merged.values())));
    }

    /** Tries the visible children in order; argument errors are kept only when none matches. */
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context,
                                      Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            reader.setCursor(start);
            try {
                if (child.parse(reader, context)) {
                    exceptions.clear();
                    return child;
                }
            } catch (CommandSyntaxException e) {
                exceptions.put(child, e);
            }
        }
        return null;
    }
}
