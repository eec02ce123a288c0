// Stand-in of Brigadier's CommandSyntaxException: a refused command line, with the message the
// player is shown.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
