// Stand-in for Mojang's Brigadier: a command that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /** The type only tells callers what kind of error this is; this stand-in does not keep it. */
    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString());
    }
}
