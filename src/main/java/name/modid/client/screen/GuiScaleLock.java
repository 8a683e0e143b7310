package name.modid.client.screen;

import net.minecraft.client.Minecraft;

/**
 * Locks Minecraft's GUI scale to exactly 3 for the duration of a VeinSim screen,
 * then puts the player's setting back.
 */
public final class GuiScaleLock {

    private static final int TARGET_SCALE = 3;
    /** Null whenever no screen has an active lock; the user's scale while one does. */
    private static Integer saved = null;

    private GuiScaleLock() {}

    /** Call from a VeinSim screen's constructor; balanced by {@link #tick}'s restore. */
    public static void apply() {
        // Keeps the first saved value, so the user's real scale is never overwritten with 3.
        if (saved != null) return; // already locked (nested/repeat open)
        Minecraft mc = Minecraft.getInstance();
        int current = mc.options.guiScale().get();
        // Nothing is saved here, so restore and tick do nothing later.
        if (current == TARGET_SCALE) return; // already exactly what we want; nothing to save or restore
        saved = current;
        mc.options.guiScale().set(TARGET_SCALE);
        mc.resizeGui();
    }

    /** Puts back whatever the user had, if this class changed it. */
    public static void restore() {
        if (saved == null) return;
        Minecraft mc = Minecraft.getInstance();
        int restoring = saved;
        // Cleared before the resize, so anything reached during it sees the lock as released.
        saved = null;
        mc.options.guiScale().set(restoring);
        mc.resizeGui();
    }

    /**
     * Call once per client tick. While the lock is active, any open screen that
     * is not a VeinSim screen restores the user's scale immediately. No-op while
     * inactive.
     */
    public static void tick() {
        if (saved == null) return;
        // A null screen is not a VeinSimScreen either, so closing back to the game also restores
        // the scale.
        if (!(Minecraft.getInstance().gui.screen() instanceof VeinSimScreen)) {
            restore();
        }
    }
}
