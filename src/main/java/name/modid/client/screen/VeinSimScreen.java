package name.modid.client.screen;

/**
 * Marks the mod's own screens, which GuiScaleLock keeps at its scale while they are open.
 */
public interface VeinSimScreen {}
