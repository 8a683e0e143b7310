// Stand-in for Fabric Loader, so that the mod runs without the game: a client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
