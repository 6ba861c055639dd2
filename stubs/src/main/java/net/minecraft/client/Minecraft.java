package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for the game client. It is not a game: it holds the state that the HUD reads (window,
 * fps, player, level, connection, the entity under the crosshair, keys and mouse) for the start
 * and the tests to set. A world is loaded from the start, with the local player in it.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    /**
     * Player and level start non-null here; in the game they are null outside a world.
     */
    public LocalPlayer player = new LocalPlayer("Player");
    public ClientLevel level = new ClientLevel(player);
    /** The entity under the crosshair, or null. */
    public Entity crosshairPickEntity;
    public int fps = 60;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public int getFps() {
        return fps;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }
}
