package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's client entrypoint ("client" in fabric.mod.json).
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
