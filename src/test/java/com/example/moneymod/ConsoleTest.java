/*
 * Gives each test a fresh server: config/ is wiped, stdout is captured and a new Main is built.
 * Helpers then send console lines and read back what the players were shown. restart stops the
 * server and builds another, so only what the storages wrote to config/moneymod carries over.
 */
package com.example.moneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.moneymod.util.BankAccountStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the mod in the stand-in console, from an empty config/, and reads what the players see.
 */
abstract class ConsoleTest {
    /**
     * Kept so that stop can put the real stdout back after each test.
     */
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Main console;

    @BeforeEach
    void startEmpty() throws IOException {
        if (Files.exists(Paths.get("config"))) {
            try (Stream<Path> files = Files.walk(Paths.get("config"))) {
                // Reverse order visits children before their directories, so each directory is
                // already empty when it is deleted.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // Autoflush makes each printed line reach the buffer as soon as it is printed.
        System.setOut(new PrintStream(out, true));
        console = new Main();
    }

    @AfterEach
    void stop() {
        console.server.stop();
        System.setOut(STDOUT);
    }

    protected String run(String... lines) {
        // Cleared first, so the result holds only the output of these lines.
        out.reset();
        for (String line : lines) console.execute(line);
        return out.toString();
    }

    protected void restart() {
        console.server.stop();
        console = new Main();
    }

    protected static void config(String file, String json) throws IOException {
        Path path = Paths.get("config", "moneymod", file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    protected static UUID uuid(String name) {
        // The offline-mode UUID for a name, which lets tests look up balances without a logged-in
        // player.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    protected ServerPlayer player(String name) {
        return console.server.m_6846_().m_11255_(name);
    }

    protected static int balance(String name) {
        return BankAccountStorage.get(uuid(name));
    }

    protected void money(String name, int amount) {
        // Sets both the stored balance and the online capability, so later commands see the new
        // amount.
        BankAccountStorage.set(uuid(name), amount);
        BankAccountStorage.syncToPlayerCapability(player(name));
    }

    protected static void assertSees(String output, String... lines) {
        // Each expected line must equal a whole output line, while assertNotSees matches any
        // substring.
        for (String line : lines) assertTrue(output.lines().anyMatch(line::equals), "expected \"" + line + "\" in:\n" + output);
    }

    protected static void assertNotSees(String output, String text) {
        assertFalse(output.contains(text), "did not expect \"" + text + "\" in:\n" + output);
    }
}
