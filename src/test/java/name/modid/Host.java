package name.modid;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.main.Main;

/** The stand-in game run in the test's JVM, fed commands as a player types them; each call returns what it printed. */
final class Host {

    private Host() {}

    static String start(long seed, Path gameDir) {
        return capture(() -> Main.start(new String[]{"--seed", Long.toString(seed), "--gameDir", gameDir.toString()}));
    }

    static String run(String... commands) {
        return capture(() -> {
            for (String command : commands) Main.run(command);
        });
    }

    /** Ticks the game until the condition holds, for two minutes at most. */
    static void tickUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            run("tick");
        }
    }

    /** Calls an async API and ticks until its callback has run on the client thread. */
    static <T> T await(Consumer<Consumer<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(result::set);
        tickUntil(() -> result.get() != null);
        return result.get();
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String capture(Action action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }
}
