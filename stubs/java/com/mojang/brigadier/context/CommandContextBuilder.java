// Stand-in for Mojang's Brigadier: the context gathered while a command is being parsed.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final Map<CommandNode<S>, Integer> nodes = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContextBuilder(S source) { this.source = source; }
    public S getSource() { return source; }

    public void putArgument(String name, Object value) { arguments.put(name, value); }
    public void setCommand(Command<S> command) { this.command = command; }
    public Command<S> getCommand() { return command; }

    /** Records a node matched by the parse, with the input position where its match ends. */
    public void addNode(CommandNode<S> node, int end) { nodes.put(node, end); }

    /** The matched nodes in parse order, each with the position where its match ends. */
    public Map<CommandNode<S>, Integer> getNodes() { return Collections.unmodifiableMap(nodes); }

    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, arguments); }
}
