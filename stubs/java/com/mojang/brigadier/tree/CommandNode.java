// Stand-in for Mojang's Brigadier: a node of the command tree, a literal word or a typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal, and for the root
    private final SuggestionProvider<S> customSuggestions;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> customSuggestions,
                       Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }

    /** Children in insertion order, literals first. */
    public List<CommandNode<S>> getChildren() {
        List<CommandNode<S>> result = new ArrayList<>(children.values());
        result.sort(Comparator.comparing(child -> child.type != null));
        return result;
    }

    /** Adds a child; one of the same name is merged instead: the new command wins, children merge. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.children.values().forEach(existing::addChild);
    }

    /**
     * Matches at the cursor, leaving it after the match: a literal matches the next word, an argument
     * when its type parses up to a space or the end (the value then goes into the context).
     */
    public boolean parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        if (type == null) {
            return reader.readUnquotedString().equals(name);
        }
        Object value = type.parse(reader);
        if (reader.canRead() && reader.peek() != ' ') {
            return false;
        }
        context.putArgument(name, value);
        return true;
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
        throws CommandSyntaxException {
        if (type != null) {
            return customSuggestions != null
                ? customSuggestions.getSuggestions(context, builder)
                : type.listSuggestions(context, builder);
        }
        if (name.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
            builder.suggest(name);
        }
        return builder.buildFuture();
    }
}
