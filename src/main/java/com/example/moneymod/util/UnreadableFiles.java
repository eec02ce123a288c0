package com.example.moneymod.util;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Keeps a copy of a storage file that could not be read in full, beside it, so the next save does
 * not overwrite the only copy of what was in it.
 */
public class UnreadableFiles {
    public static void keepCopy(Path file) {
        Path copy = file.resolveSibling(file.getFileName() + ".unreadable-" + System.currentTimeMillis());
        try {
            Files.copy(file, copy);
            TransactionLogger.log("Could not read all of " + file + ", so a copy was kept as " + copy.getFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
