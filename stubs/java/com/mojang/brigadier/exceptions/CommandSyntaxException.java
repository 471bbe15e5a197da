// Stand-in for the host: Brigadier's error for a line that does not parse or names nothing.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes a plain message; Brigadier's constructor needs an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
