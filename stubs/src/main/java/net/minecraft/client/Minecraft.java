// Stand-in for Minecraft, so that the mod runs without the game: the client, its screen, world and task queue.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public LocalPlayer player;
    public ClientLevel level;
    private final Window window = new Window(1920, 1080);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final IntegratedServer singleplayerServer;
    private final ServerData currentServer;

    public Minecraft(IntegratedServer singleplayerServer, ServerData currentServer) {
        this.singleplayerServer = singleplayerServer;
        this.currentServer = currentServer;
        instance = this;
        resizeGui();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    // Queued for the client thread, which runs the queue at the start of each tick.
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public Window getWindow() {
        return window;
    }

    public void resizeGui() {
        window.setGuiScale(window.calculateScale(options.guiScale().get()));
        Screen screen = gui.screen();
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setScreen(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }
}
