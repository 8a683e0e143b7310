/*
 * Owns the single background crack run. start() snapshots the world's sightings and samples,
 * publishes a fresh Progress as the active run, and starts a daemon thread that solves, turns the
 * result into a line and passes it to finish(). finish() stores the outcome before clearing the
 * active run, so once running() reads null, outcome() already holds the line. cancel() only sets
 * the flag that the solver polls.
 */
package name.modid.client.crack;

import java.util.List;

import name.modid.VeinSim;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Runs the seed cracker in the background, one run at a time, and keeps the last run's outcome.
 */
public final class CrackRunner {

    private CrackRunner() {}

    /** The cracker asks for this many sightings before it starts. */
    public static final int MIN_SIGHTINGS = 6;

    private static volatile SeedCrackSolver.Progress active;
    private static volatile String outcome;

    /**
     * Starts a run on the current world's sightings and samples. False, starting nothing, while a run is
     * active or with too few sightings. With announce, the outcome also goes to the player's chat.
     */
    public static synchronized boolean start(boolean announce) {
        if (active != null || CrackData.sightings().size() < MIN_SIGHTINGS) return false;
        // Copies, so the solver thread never sees sightings or samples that the player adds or
        // removes while it runs.
        List<Sighting> sightings = List.copyOf(CrackData.sightings());
        List<WorldSeedLifter.BiomeSample> samples = List.copyOf(CrackData.biomes());
        SeedCrackSolver.Progress progress = new SeedCrackSolver.Progress();
        active = progress;
        outcome = null;
        Thread thread = new Thread(() -> finish(run(sightings, samples, progress), announce), "VeinSim-Crack");
        // A daemon thread, so a run still going does not keep the game process alive on exit.
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static String run(List<Sighting> sightings, List<WorldSeedLifter.BiomeSample> samples,
                              SeedCrackSolver.Progress progress) {
        try {
            return describe(SeedCrackSolver.solve(sightings, samples, progress), progress.cancelled.get());
        } catch (RuntimeException e) {
            VeinSim.LOGGER.error("[VeinSim] Seed crack failed", e);
            // Any runtime failure becomes the outcome line, so finish() still runs and clears the
            // active run.
            return "§cThe crack failed: " + e;
        }
    }

    private static void finish(String line, boolean announce) {
        synchronized (CrackRunner.class) {
            outcome = line;
            active = null;
        }
        if (announce) {
            Minecraft mc = Minecraft.getInstance();
            // Chat is touched on the client thread rather than the solver's; the player may have
            // left the world by then, hence the null check.
            mc.execute(() -> {
                if (mc.player != null) mc.player.displayClientMessage(Component.literal("[VeinSim] " + line), false);
            });
        }
    }

    /** The line for the screen once a run has ended. */
    private static String describe(SeedCrackSolver.Result result, boolean cancelled) {
        // Checked first, because a cancelled run may hold a partial list of seeds.
        if (cancelled) return "§7Stopped.";
        List<Long> seeds = result.structureSeeds();
        if (seeds.isEmpty()) return "§cNo seed fits these sightings; one of them is likely wrong.";
        WorldSeedLifter.Lifted lifted = result.lifted();
        // Null here only when more than MAX_STRUCTURE_SEEDS fit, since cancelled and empty runs
        // returned above.
        if (lifted == null) {
            return "§eMore than " + WorldSeedLifter.MAX_STRUCTURE_SEEDS + " structure seeds fit; record more sightings.";
        }
        if (lifted.decisive()) return "§aWorld seed: " + lifted.seeds().getFirst();
        if (lifted.plausibleButTied()) {
            return "§e" + lifted.seeds().size() + " world seeds tie; gather biome samples farther apart.";
        }
        return "§eNo world seed explains the biome samples well enough; gather more.";
    }

    /** The active run's progress, or null. */
    public static SeedCrackSolver.Progress running() {
        return active;
    }

    /** Asks the active run to stop; it ends soon after with "Stopped". */
    public static void cancel() {
        SeedCrackSolver.Progress progress = active;
        if (progress != null) progress.cancelled.set(true);
    }

    public static String outcome() {
        return outcome;
    }

    public static void clearOutcome() {
        outcome = null;
    }
}
